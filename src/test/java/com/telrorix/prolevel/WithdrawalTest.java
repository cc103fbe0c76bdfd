/*
 * Exercises the withdrawal screen against canned answers at a fixed local noon. The @Before method
 * shifts the default time zone, registers wallet, mode, send and limit answers, launches the
 * screen and waits for its two startup requests. press() fills amount and account, clicks and
 * waits for one more CheckMoney request, so each press is checked against the limits. The tests
 * read the sent JSON body, the refusal toasts, the bank-only fields and the behaviour under error
 * statuses.
 */
package com.telrorix.prolevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WithdrawalTest extends ScreenTestBase {
    /**
     * Used both in the mode answer and in the expected Remarks, so the two must match exactly.
     */
    private static final String BANK = "Bank(4% Service Charge)";
    private static final String SEND = "OfflineMoneyWithdraw/WithdrawMoney";
    private static final String CHECK = "CheckMoney/Holiday";
    /**
     * Saved before each test and restored after it, so the shifted zone does not reach other
     * tests.
     */
    private TimeZone savedZone;
    private Withdrawal_Money screen;

    @Before
    public void noonAndSignedIn() {
        savedZone = TimeZone.getDefault();
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // An offset of 12 minus the UTC hour makes the local hour 12: at 20:xx UTC the offset is
        // -8, giving 12:xx; offsets stay within -11 to +12.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - utcHour)));
        signedIn("7", "Ravi");
        answer("WalletBalance/WithdrawMoney", "{\"Status_Code\":\"200\",\"Message\":\"\",\"ViewWallet\":[{\"Name\":\"Ravi\",\"TotalBalance\":\"1000.50\"}]}");
        answer("GetWithdrawMode/WithdrawMoney", "{\"Status_Code\":\"200\",\"Message\":\"\",\"Mode\":["
                + "{\"Name\":\"UPI Wallet\",\"Type\":\"1\",\"ID\":\"3\"},{\"Name\":\"" + BANK + "\",\"Type\":\"2\",\"ID\":\"4\"}]}");
        answer(SEND, "{\"Status_Code\":\"200\",\"Message\":\"Withdrawal Request Sent\"}");
        // A window of 00:00 to 23:59 keeps noon inside it; a test that needs otherwise registers
        // new limits.
        limits("00:00", "23:59");
        screen = launch(Withdrawal_Money.class);
        waitForRequests("WalletBalance/WithdrawMoney", 1);
        waitForRequests("GetWithdrawMode/WithdrawMoney", 1);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    private void limits(String start, String end) {
        answer(CHECK, "{\"Status_Code\":\"200\",\"Message\":\"\",\"Check\":[{\"BidAmount\":\"10\",\"MinimumWithdraw\":\"100\","
                + "\"StartTime\":\"" + start + "\",\"EndTime\":\"" + end + "\",\"VideoLink1\":\"\",\"VideoLink2\":\"\"}]}");
    }

    private void type(int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private void press(String amount, String account) {
        type(R.id.takeAmountWithdrawlEdtx, amount);
        type(R.id.takeAccNumWithdrawalEdtx, account);
        // Counting earlier checks lets each press wait for its own CheckMoney request.
        int checks = requestsTo(CHECK).size();
        screen.findViewById(R.id.WithdrawalBtn).performClick();
        waitForRequests(CHECK, checks + 1);
    }

    @Test
    public void aValidRequestIsSentAndOpensHome() throws Exception {
        // 600 is above the minimum of 100 and below the balance of 1000.50.
        press("600", "9876543210");
        waitForRequests(SEND, 1);

        JSONObject body = new JSONObject(requestsTo(SEND).get(0).getBody().readUtf8());
        assertEquals("600", body.getString("Amount"));
        assertEquals("9876543210", body.getString("AccountNo"));
        assertEquals("7", body.getString("UserId"));
        // The first mode in the answer is selected by default, and its ID, not its Type, is sent.
        assertEquals("3", body.getString("PaymentModeId"));
        assertEquals("0", body.getString("TStatus"));
        assertEquals("Withdrawal Request(UPI Wallet)", body.getString("Remarks"));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void outsideTheTimeWindowNothingIsSent() {
        // Registered again with a one-minute window after midnight, which noon falls outside.
        limits("00:00", "00:01");
        press("600", "9876543210");

        // The toast gives the window with seconds added, 00:00:00 and 00:01:00, from the HH:mm
        // limits.
        assertEquals("\u092a\u0948\u0938\u0947 \u0928\u093f\u0915\u093e\u0932\u0928\u0947 \u0915\u093e \u0938\u092e\u092f 00:00:00 "
                + "\u092c\u091c\u0947 \u0938\u0947 00:01:00 \u092c\u091c\u0947 \u0924\u0915 \u0939\u0948", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo(SEND).isEmpty());
    }

    @Test
    public void badAmountsAndShortAccountNumbersAreRefused() {
        press("", "9876543210");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter withdrawal amount"));
        // 50 is under the MinimumWithdraw of 100 from the limits answer.
        press("50", "9876543210");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Minimum Amount Withdrawal is Rs.100 "));
        // 1500 is over the balance of 1000.50.
        press("1500", "9876543210");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You do not have sufficient amount"));
        // Nine digits are refused where the ten-digit account passes.
        press("600", "987654321");
        assertEquals("Enter Account Number", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        press("300", "9876543210");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(requestsTo(SEND).isEmpty());
    }

    @Test
    public void bankModeNeedsTheBankDetailsAndSendsThem() throws Exception {
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.BankNameLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nameasperBankLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ifscCodeLayout).getVisibility());

        // With bank name, holder name and IFSC still empty, the press is refused and nothing is
        // sent.
        press("600", "9876543210");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fill all details correctly"));
        assertTrue(requestsTo(SEND).isEmpty());

        type(R.id.takeBankNameWithdrawalEdtx, "SBI");
        type(R.id.takeUserNameWithdrawalEdtx, "Ravi Kumar");
        type(R.id.takeifscWithdrawalEdtx, "SBIN0001234");
        press("600", "9876543210");
        waitForRequests(SEND, 1);
        RecordedRequest sent = requestsTo(SEND).get(0);
        JSONObject body = new JSONObject(sent.getBody().readUtf8());
        assertEquals("SBI", body.getString("BankName"));
        assertEquals("Ravi Kumar", body.getString("AcName"));
        assertEquals("SBIN0001234", body.getString("IFSCCode"));
        assertEquals("4", body.getString("PaymentModeId"));
        assertEquals("Withdrawal Request(" + BANK + ")", body.getString("Remarks"));
    }

    @Test
    public void errorStatusesLeaveTheScreenOpen() {
        unanswer(SEND);
        // The send path has no answer now, and the screen shows Client Error.
        press("600", "9876543210");
        waitForRequests(SEND, 1);
        assertEquals("Client Error", ShadowToast.getTextOfLatestToast());
        unanswer(CHECK);
        // With CheckMoney unanswered too, the press stops before sending, so the count stays at
        // the one earlier request.
        press("600", "9876543210");
        assertEquals(1, requestsTo(SEND).size());

        unanswer("WalletBalance/WithdrawMoney");
        unanswer("GetWithdrawMode/WithdrawMoney");
        // This second launch counts as the second wallet and mode requests; the asserts below
        // still look at the first screen, which must stay open and start nothing.
        launch(Withdrawal_Money.class);
        waitForRequests("WalletBalance/WithdrawMoney", 2);
        waitForRequests("GetWithdrawMode/WithdrawMoney", 2);
        assertNull(nextStarted(screen));
        assertFalse(screen.isFinishing());
    }
}
