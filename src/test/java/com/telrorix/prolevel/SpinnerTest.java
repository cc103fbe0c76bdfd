/*
 * Drives the spinner game screen under Robolectric against canned server answers. open() registers
 * the time, last-result and wallet answers before the activity is set up, then waits for the
 * wallet request. bid() types stakes into grid rows, betNow() clicks and returns the toast, and
 * seconds() moves the main looper clock one second at a time so the countdown and wheel run. The
 * tests check the bet request body, refusal toasts, row rebinding, countdown format and restart,
 * and how a round ends through the SpinnerMinNo request.
 */
package com.telrorix.prolevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

public class SpinnerTest extends ScreenTestBase {
    /**
     * Replaced by every open() call, so a second open() in the same test leaves the first activity
     * unreachable through these fields.
     */
    private ActivityController<SpinnerPlayGameActivity> controller;
    private SpinnerPlayGameActivity screen;

    private void open(String minutes, String seconds) {
        // The default balance of 100 is what makes a 150 stake too much in
        // betOverTheBalanceOrUnderTenIsRefused.
        open(minutes, seconds, "100");
    }

    /** A null balance leaves the wallet unanswered, so it gets an error status. */
    private void open(String minutes, String seconds, String balance) {
        signedIn("7", "Ravi");
        // Minutes and seconds go in as text, so open("1", "1") starts the countdown at 01:01.
        answer("Time/SpinnerGame", "{\"Status_Code\":\"200\",\"Message\":\"\",\"CountMiunt\":\"" + minutes + "\",\"CountSecond\":\"" + seconds + "\"}");
        answer("GetLastResult/SpinnerGame", "{\"Status_Code\":\"200\",\"Message\":\"\",\"LastResult\":[{\"Amount\":\"40\",\"Number\":\"3\"}]}");
        if (balance != null) {
            answer("WalletBalance/WithdrawMoney", "{\"Status_Code\":\"200\",\"Message\":\"\",\"ViewWallet\":[{\"Name\":\"Ravi\",\"TotalBalance\":\"" + balance + "\"}]}");
        }
        // Counting earlier wallet requests lets a second open() in the same test wait for its own
        // request rather than being satisfied by the first.
        int wallets = requestsTo("WalletBalance/WithdrawMoney").size();
        controller = Robolectric.buildActivity(SpinnerPlayGameActivity.class).setup();
        screen = controller.get();
        // Waiting here means the balance has been shown, or the error handled, before any bid is
        // typed.
        waitForRequests("WalletBalance/WithdrawMoney", wallets + 1);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The digit is used as the adapter position, so that row must already be laid out or
     * findViewHolderForAdapterPosition gives no holder; the idle lets the screen update the total.
     */
    private void bid(int digit, String amount) {
        RecyclerView grid = screen.findViewById(R.id.spinnerRecycler);
        View row = grid.findViewHolderForAdapterPosition(digit).itemView;
        ((EditText) row.findViewById(R.id.spinnerEditxtBidAmt)).setText(amount);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String betNow() {
        // The reset makes the returned text belong to this click and not an earlier toast.
        ShadowToast.reset();
        screen.findViewById(R.id.betNowButton).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void seconds(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Robolectric moves a view animation on by one frame delay per frame; unpaused, a whole spin runs in one idle. */
    private void framesEachSecond() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1));
    }

    /**
     * Takes the current text first and then every change, so values shown only for one tick, such
     * as 00:00 just before a restart, are kept.
     */
    private List<String> countdownShown() {
        List<String> shown = new ArrayList<>();
        shown.add(text(R.id.countDownTimingTV));
        ((TextView) screen.findViewById(R.id.countDownTimingTV)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        return shown;
    }

    @Test
    public void betSendsTheDigitAmountsAndOpensHome() throws Exception {
        // Answered before open() so the save request has a success reply waiting.
        answer("SaveSpinner/SpinnerGame", "{\"Status_Code\":\"200\",\"Message\":\"Your Game Submitted Successfully\"}");
        open("10", "0");
        assertEquals("10:00", text(R.id.countDownTimingTV));
        assertEquals("100", text(R.id.spinnerAvailableBalance));
        bid(0, "10");
        bid(2, "5");
        // The total is the sum over rows: 10 on digit 0 plus 5 on digit 2 gives 15.
        assertEquals("15", text(R.id.spinnerBidAmount));
        // One second after the 10:00 start the clock reads 09:59, which the body's STime must
        // carry.
        seconds(1);
        betNow();
        waitForRequests("SaveSpinner/SpinnerGame", 1);

        JSONArray bets = new JSONArray(requestsTo("SaveSpinner/SpinnerGame").get(0).getBody().readUtf8());
        JSONObject bet = bets.getJSONObject(0);
        assertEquals(1, bets.length());
        assertEquals("7", bet.getString("UserID"));
        // Amount is map text keyed by digit, with only the rows that were given a stake.
        assertEquals("{0=10, 2=5}", bet.getString("Amount"));
        assertEquals("09:59", bet.getString("STime"));
        // BatTime comes from the wall clock, so only its hh:mm:ss shape is checked.
        assertTrue(bet.getString("BatTime").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void betOverTheBalanceOrUnderTenIsRefused() {
        open("10", "0");
        bid(4, "150");
        assertEquals("Insufficent Balance\nअपर्याप्त संतुलन", betNow());
        // Typing into the same row replaces the 150, so this refusal is for the 9 being under the
        // minimum of 10.
        bid(4, "9");
        assertEquals("Minimum bid Rs.10\nन्यूनतम बोली रु.10", betNow());
        assertTrue(requestsTo("SaveSpinner/SpinnerGame").isEmpty());
    }

    @Test
    public void errorStatusesLeaveTheScreenOpenAndABetBeforeTheBalanceIsRefused() {
        // With the wallet unanswered no balance is known, so even a 10 stake is refused as
        // insufficient.
        open("1", "1", null);
        bid(0, "10");
        assertEquals("Insufficent Balance\nअपर्याप्त संतुलन", betNow());
        open("1", "1");
        bid(0, "10");
        betNow();
        waitForRequests("SaveSpinner/SpinnerGame", 1);
        // Two seconds from 01:01 bring the countdown below one minute, and by then the screen asks
        // SpinnerMinNo, which has no answer in this test.
        seconds(2);
        waitForRequests("SpinnerMinNo/SpinnerGame", 1);
        assertFalse(screen.isFinishing());
        assertNull(nextStarted(screen));
    }

    @Test
    public void aReboundRowRecordsItsAmountOnlyUnderItsNewDigit() {
        open("10", "0");
        RecyclerView grid = screen.findViewById(R.id.spinnerRecycler);
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(4);
        // Rebinding the holder of position 4 to position 6 imitates recycling; the amount typed
        // afterwards must count for digit 6 alone, not for 4.
        grid.getAdapter().bindViewHolder(row, 6);
        ((EditText) row.itemView.findViewById(R.id.spinnerEditxtBidAmt)).setText("20");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20", text(R.id.spinnerBidAmount));
        assertEquals("{6=20}", screen.spinnerPlayList);
    }

    @Test
    public void aClosedScreensCountdownStops() {
        open("0", "3");
        controller.destroy();
        seconds(4);
        // The timing preference still reads 00:03 after four seconds, so no tick after destroy
        // wrote to it.
        assertEquals("00:03", StaticDataHelper.getStringFromPreferences(screen, "timing"));
    }

    @Test
    public void roundEndSpinsTheWheelToTheLeastStakedDigitAndStartsANewRound() {
        answer("SpinnerMinNo/SpinnerGame", "{\"Status_Code\":\"200\",\"Message\":\"\",\"Number\":\"7\"}");
        open("1", "1");
        framesEachSecond();
        List<String> shown = countdownShown();
        View grid = screen.findViewById(R.id.spinnerRecycler);
        View betNow = screen.findViewById(R.id.betNowButton);
        // From 01:01, two seconds put the clock at 00:59, when the grid and the bet button are
        // hidden.
        seconds(2);
        waitForRequests("SpinnerMinNo/SpinnerGame", 1);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.GONE, betNow.getVisibility());

        // Sixty more seconds pass 00:00 at the 61st second from the start and show 15:00 at the
        // 62nd.
        seconds(60);
        assertEquals("15:00", shown.get(shown.indexOf("00:00") + 1));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, betNow.getVisibility());
        // With frames paused at a one-second delay, three more seconds let the wheel stop on the
        // answered 7.
        seconds(3);
        assertEquals("7", text(R.id.lastResultTV));
        assertEquals(1, requestsTo("SpinnerMinNo/SpinnerGame").size());
    }

    @Test
    public void wheelStopsOnTheDigitOfEveryResult() {
        open("10", "0");
        framesEachSecond();
        for (int digit = 0; digit <= 9; digit++) {
            screen.upcomingResult = String.valueOf(digit);
            // settleWheel is called directly with each digit from 0 to 9; 32 seconds at one frame
            // per second leave room for the whole spin.
            screen.settleWheel();
            seconds(32);
            assertEquals(String.valueOf(digit), text(R.id.lastResultTV));
        }
    }

    @Test
    public void countdownShowsMinutesAndSecondsThenRestartsAtFifteenMinutes() {
        open("0", "3");
        List<String> shown = countdownShown();
        seconds(4);
        // Four ticks from 00:03 give six values including the first: three down to 00:00, then the
        // restart at 15:00 and one tick on.
        assertEquals(Arrays.asList("00:03", "00:02", "00:01", "00:00", "15:00", "14:59"), shown);
    }
}
