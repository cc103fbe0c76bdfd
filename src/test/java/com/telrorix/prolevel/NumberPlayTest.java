/*
 * Exercises the two number-bidding screens, the double one with three boards and the single one
 * with two, against canned wallet, minimum-bid and play answers. Each test opens a screen with a
 * game intent, types amounts into board rows through bid, and submits through submit, which waits
 * for the minimum-bid check before toasts are read. plays reads each recorded play request back
 * into a map keyed by board type, so the tests can compare what was sent for each board. Refusals
 * are read from the last toast: either a custom no-money view or a minimum-bid text.
 */
package com.telrorix.prolevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NumberPlayTest extends ScreenTestBase {
    private static final String PLAYS = "GameUserPlay/WithdrawMoney";
    /**
     * Formatted in 12-hour form six hours after now, so ordinary tests stay well before closing
     * time. The closing-time test overwrites it with the current minute before opening its screen.
     */
    private String totime = new SimpleDateFormat("hh:mm a").format(new Date(System.currentTimeMillis() + 6 * 3600_000L));

    private Intent game(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("gamename", "Delhi Bazar").putExtra("gameplayid", "3").putExtra("totime", totime);
    }

    /**
     * Registers the minimum-bid answer with the given BidAmount; every other field is fixed, and
     * both video links are empty.
     */
    private void minimum(String bidAmount) {
        answer("CheckMoney/Holiday", "{\"Status_Code\":\"200\",\"Message\":\"\",\"Check\":[{\"BidAmount\":\"" + bidAmount
                + "\",\"MinimumWithdraw\":\"500\",\"StartTime\":\"10:00\",\"EndTime\":\"18:00\",\"VideoLink1\":\"\",\"VideoLink2\":\"\"}]}");
    }

    /** A null balance or bidAmount leaves its request unanswered, so it gets an error status. */
    private <T extends Activity> T open(Class<T> screen, String balance, String bidAmount) {
        signedIn("7", "Ravi");
        if (balance != null) {
            answer("WalletBalance/WithdrawMoney", "{\"Status_Code\":\"200\",\"Message\":\"\",\"ViewWallet\":[{\"Name\":\"Ravi\",\"TotalBalance\":\"" + balance + "\"}]}");
        }
        if (bidAmount != null) {
            minimum(bidAmount);
        }
        // Counts the wallet requests already made, because tests that open several screens would
        // otherwise see earlier requests and return before this screen's balance reply is handled.
        int wallets = requestsTo("WalletBalance/WithdrawMoney").size();
        T activity = launch(screen, game(screen));
        waitForRequests("WalletBalance/WithdrawMoney", wallets + 1);
        return activity;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void bid(Activity screen, int board, int row, String amount) {
        // The row must already be laid out. Double-board rows use takeBidAmountEt, while the harup
        // and dhai rows use takeSingleNumAmt. Idling after setText runs the main-thread work
        // queued by the edit before the total is read.
        View item = ((RecyclerView) screen.findViewById(board)).findViewHolderForAdapterPosition(row).itemView;
        View field = item.findViewById(board == R.id.numberViewRecycler ? R.id.takeBidAmountEt : R.id.takeSingleNumAmt);
        ((EditText) field).setText(amount);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(Activity screen) {
        // Clearing toasts first makes getLatestToast return null when a submit shows nothing. The
        // count taken before the click lets it wait for exactly one more CheckMoney request. The
        // one-second idle then runs delayed work queued after the reply.
        ShadowToast.reset();
        int checks = requestsTo("CheckMoney/Holiday").size();
        screen.findViewById(R.id.submitGameButton).performClick();
        waitForRequests("CheckMoney/Holiday", checks + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /**
     * Each play body must be a JSON array of one object. The map key is SNoType, and the value
     * joins UserID, GamePlayID and Amount, for example "7 3 {2=10, 7=25}" for two bids on the
     * double board.
     */
    private Map<String, String> plays() throws Exception {
        Map<String, String> plays = new HashMap<>();
        for (RecordedRequest request : requestsTo(PLAYS)) {
            JSONArray body = new JSONArray(request.getBody().readUtf8());
            JSONObject play = body.getJSONObject(0);
            assertEquals(1, body.length());
            plays.put(play.getString("SNoType"), play.getString("UserID") + " " + play.getString("GamePlayID") + " " + play.getString("Amount"));
        }
        return plays;
    }

    /**
     * A null minimum means a refusal for lack of balance, checked by the toast's custom view id.
     * Any other value is expected inside the two-language minimum-bid text.
     */
    private void assertRefused(String minimum) {
        if (minimum == null) {
            assertEquals(R.id.customNoMoneyLy, ShadowToast.getLatestToast().getView().getId());
        } else {
            assertEquals("Minimum bid Rs." + minimum + "\nन्यूनतम बोली रु." + minimum, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * With balance 100 and minimum 50: 150 is over the balance; clearing the field drops the total
     * to 0, which is under the minimum; and 30 is under it too. Row 1 is reused, so each step
     * replaces the last amount.
     */
    private void refusesOverTheBalanceAndUnderTheMinimum(Activity screen, int board) {
        bid(screen, board, 1, "150");
        submit(screen);
        assertRefused(null);
        bid(screen, board, 1, "");
        assertEquals("0", text(screen, R.id.totalBidAmountTV));
        submit(screen);
        assertRefused("50");
        bid(screen, board, 1, "30");
        submit(screen);
        assertRefused("50");
    }

    @Test
    public void doublePlaySendsEachBoardAndOpensHome() throws Exception {
        answer(PLAYS, "{\"Status_Code\":\"200\",\"Message\":\"Game Submitted Successfully\"}");
        // Balance 1000 and minimum 10. Bids of 10 and 25 on the double board total 35, and 20 on
        // harup plus 15 on dhai bring it to 70. One request goes per board: SNoType 0 for the
        // double board, 1 for harup and 2 for dhai.
        NumberPlayActivity screen = open(NumberPlayActivity.class, "1000", "10");
        assertEquals("1000", text(screen, R.id.availableBalTV));
        bid(screen, R.id.numberViewRecycler, 2, "10");
        bid(screen, R.id.numberViewRecycler, 7, "25");
        assertEquals("35", text(screen, R.id.totalBidAmountTV));
        bid(screen, R.id.harupRecycler, 3, "20");
        bid(screen, R.id.dhaiRecycler, 4, "15");
        assertEquals("70", text(screen, R.id.totalBidAmountTV));
        submit(screen);
        waitForRequests(PLAYS, 3);

        Map<String, String> expected = new HashMap<>();
        expected.put("0", "7 3 {2=10, 7=25}");
        expected.put("1", "7 3 {3=20}");
        expected.put("2", "7 3 {4=15}");
        assertEquals(expected, plays());
        // Success shows one success toast and starts home once; the second nextStarted being null
        // shows home was not started twice.
        assertEquals(R.id.customSuccess, ShadowToast.getLatestToast().getView().getId());
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(nextStarted(screen));
    }

    @Test
    public void doubleRefusesBidsOverTheBalanceUnderTheMinimumOrOfOneDigit() {
        NumberPlayActivity screen = open(NumberPlayActivity.class, "100", "50");
        refusesOverTheBalanceAndUnderTheMinimum(screen, R.id.numberViewRecycler);
        // Here 60 plus 5 gives 65, which fits the balance of 100 and exceeds the minimum of 50 in
        // total. Even so, the harup bid of 5 brings the minimum refusal and no play is sent.
        bid(screen, R.id.numberViewRecycler, 1, "60");
        bid(screen, R.id.harupRecycler, 0, "5");
        assertEquals("65", text(screen, R.id.totalBidAmountTV));
        submit(screen);
        assertRefused("50");
        assertTrue(requestsTo(PLAYS).isEmpty());
    }

    @Test
    public void doubleResendsTheBoardsNotEditedAfterARefusalWithTheirBraces() throws Exception {
        answer(PLAYS, "{\"Status_Code\":\"200\",\"Message\":\"Game Submitted Successfully\"}");
        // With minimum 20, the double bid of 5 is refused. It is then raised to 25 without
        // touching harup or dhai, and those two boards must still be sent with their earlier bids
        // in the {digit=amount} form.
        NumberPlayActivity screen = open(NumberPlayActivity.class, "1000", "20");
        bid(screen, R.id.harupRecycler, 4, "20");
        bid(screen, R.id.dhaiRecycler, 6, "30");
        bid(screen, R.id.numberViewRecycler, 12, "5");
        submit(screen);
        assertRefused("20");
        bid(screen, R.id.numberViewRecycler, 12, "25");
        submit(screen);
        waitForRequests(PLAYS, 3);

        Map<String, String> expected = new HashMap<>();
        expected.put("0", "7 3 {12=25}");
        expected.put("1", "7 3 {4=20}");
        expected.put("2", "7 3 {6=30}");
        assertEquals(expected, plays());
    }

    @Test
    public void reboundRowsRecordTheirAmountOnlyUnderTheirNewDigitAndAnAmountPastAnIntIsNoBid() {
        // Binding the holder at position 4 to position 6 and typing 20 must record the amount
        // under digit 6 only, on both harup and dhai, giving a total of 40. The screen's play-list
        // fields are read directly.
        NumberPlayActivity screen = open(NumberPlayActivity.class, "1000", "10");
        for (int board : new int[] {R.id.harupRecycler, R.id.dhaiRecycler}) {
            RecyclerView grid = screen.findViewById(board);
            RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(4);
            grid.getAdapter().bindViewHolder(row, 6);
            ((EditText) row.itemView.findViewById(R.id.takeSingleNumAmt)).setText("20");
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{6=20}", screen.harupPlayList);
        assertEquals("{6=20}", screen.dhaiPlayList);
        assertEquals("40", text(screen, R.id.totalBidAmountTV));
        // 99999999999 is past the int range and counts as no bid, so the total stays 40.
        bid(screen, R.id.numberViewRecycler, 1, "99999999999");
        assertEquals("40", text(screen, R.id.totalBidAmountTV));
    }

    @Test
    public void errorStatusesLeaveBothScreensOpenAndAnUnknownBalanceRefusesTheBid() {
        // With no wallet or minimum answers, both screens get 404s and a submit shows no toast at
        // all. After the minimum answer is added, a second submit is still refused for balance,
        // since the balance stayed unknown.
        List<Activity> screens = Arrays.asList(open(NumberPlayActivity.class, null, null), open(NumberPlaySingleActivity.class, null, null));
        for (Activity screen : screens) {
            bid(screen, R.id.harupRecycler, 3, "20");
            submit(screen);
            assertNull(ShadowToast.getLatestToast());
        }
        minimum("10");
        for (Activity screen : screens) {
            submit(screen);
            assertRefused(null);
        }
        // These screens have full answers but no play answer, so the play request gets 404 and the
        // screen must not finish.
        for (Activity screen : Arrays.asList(open(NumberPlayActivity.class, "1000", "10"), open(NumberPlaySingleActivity.class, "1000", "10"))) {
            int plays = requestsTo(PLAYS).size();
            bid(screen, R.id.harupRecycler, 3, "20");
            submit(screen);
            waitForRequests(PLAYS, plays + 1);
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void aClosedScreenNoLongerHearsTheBoards() {
        for (Class<? extends Activity> type : Arrays.asList(NumberPlayActivity.class, NumberPlaySingleActivity.class)) {
            // The screen is set up and then destroyed before a board broadcast adds 20. A total
            // still at 0 shows the receiver is gone.
            Activity screen = Robolectric.buildActivity(type, game(type)).setup().destroy().get();
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("custom-message3").putExtra("dynamicbidamountharup", "20"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0", text(screen, R.id.totalBidAmountTV));
        }
    }

    @Test
    public void harafPlaySendsHarupAndDhaiAndOpensHome() throws Exception {
        answer(PLAYS, "{\"Status_Code\":\"200\",\"Message\":\"Game Submitted Successfully\"}");
        NumberPlaySingleActivity screen = open(NumberPlaySingleActivity.class, "1000", "10");
        assertEquals("1000", text(screen, R.id.availableBalTV));
        // Each board on the single screen has ten rows, with row n standing for digit n, as the
        // expected {4=15, 9=30} shows. Only SNoType 1 and 2 are sent.
        assertEquals(10, ((RecyclerView) screen.findViewById(R.id.harupRecycler)).getAdapter().getItemCount());
        assertEquals(10, ((RecyclerView) screen.findViewById(R.id.dhaiRecycler)).getAdapter().getItemCount());
        bid(screen, R.id.harupRecycler, 3, "20");
        bid(screen, R.id.dhaiRecycler, 4, "15");
        bid(screen, R.id.dhaiRecycler, 9, "30");
        assertEquals("65", text(screen, R.id.totalBidAmountTV));
        submit(screen);
        waitForRequests(PLAYS, 2);

        Map<String, String> expected = new HashMap<>();
        expected.put("1", "7 3 {3=20}");
        expected.put("2", "7 3 {4=15, 9=30}");
        assertEquals(expected, plays());
        assertEquals(R.id.customSuccess, ShadowToast.getLatestToast().getView().getId());
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void harafRefusesBidsOverTheBalanceOrUnderTheMinimum() {
        NumberPlaySingleActivity screen = open(NumberPlaySingleActivity.class, "100", "50");
        // The same three refusals run on the dhai board, and no play request may be sent.
        refusesOverTheBalanceAndUnderTheMinimum(screen, R.id.dhaiRecycler);
        assertTrue(requestsTo(PLAYS).isEmpty());
    }

    @Test
    public void harafClosesWithTheTimeOverToastAtTheClosingTime() throws Exception {
        // The closing time has minute precision, so a start after second 45 sleeps into the next
        // minute, for example 11 s at second 50, landing at second 1. This keeps the minute from
        // turning between formatting totime and the screen's check.
        int second = LocalTime.now().getSecond();
        if (second >= 45) {
            Thread.sleep((61 - second) * 1000L);
        }
        // With totime equal to the current minute, the screen must show the time-over toast, start
        // home and finish within one second of idling.
        totime = new SimpleDateFormat("hh:mm a").format(new Date());
        NumberPlaySingleActivity screen = open(NumberPlaySingleActivity.class, "1000", "10");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(R.id.customalertLytimeover, ShadowToast.getLatestToast().getView().getId());
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
