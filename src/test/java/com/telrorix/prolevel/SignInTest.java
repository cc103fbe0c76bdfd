/*
 * Covers sign-in, the signed-in shortcut, password reset by one-time code, logout and change
 * password, each against canned answers on the mock server. Tests fill fields, click, wait for the
 * expected request, then check its path or query, the stored preferences, the toast text and the
 * next started screen. enterMobileAndPin walks the reset form from number entry to code check and
 * is shared by the success, wrong-code and error tests. Paths without a registered answer get HTTP
 * 404, which the error tests use to reach each screen's failure handling.
 */
package com.telrorix.prolevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ScreenTestBase {

    @Test
    public void signInStoresTheUserAndOpensHome() {
        // Name and password are expected as UserName and Password query parameters. The reply's ID
        // and Name are expected under customerid and userName, with isuserlogin set to true.
        answer("UserLogin/Registration", "{\"Status_Code\":\"200\",\"Message\":\"Login Successfully\",\"data\":{\"ID\":\"7\",\"Name\":\"Ravi\"}}");
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.userNameEt)).setText("Ravi");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret");
        login.findViewById(R.id.loginBtn).performClick();
        waitForRequests("UserLogin/Registration", 1);

        assertEquals("/UserLogin/Registration?UserName=Ravi&Password=secret", requestsTo("UserLogin/Registration").get(0).getPath());
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("7", StaticDataHelper.getStringFromPreferences(RuntimeEnvironment.getApplication(), "customerid"));
        assertEquals("Ravi", StaticDataHelper.getStringFromPreferences(RuntimeEnvironment.getApplication(), "userName"));
        assertTrue(StaticDataHelper.getBooleanFromPreferences(RuntimeEnvironment.getApplication(), "isuserlogin"));
    }

    @Test
    public void signedInUserGoesStraightHome() {
        // With isuserlogin already true, the sign-in screen starts home and finishes. Its null
        // login button shows the form was never inflated.
        signedIn("7", "Ravi");
        LoginActivity login = launch(LoginActivity.class);

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNull(login.findViewById(R.id.loginBtn));
    }

    @Test
    public void emptyNameOrPasswordIsRefusedWithoutARequest() {
        // An answer is registered so that any request would succeed, which makes the empty request
        // list prove the checks stop before sending. settle gives a stray request time to arrive
        // before the list is read.
        answer("UserLogin/Registration", "{\"Status_Code\":\"200\",\"Message\":\"ok\",\"data\":{\"ID\":\"7\",\"Name\":\"Ravi\"}}");
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret");
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Enter User Name"));

        ((EditText) login.findViewById(R.id.userNameEt)).setText("Ravi");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("");
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Enter Password"));

        settle();
        assertTrue(requestsTo("UserLogin/Registration").isEmpty());
        assertNull(nextStarted(login));
    }

    @Test
    public void refusedSignInShowsTheMessageAndStays() {
        // Status 201 is a refusal: its Message is shown as the toast, no screen starts, and the
        // login flag stays false.
        answer("UserLogin/Registration", "{\"Status_Code\":\"201\",\"Message\":\"Invalid User Name or Password\"}");
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.userNameEt)).setText("Ravi");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("wrong");
        login.findViewById(R.id.loginBtn).performClick();
        waitForRequests("UserLogin/Registration", 1);

        assertEquals("Invalid User Name or Password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());
        assertFalse(StaticDataHelper.getBooleanFromPreferences(RuntimeEnvironment.getApplication(), "isuserlogin"));
    }

    @Test
    public void forgotPasswordLinkOpensReset() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.forgetPasswordTV).performClick();

        assertEquals(ForgetPasswordActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    private ForgetPasswordActivity enterMobileAndPin(String pin) {
        // The answer's code is 4321. The number click swaps the number form for the code form, and
        // the single code request, waited for after the verify click, carries the number as
        // MobileNo. Passing 4321 reaches the new-password dialog, and any other pin gets the
        // wrong-code toast.
        answer("GetEmpotp/Registration", "{\"Status_Code\":\"200\",\"Message\":\"ok\",\"data\":{\"otp1\":\"4321\"}}");
        ForgetPasswordActivity reset = launch(ForgetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.inputNumber)).setText("9876543210");
        reset.findViewById(R.id.forgetPassBtn).performClick();
        assertEquals(View.GONE, reset.findViewById(R.id.mainView).getVisibility());
        assertEquals(View.VISIBLE, reset.findViewById(R.id.otpView).getVisibility());
        ((EditText) reset.findViewById(R.id.firstPinView)).setText(pin);
        reset.findViewById(R.id.otpVerifyButton).performClick();
        waitForRequests("GetEmpotp/Registration", 1);
        assertEquals("9876543210", requestsTo("GetEmpotp/Registration").get(0).getRequestUrl().queryParameter("MobileNo"));
        return reset;
    }

    @Test
    public void resetWithTheRightOtpSetsTheNewPasswordAndOpensSignIn() {
        // The new password goes in a POST with MobileNo and NewPassword as query parameters, after
        // which the sign-in screen opens.
        answer("UpdatePassword/Registration", "{\"Status_Code\":\"200\",\"Message\":\"Password Updated Successfully\"}");
        ForgetPasswordActivity reset = enterMobileAndPin("4321");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.newPassWord)).setText("fresh1");
        dialog.findViewById(R.id.resetPasswordBtn).performClick();
        waitForRequests("UpdatePassword/Registration", 1);

        RecordedRequest update = requestsTo("UpdatePassword/Registration").get(0);
        assertEquals("POST", update.getMethod());
        assertEquals("9876543210", update.getRequestUrl().queryParameter("MobileNo"));
        assertEquals("fresh1", update.getRequestUrl().queryParameter("NewPassword"));
        assertEquals(LoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
    }

    @Test
    public void wrongOtpIsRefusedWithoutTheResetDialog() {
        // Pin 1111 differs from 4321, so only the wrong-code toast appears. No dialog shows, the
        // code form stays visible, and no update request is made.
        ForgetPasswordActivity reset = enterMobileAndPin("1111");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wrong OTP"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, reset.findViewById(R.id.otpView).getVisibility());
        assertTrue(requestsTo("UpdatePassword/Registration").isEmpty());
    }

    @Test
    public void emptyMobileStaysOnTheNumberForm() {
        // No answer is needed, because with the number empty the click only toasts and the code
        // form stays hidden.
        ForgetPasswordActivity reset = launch(ForgetPasswordActivity.class);
        reset.findViewById(R.id.forgetPassBtn).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Enter Valid Mobile Number"));
        assertEquals(View.VISIBLE, reset.findViewById(R.id.mainView).getVisibility());
        assertEquals(View.GONE, reset.findViewById(R.id.otpView).getVisibility());
    }

    @Test
    public void logoutOpensTheSignInForm() {
        // Logout clears isuserlogin before starting sign-in, so launching sign-in with that intent
        // shows its form instead of going straight home.
        signedIn("7", "Ravi");
        MoreOptionsActivity more = launch(MoreOptionsActivity.class);
        more.findViewById(R.id.logoutTV).performClick();
        Intent next = nextStarted(more);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(StaticDataHelper.getBooleanFromPreferences(RuntimeEnvironment.getApplication(), "isuserlogin"));
        assertNotNull(launch(LoginActivity.class, next).findViewById(R.id.loginBtn));
    }

    @Test
    public void changePasswordSendsBothPasswordsAndOpensHome() {
        // The stored customerid 7 is sent as UID, with both passwords as query parameters.
        answer("ChangePassword/Registration", "{\"Status_Code\":\"200\",\"Message\":\"Password Changed\"}");
        signedIn("7", "Ravi");
        ChangePassword change = launch(ChangePassword.class);
        ((EditText) change.findViewById(R.id.oldPass)).setText("secret");
        ((EditText) change.findViewById(R.id.newPass)).setText("fresh1");
        change.findViewById(R.id.UpdateBtn).performClick();
        waitForRequests("ChangePassword/Registration", 1);

        assertEquals("/ChangePassword/Registration?UID=7&OldPassword=secret&NewPassword=fresh1",
                requestsTo("ChangePassword/Registration").get(0).getPath());
        assertEquals(MainActivity.class.getName(), nextStarted(change).getComponent().getClassName());
    }

    @Test
    public void changePasswordNeedsBothPasswords() {
        // A missing old password and a missing new password each get their own toast. settle lets
        // any stray request land before confirming that none reached the server.
        answer("ChangePassword/Registration", "{\"Status_Code\":\"200\",\"Message\":\"Password Changed\"}");
        signedIn("7", "Ravi");
        ChangePassword change = launch(ChangePassword.class);
        ((EditText) change.findViewById(R.id.newPass)).setText("fresh1");
        change.findViewById(R.id.UpdateBtn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Enter Valid Old Password"));

        ((EditText) change.findViewById(R.id.oldPass)).setText("secret");
        ((EditText) change.findViewById(R.id.newPass)).setText("");
        change.findViewById(R.id.UpdateBtn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Enter Valid Credentials"));

        settle();
        assertTrue(requestsTo("ChangePassword/Registration").isEmpty());
        assertNull(nextStarted(change));
    }

    @Test
    public void errorStatusesInResetAndChangePasswordShowAMessageAndStay() {
        // No update answer is set, so the 404 brings the not-exist toast and no screen change.
        ForgetPasswordActivity reset = enterMobileAndPin("4321");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.newPassWord)).setText("fresh1");
        dialog.findViewById(R.id.resetPasswordBtn).performClick();
        waitForRequests("UpdatePassword/Registration", 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Mobile Number Not Exist"));
        assertNull(nextStarted(reset));

        // Removing the code answer makes the second code request get 404 and the Client Error
        // toast. The count of 2 includes the request made inside enterMobileAndPin.
        unanswer("GetEmpotp/Registration");
        reset = launch(ForgetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.inputNumber)).setText("9876543210");
        reset.findViewById(R.id.forgetPassBtn).performClick();
        ((EditText) reset.findViewById(R.id.firstPinView)).setText("4321");
        reset.findViewById(R.id.otpVerifyButton).performClick();
        waitForRequests("GetEmpotp/Registration", 2);
        assertEquals("Client Error", ShadowToast.getTextOfLatestToast());

        signedIn("7", "Ravi");
        // Change password has no answer either, so it shows the same Client Error toast and stays
        // open.
        ChangePassword change = launch(ChangePassword.class);
        ((EditText) change.findViewById(R.id.oldPass)).setText("secret");
        ((EditText) change.findViewById(R.id.newPass)).setText("fresh1");
        change.findViewById(R.id.UpdateBtn).performClick();
        waitForRequests("ChangePassword/Registration", 1);
        assertEquals("Client Error", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(change));
    }
}
