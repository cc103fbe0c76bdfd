/*
 * Checks the history screens against canned server replies: add-money, withdrawal, win list,
 * passbook and played-game history. Each test sets a reply body for a request path with answer,
 * launches the screen and waits for the request. It then reads the query parameters that were
 * sent, and the text and colour of list rows. The ok helper builds a status-200 body around a
 * named array, and cell scrolls a row into view before reading it, so tests can check rows past
 * the first. Every test runs after signedIn with id 7, and the requests are checked to carry that
 * id.
 */
package com.telrorix.prolevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends ScreenTestBase {

    /**
     * Builds a reply with Status_Code "200", an empty Message, and key mapped to an array of the
     * given rows. Callers join rows with commas; for example, ok("data3", one row) gives a
     * one-element array, and an empty rows string gives an empty array.
     */
    private static String ok(String key, String rows) {
        return "{\"Status_Code\":\"200\",\"Message\":\"\",\"" + key + "\":[" + rows + "]}";
    }

    /**
     * Scrolling first makes the recycler lay out the row, and idling the main looper runs that
     * pending layout; a row that was never laid out has no view holder, and the lookup would throw
     * NullPointerException.
     */
    private static TextView cell(Activity screen, int list, int row, int id) {
        RecyclerView recycler = screen.findViewById(list);
        recycler.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String text(Activity screen, int list, int row, int id) {
        return cell(screen, list, row, id).getText().toString();
    }

    /**
     * getCurrentTextColor returns the colour the row's binding set, as an ARGB int to compare with
     * Color.parseColor.
     */
    private static int colour(Activity screen, int list, int row, int id) {
        return cell(screen, list, row, id).getCurrentTextColor();
    }

    /**
     * Runs before every test; the id 7 given here is what the request checks below expect in cid
     * and UID.
     */
    @Before
    public void signIn() {
        signedIn("7", "Ravi");
    }

    @Test
    public void addMoneyHistoryListsTheUsersRecords() {
        answer("GetAddMoney/Registration", ok("data3",
                "{\"AccountNo\":\"9876543210\",\"Amount\":\"500\",\"Remarks\":\"UPI\",\"AutoDate\":\"17-Dec-2026 10:15\",\"Status\":\"Accepted\"}"));
        AddMoneyList screen = launch(AddMoneyList.class);
        waitForRequests("GetAddMoney/Registration", 1);

        // The add-money request carries the user id in the cid parameter.
        assertEquals("7", requestsTo("GetAddMoney/Registration").get(0).getRequestUrl().queryParameter("cid"));
        int list = R.id.paymentHistoryRecycler;
        assertEquals("9876543210", text(screen, list, 0, R.id.accountTV));
        assertEquals("500", text(screen, list, 0, R.id.amountTV));
        assertEquals("17-Dec-2026 10:15", text(screen, list, 0, R.id.dateTimeTV));
        // The status line is Remarks, two spaces, then Status in parentheses.
        assertEquals("UPI  (Accepted)", text(screen, list, 0, R.id.paymentStatusTV));
    }

    @Test
    public void addMoneyRowsAreColouredAndLabelledByStatus() {
        String row = "{\"AccountNo\":\"1\",\"Amount\":\"100\",\"Remarks\":\"UPI\",\"AutoDate\":\"d\",\"Status\":\"%s\"}";
        answer("GetAddMoney/Registration", ok("data3",
                String.format(row, "Accepted") + "," + String.format(row, "Rejected") + "," + String.format(row, "Waiting")));
        AddMoneyList screen = launch(AddMoneyList.class);
        waitForRequests("GetAddMoney/Registration", 1);

        int list = R.id.paymentHistoryRecycler;
        // Rows 0, 1 and 2 hold Accepted, Rejected and Waiting, and each is expected in a different
        // amount colour.
        assertEquals(Color.parseColor("#388E3C"), colour(screen, list, 0, R.id.amountTV));
        assertEquals(Color.parseColor("#D32F2F"), colour(screen, list, 1, R.id.amountTV));
        assertEquals(Color.parseColor("#0D3391"), colour(screen, list, 2, R.id.amountTV));
        assertEquals("UPI  (Rejected)", text(screen, list, 1, R.id.paymentStatusTV));
        // The Waiting row is labelled Pending, not with its own status string.
        assertEquals("UPI  (Pending)", text(screen, list, 2, R.id.paymentStatusTV));
    }

    @Test
    public void withdrawalHistoryListsTheUsersRequests() {
        // Withdrawal rows are answered under the key data4, and add-money rows under data3.
        answer("ViewWithdrawList/WithdrawMoney", ok("data4",
                "{\"AccountNo\":\"9876543210\",\"Amount\":\"600\",\"Status\":\"Pending\",\"Mode\":\"UPI Wallet\",\"AutoDate\":\"17-Dec-2026\",\"Remarks\":\"\"}"));
        Withdrawal_money_list screen = launch(Withdrawal_money_list.class);
        waitForRequests("ViewWithdrawList/WithdrawMoney", 1);

        // The withdrawal list sends the user id as UID, not as cid the way the add-money list
        // does.
        assertEquals("7", requestsTo("ViewWithdrawList/WithdrawMoney").get(0).getRequestUrl().queryParameter("UID"));
        assertEquals(View.GONE, screen.findViewById(R.id.dataNotFoundTV).getVisibility());
        int list = R.id.withdrawalMoneyRequest;
        // The account is prefixed "Acc./Mob. ", and AutoDate is expected in the view named
        // typeOfPaymentTV.
        assertEquals("Acc./Mob. 9876543210", text(screen, list, 0, R.id.accountMobNumTV));
        assertEquals("600", text(screen, list, 0, R.id.amountWithdrawalTV));
        assertEquals("17-Dec-2026", text(screen, list, 0, R.id.typeOfPaymentTV));
        // Mode, three spaces, then Status in parentheses: three spaces here, against two on the
        // add-money screen.
        assertEquals("UPI Wallet   (Pending)", text(screen, list, 0, R.id.modeOfPaymentTV));
        assertEquals(Color.parseColor("#E64A19"), colour(screen, list, 0, R.id.amountWithdrawalTV));
    }

    @Test
    public void rejectedWithdrawalsShowTheReasonInRed() {
        String row = "{\"AccountNo\":\"1\",\"Amount\":\"600\",\"Status\":\"%s\",\"Mode\":\"UPI Wallet\",\"AutoDate\":\"d\",\"Remarks\":\"%s\"}";
        answer("ViewWithdrawList/WithdrawMoney", ok("data4",
                String.format(row, "Rejected", "Wrong account") + "," + String.format(row, "Accepted", "")));
        Withdrawal_money_list screen = launch(Withdrawal_money_list.class);
        waitForRequests("ViewWithdrawList/WithdrawMoney", 1);

        int list = R.id.withdrawalMoneyRequest;
        // Row 0 is rejected with a reason, and row 1 is accepted with an empty one.
        TextView reason = cell(screen, list, 0, R.id.rejectReasonOfPaymentTV);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("Wrong account", reason.getText().toString());
        assertEquals("UPI Wallet   (Rejected)", text(screen, list, 0, R.id.modeOfPaymentTV));
        assertEquals(Color.parseColor("#D32F2F"), colour(screen, list, 0, R.id.amountWithdrawalTV));
        assertEquals(View.GONE, cell(screen, list, 1, R.id.rejectReasonOfPaymentTV).getVisibility());
        assertEquals("UPI Wallet   (Accepted)", text(screen, list, 1, R.id.modeOfPaymentTV));
        assertEquals(Color.parseColor("#388E3C"), colour(screen, list, 1, R.id.amountWithdrawalTV));

        // A row reused for an accepted request drops the rejection reason.
        RecyclerView rows = screen.findViewById(list);
        RecyclerView.ViewHolder reused = rows.findViewHolderForAdapterPosition(0);
        // bindViewHolder calls the adapter's binding directly, so the holder that showed row 0 now
        // takes row 1's data without scrolling.
        rows.getAdapter().bindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.rejectReasonOfPaymentTV).getVisibility());
    }

    @Test
    public void historyScreensStayOpenAndEmptyWhenTheServerAnswersWithAnErrorStatus() {
        // No answer is set for these paths, and the test expects every screen to stay open and
        // show its empty state.
        GameWin_List wins = launch(GameWin_List.class);
        Withdrawal_money_list withdrawals = launch(Withdrawal_money_list.class);
        AddMoneyList added = launch(AddMoneyList.class);
        MyPassbookDetailsActivity passbook = launch(MyPassbookDetailsActivity.class);
        MyPlay_Game_History played = launch(MyPlay_Game_History.class);
        // The played-game screen is asked for data through its Show button, as in the other
        // played-game tests.
        played.findViewById(R.id.ShowBtn).performClick();
        for (String path : Arrays.asList("GameWinList/WithdrawMoney", "ViewWithdrawList/WithdrawMoney",
                "GetAddMoney/Registration", "GamePassbook/WithdrawMoney", "GameHistory/WithdrawMoney")) {
            waitForRequests(path, 1);
        }

        // The win and withdrawal screens are expected to show their not-found text when no rows
        // arrive.
        assertEquals(View.VISIBLE, wins.findViewById(R.id.dataNotFoundTV).getVisibility());
        assertEquals(View.VISIBLE, withdrawals.findViewById(R.id.dataNotFoundTV).getVisibility());
        // Add-money and passbook have no empty-state view checked here; an empty list shows as
        // zero children.
        assertEquals(0, ((RecyclerView) added.findViewById(R.id.paymentHistoryRecycler)).getChildCount());
        assertEquals(0, ((RecyclerView) passbook.findViewById(R.id.passBookRecycler)).getChildCount());
        // The latest toast must be the played-game screen's no-games message.
        assertEquals("Game Not Played on this date\nइस तिथि को खेल नहीं खेला गया",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, played.findViewById(R.id.gameHistoryRecycler).getVisibility());
    }

    @Test
    public void gamesPlayedOnTheShownDateAreListedWithTheirTypes() {
        // Played-game rows are answered under GameResult.
        answer("GameHistory/WithdrawMoney", ok("GameResult",
                "{\"GameName\":\"Gali\",\"Amount\":\"10\",\"Sno\":\"27\",\"Stype\":\"0\"},"
                + "{\"GameName\":\"Gali\",\"Amount\":\"20\",\"Sno\":\"2\",\"Stype\":\"1\"},"
                + "{\"GameName\":\"Disawar\",\"Amount\":\"30\",\"Sno\":\"7\",\"Stype\":\"2\"}"));
        // The date is taken before and after launch, so a run that crosses midnight still matches
        // the screen's default date.
        SimpleDateFormat day = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String before = day.format(new Date());
        MyPlay_Game_History screen = launch(MyPlay_Game_History.class);
        String after = day.format(new Date());
        String shown = ((EditText) screen.findViewById(R.id.DateEt)).getText().toString();
        assertTrue(shown, Arrays.asList(before, after).contains(shown));

        screen.findViewById(R.id.ShowBtn).performClick();
        waitForRequests("GameHistory/WithdrawMoney", 1);

        // The date sent is exactly the text in the date field, in dd-MMM-yyyy English form.
        assertEquals(shown, requestsTo("GameHistory/WithdrawMoney").get(0).getRequestUrl().queryParameter("date"));
        assertEquals("7", requestsTo("GameHistory/WithdrawMoney").get(0).getRequestUrl().queryParameter("UID"));
        int list = R.id.gameHistoryRecycler;
        // Serials count from 1 in list order, and the type label follows Stype: 0 gives the Jodi
        // label, 1 Harup and 2 Dhai.
        assertEquals("1", text(screen, list, 0, R.id.gameHistorySerial));
        assertEquals("Gali", text(screen, list, 0, R.id.gameHistoryGameName));
        assertEquals("27", text(screen, list, 0, R.id.gameHistoryNumber));
        assertEquals("10", text(screen, list, 0, R.id.gameHistoryAmountInvest));
        assertEquals("Jodi/\u091c\u094b\u0921\u093c\u0940", text(screen, list, 0, R.id.gameHistoryNumberType));
        assertEquals("2", text(screen, list, 1, R.id.gameHistorySerial));
        assertEquals("Harup/\u092c\u093e\u0939\u0930", text(screen, list, 1, R.id.gameHistoryNumberType));
        assertEquals("3", text(screen, list, 2, R.id.gameHistorySerial));
        assertEquals("Dhai/\u0905\u0902\u0926\u0930", text(screen, list, 2, R.id.gameHistoryNumberType));
    }

    @Test
    public void aDateWithNoGamesSaysSoAndHidesTheList() {
        // A status other than 200, here 201, is expected to produce the no-games toast and a
        // hidden list.
        answer("GameHistory/WithdrawMoney", "{\"Status_Code\":\"201\",\"Message\":\"No Game Played\"}");
        MyPlay_Game_History screen = launch(MyPlay_Game_History.class);
        screen.findViewById(R.id.ShowBtn).performClick();
        waitForRequests("GameHistory/WithdrawMoney", 1);

        assertEquals("Game Not Played on this date\nइस तिथि को खेल नहीं खेला गया",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.gameHistoryRecycler).getVisibility());
    }

    @Test
    public void winListShowsTheUsersWins() {
        // Win-list rows also use GameResult, the same key the played-game history uses.
        answer("GameWinList/WithdrawMoney", ok("GameResult",
                "{\"GameName\":\"Gali\",\"Amount\":\"1900\",\"DateTime\":\"17-Dec-2026 11:00\",\"Sno\":\"27\",\"Stype\":\"0\"}"));
        GameWin_List screen = launch(GameWin_List.class);
        waitForRequests("GameWinList/WithdrawMoney", 1);

        assertEquals("7", requestsTo("GameWinList/WithdrawMoney").get(0).getRequestUrl().queryParameter("UID"));
        assertEquals(View.GONE, screen.findViewById(R.id.dataNotFoundTV).getVisibility());
        int list = R.id.gameWinListRecycler;
        assertEquals("Gali", text(screen, list, 0, R.id.winListGameName));
        assertEquals("1900", text(screen, list, 0, R.id.winListAmount));
        assertEquals("17-Dec-2026 11:00", text(screen, list, 0, R.id.winListDateAndTime));
        assertEquals("27", text(screen, list, 0, R.id.winListNumber));
        // Stype 0 is named DOUBLE in the win list, where the played-game list labels it Jodi.
        assertEquals("DOUBLE", text(screen, list, 0, R.id.winListName));
    }

    @Test
    public void winsAreNamedByTheirType() {
        String row = "{\"GameName\":\"Gali\",\"Amount\":\"90\",\"DateTime\":\"d\",\"Sno\":\"2\",\"Stype\":\"%s\"}";
        answer("GameWinList/WithdrawMoney", ok("GameResult",
                String.format(row, "1") + "," + String.format(row, "2") + "," + String.format(row, "9")));
        GameWin_List screen = launch(GameWin_List.class);
        waitForRequests("GameWinList/WithdrawMoney", 1);

        int list = R.id.gameWinListRecycler;
        assertEquals("HARUP", text(screen, list, 0, R.id.winListName));
        assertEquals("DHAI", text(screen, list, 1, R.id.winListName));
        // Stype 9, outside 0 to 2, is also named DHAI, like 2.
        assertEquals("DHAI", text(screen, list, 2, R.id.winListName));
    }

    @Test
    public void passbookListsTheUsersEntries() {
        answer("GamePassbook/WithdrawMoney", ok("Passbook",
                "{\"Type\":\"AddMoney\",\"Amount\":\"500\",\"GameName\":\"\",\"DateTime\":\"17-Dec-2026 09:00\",\"AddStatus\":\"Accepted\",\"RejReason\":\"\"}"));
        MyPassbookDetailsActivity screen = launch(MyPassbookDetailsActivity.class);
        waitForRequests("GamePassbook/WithdrawMoney", 1);

        assertEquals("7", requestsTo("GamePassbook/WithdrawMoney").get(0).getRequestUrl().queryParameter("UID"));
        int list = R.id.passBookRecycler;
        // The remark is Type, a space, then AddStatus.
        assertEquals("AddMoney Accepted", text(screen, list, 0, R.id.passbookRemark));
        assertEquals("500", text(screen, list, 0, R.id.passbookAmount));
        assertEquals("17-Dec-2026 09:00", text(screen, list, 0, R.id.passbookDateAndTime));
    }

    @Test
    public void passbookColoursEntriesByTypeAndShowsRefundReasons() {
        String row = "{\"Type\":\"%s\",\"Amount\":\"50\",\"GameName\":\"Gali\",\"DateTime\":\"d\",\"AddStatus\":\"%s\",\"RejReason\":\"%s\"}";
        answer("GamePassbook/WithdrawMoney", ok("Passbook", String.join(",",
                String.format(row, "WithdrawMoney", "Pending", ""), String.format(row, "GamePlay", "", ""),
                String.format(row, "RefundAmount", "", "Wrong account"), String.format(row, "WinAmount", "", ""),
                String.format(row, "AddMoney", "Accepted", ""))));
        MyPassbookDetailsActivity screen = launch(MyPassbookDetailsActivity.class);
        waitForRequests("GamePassbook/WithdrawMoney", 1);

        int list = R.id.passBookRecycler;
        int red = Color.parseColor("#D32F2F");
        int green = Color.parseColor("#388E3C");
        // WithdrawMoney and GamePlay rows are red; RefundAmount, WinAmount and AddMoney rows are
        // green.
        assertEquals(red, colour(screen, list, 0, R.id.passbookAmount));
        assertEquals(red, colour(screen, list, 1, R.id.passbookAmount));
        assertEquals(green, colour(screen, list, 2, R.id.passbookAmount));
        assertEquals(green, colour(screen, list, 3, R.id.passbookAmount));
        assertEquals(green, colour(screen, list, 4, R.id.passbookAmount));
        // A refund remark is Type, a space, a line break, then RejReason, instead of the AddStatus
        // used for other types.
        assertEquals("RefundAmount \nWrong account", text(screen, list, 2, R.id.passbookRemark));
        assertEquals("WithdrawMoney Pending", text(screen, list, 0, R.id.passbookRemark));
    }
}
