/*
 * Checks the menu screen: the signed-in user's name, the screen each row opens, the holiday dialog
 * that blocks withdrawal, and the links that the help and how-to-play rows build from server
 * answers. openMenu signs a user in and writes the holiday preference before launch. opened clicks
 * a row and returns the class of the activity it started. The error case relies on the mock server
 * answering unregistered paths with HTTP 404.
 */
package com.telrorix.prolevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends ScreenTestBase {

    private MoreOptionsActivity openMenu(String holiday) {
        signedIn("7", "Ravi");
        // Stores the flag before launching, so it is in place whenever the screen reads it. "0"
        // lets withdrawal through and "1" blocks it.
        StaticDataHelper.setStringInPreferences(RuntimeEnvironment.getApplication(), "holiday", holiday);
        return launch(MoreOptionsActivity.class);
    }

    /**
     * Each click must start a screen, because nextStarted takes the queued intent and a click that
     * starts nothing would make getComponent fail on null.
     */
    private String opened(MoreOptionsActivity menu, int row) {
        menu.findViewById(row).performClick();
        return nextStarted(menu).getComponent().getClassName();
    }

    @Test
    public void menuShowsTheUserAndItsRowsOpenTheirScreens() {
        MoreOptionsActivity menu = openMenu("0");

        assertEquals("Ravi", ((TextView) menu.findViewById(R.id.userNamMoreTV)).getText().toString());
        assertEquals(How_play.class.getName(), opened(menu, R.id.HpTv));
        assertEquals(AddMoneyList.class.getName(), opened(menu, R.id.AddMoneyListTv));
        assertEquals(Withdrawal_money_list.class.getName(), opened(menu, R.id.WithdrawalMoneyList));
        assertEquals(MyPlay_Game_History.class.getName(), opened(menu, R.id.MYPlayGameHistory));
        assertEquals(GameWin_List.class.getName(), opened(menu, R.id.GameWinList));
        assertEquals(ChangePassword.class.getName(), opened(menu, R.id.ChangePasswordTv));
        // The add-money row opens the passbook screen. The withdraw row opens the withdraw form
        // because the flag here is "0".
        assertEquals(MyPassbookDetailsActivity.class.getName(), opened(menu, R.id.More_AddMoneyTV));
        assertEquals(Withdrawal_Money.class.getName(), opened(menu, R.id.More_WithdrawMoney));
    }

    @Test
    public void withdrawOnAHolidayShowsTheHolidayDialogAndOpensNothing() {
        // With the flag at "1", the withdraw click shows an AlertDialog with the holiday message
        // instead of starting any screen.
        MoreOptionsActivity menu = openMenu("1");
        menu.findViewById(R.id.More_WithdrawMoney).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Today is holiday...", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(nextStarted(menu));
    }

    @Test
    public void helpOpensAWhatsappChatWithTheServersNumber() {
        // The WhatsappNo from the answer, 9876543210, is expected after +91 in a view link to the
        // chat service, with an empty text parameter.
        answer("HelpNo/Holiday", "{\"Status_Code\":\"200\",\"Message\":\"\",\"Whatsapp\":[{\"WhatsappNo\":\"9876543210\"}]}");
        MoreOptionsActivity menu = openMenu("0");
        menu.findViewById(R.id.helptv).performClick();
        waitForRequests("HelpNo/Holiday", 1);

        Intent chat = nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("http://api.whatsapp.com/send?phone=+919876543210&text=", chat.getDataString());
    }

    @Test
    public void howToPlayOpensEachVideoLink() {
        // Both rows call the same CheckMoney path, so its request count reaches 2 after the second
        // click. VideoLink1 and VideoLink2 become the data of the two view intents.
        answer("CheckMoney/Holiday", "{\"Status_Code\":\"200\",\"Message\":\"\",\"Check\":[{\"BidAmount\":\"10\",\"MinimumWithdraw\":\"500\","
                + "\"StartTime\":\"10:00\",\"EndTime\":\"18:00\",\"VideoLink1\":\"https://v.example/one\",\"VideoLink2\":\"https://v.example/two\"}]}");
        How_play help = launch(How_play.class);

        help.findViewById(R.id.linearlayoutvdo).performClick();
        waitForRequests("CheckMoney/Holiday", 1);
        Intent first = nextStarted(help);
        help.findViewById(R.id.linearlayoutvdotwo).performClick();
        waitForRequests("CheckMoney/Holiday", 2);
        Intent second = nextStarted(help);

        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertEquals("https://v.example/one", first.getDataString());
        assertEquals(Intent.ACTION_VIEW, second.getAction());
        assertEquals("https://v.example/two", second.getDataString());
    }

    @Test
    public void errorStatusesOpenNothing() {
        // No answers are set, so HelpNo and CheckMoney both get 404, and neither click may start
        // anything.
        MoreOptionsActivity menu = openMenu("0");
        menu.findViewById(R.id.helptv).performClick();
        waitForRequests("HelpNo/Holiday", 1);
        assertNull(nextStarted(menu));

        How_play help = launch(How_play.class);
        help.findViewById(R.id.linearlayoutvdo).performClick();
        waitForRequests("CheckMoney/Holiday", 1);
        assertNull(nextStarted(help));
    }
}
