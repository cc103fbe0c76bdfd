/*
 * Drives the home screen and the game list under Robolectric against canned server answers,
 * checking the results board, the stored holiday flag, which buttons open which screens and how
 * each game card shows its play buttons. The helpers home() and gameList() register answers before
 * launching, because the mock server answers any unregistered path with HTTP 404. They then wait
 * for the requests each screen makes on start, so assertions see the handled replies. Clicks are
 * read back through nextStarted, and assertOpens checks the three extras that the number screens
 * and the detail screen receive.
 */
package com.telrorix.prolevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends ScreenTestBase {
    /**
     * Three games for the list: Delhi is open and shown, Faridabad has GameStatus close, and Gali
     * has Status False. The tests below rely on these to check the open play button, the closed
     * button and a hidden card at position 2.
     */
    private static final String GAMES = "{\"Status_Code\":\"200\",\"Message\":\"ok\",\"data1\":["
            + "{\"GameName\":\"Delhi\",\"Time\":\"05:00 PM\",\"Result\":\"42\",\"FromTime\":\"09:00 AM\",\"ToTime\":\"04:30 PM\",\"ID\":\"3\",\"Status\":\"True\",\"GameStatus\":\"open\"},"
            + "{\"GameName\":\"Faridabad\",\"Time\":\"06:00 PM\",\"Result\":\"17\",\"FromTime\":\"09:00 AM\",\"ToTime\":\"05:30 PM\",\"ID\":\"4\",\"Status\":\"True\",\"GameStatus\":\"close\"},"
            + "{\"GameName\":\"Gali\",\"Time\":\"11:00 PM\",\"Result\":\"08\",\"FromTime\":\"09:00 AM\",\"ToTime\":\"10:30 PM\",\"ID\":\"5\",\"Status\":\"False\",\"GameStatus\":\"open\"}]}";

    /**
     * Registers both answers the home screen asks for and signs a user in. It then waits for one
     * results request and one holiday request, so both replies are handled before any assertion
     * reads the screen or the preferences.
     */
    private MainActivity home() {
        answer("GetResult/Registration", "{\"Status_Code\":\"200\",\"Message\":\"ok\",\"data2\":["
                + "{\"GameName\":\"Delhi\",\"Time\":\"05:00 PM\",\"Result\":\"42\"},"
                + "{\"GameName\":\"Faridabad\",\"Time\":\"06:00 PM\",\"Result\":\"17\"}]}");
        answer("Holiday/Holiday", "{\"Status_Code\":\"200\",\"Message\":\"ok\",\"Holiday\":\"1\"}");
        signedIn("7", "Ravi");
        MainActivity home = launch(MainActivity.class);
        waitForRequests("GetResult/Registration", 1);
        waitForRequests("Holiday/Holiday", 1);
        return home;
    }

    /**
     * Reads a text field of a bound row; the cast means the id must name a TextView in the row
     * layout.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A row's holder exists only after the list has laid it out, so this runs the main looper
     * until the holder at that position appears, failing after ten seconds.
     */
    private View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Compares both the target class and the extras under the keys gamename, gameplayid and
     * totime, the values every game screen here is expected to pass on.
     */
    private static void assertOpens(Class<?> screen, Intent intent, String name, String id, String toTime) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("gamename"));
        assertEquals(id, intent.getStringExtra("gameplayid"));
        assertEquals(toTime, intent.getStringExtra("totime"));
    }

    /**
     * Registers the three-game answer and waits for the single list request, so rows can be bound
     * once it returns.
     */
    private PlayGameListActivity gameList() {
        answer("GetGamePlay/Registration", GAMES);
        PlayGameListActivity list = launch(PlayGameListActivity.class);
        waitForRequests("GetGamePlay/Registration", 1);
        return list;
    }

    @Test
    public void homeShowsTheResultsBoardAndStoresTheHolidayFlag() {
        // The data2 array holds two results, so the board has two rows and row 1 is Faridabad. The
        // Holiday value "1" from the holiday answer is expected under the "holiday" preference,
        // the same key the menu's withdraw row is tested against.
        RecyclerView results = home().findViewById(R.id.resultRecycler);

        assertEquals(2, results.getAdapter().getItemCount());
        View second = row(results, 1);
        assertEquals("Faridabad", text(second, R.id.resultName));
        assertEquals("06:00 PM", text(second, R.id.resultTime));
        assertEquals("17", text(second, R.id.resultResult));
        assertEquals("1", StaticDataHelper.getStringFromPreferences(RuntimeEnvironment.getApplication(), "holiday"));
    }

    @Test
    public void homeButtonsOpenGamesSpinnerAndMenu() {
        MainActivity home = home();
        home.findViewById(R.id.playGameBtn).performClick();
        assertEquals(PlayGameListActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.spinnerGameBtn).performClick();
        assertEquals(SpinnerPlayGameActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.moreOptionsBtn).performClick();
        assertEquals(MoreOptionsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void gameListPlayButtonsOpenBothNumberScreens() {
        PlayGameListActivity list = gameList();
        View delhi = row(list.findViewById(R.id.playGameListRecycler), 0);

        // The loading bar is hidden once the list is filled. Row 0 is Delhi with ID 3 and ToTime
        // 04:30 PM, and both play buttons must carry those values.
        assertEquals(View.GONE, list.findViewById(R.id.loadingBar).getVisibility());
        assertEquals("Delhi", text(delhi, R.id.playgameName));
        delhi.findViewById(R.id.playgameButton).performClick();
        assertOpens(NumberPlayActivity.class, nextStarted(list), "Delhi", "3", "04:30 PM");
        delhi.findViewById(R.id.playgameButton2).performClick();
        assertOpens(NumberPlaySingleActivity.class, nextStarted(list), "Delhi", "3", "04:30 PM");
    }

    @Test
    public void onlyOpenGamesShowThePlayButton() {
        RecyclerView games = gameList().findViewById(R.id.playGameListRecycler);
        // Row 0 has GameStatus open and row 1 has close. The open row shows the play button and
        // hides the offline one, and the closed row is the reverse.
        View open = row(games, 0);
        View closed = row(games, 1);

        assertEquals(View.VISIBLE, open.findViewById(R.id.playgameButton).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.playgameOfflineButtonhidden).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.playgameButton).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.playgameOfflineButtonhidden).getVisibility());
    }

    @Test
    public void aHiddenGamesCardShowsWhenReusedForAShownGame() {
        RecyclerView games = gameList().findViewById(R.id.playGameListRecycler);
        // Gali at position 2 has Status False, so its card is GONE. Binding that same holder to
        // Delhi at position 0 must set it back to VISIBLE, since a reused holder would otherwise
        // keep the last game's visibility.
        RecyclerView.ViewHolder card = games.getChildViewHolder(row(games, 2));
        assertEquals(View.GONE, card.itemView.getVisibility());
        games.getAdapter().bindViewHolder(card, 0);
        assertEquals(View.VISIBLE, card.itemView.getVisibility());
    }

    @Test
    public void errorStatusesLeaveHomeAndTheGameListOpen() {
        // No answers are registered here, so every request gets HTTP 404. Home keeps an empty
        // results adapter, and the game list never sets an adapter at all.
        signedIn("7", "Ravi");
        MainActivity home = launch(MainActivity.class);
        PlayGameListActivity list = launch(PlayGameListActivity.class);
        waitForRequests("Holiday/Holiday", 1);
        waitForRequests("GetGamePlay/Registration", 1);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.resultRecycler)).getAdapter().getItemCount());
        assertNull(((RecyclerView) list.findViewById(R.id.playGameListRecycler)).getAdapter());
    }

    @Test
    public void gameCardOpensDetailWhichOpensBothNumberScreens() {
        PlayGameListActivity list = gameList();
        // Clicking the Faridabad card at row 1 opens the detail with its extras. Launching the
        // detail with that same intent checks the extras carry through, and its two labels open
        // the single and the double number screens.
        row(list.findViewById(R.id.playGameListRecycler), 1).findViewById(R.id.listofactivegame).performClick();
        Intent detailIntent = nextStarted(list);
        assertOpens(GameDetailActivity.class, detailIntent, "Faridabad", "4", "05:30 PM");

        GameDetailActivity detail = launch(GameDetailActivity.class, detailIntent);
        detail.findViewById(R.id.harafTV).performClick();
        assertOpens(NumberPlaySingleActivity.class, nextStarted(detail), "Faridabad", "4", "05:30 PM");
        detail.findViewById(R.id.doubleTV).performClick();
        assertOpens(NumberPlayActivity.class, nextStarted(detail), "Faridabad", "4", "05:30 PM");
    }
}
