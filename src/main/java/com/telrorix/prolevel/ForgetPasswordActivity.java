/*
 * Resets a forgotten password in three steps on one screen. The mobile number entered in mainView
 * is kept in the mobile field and otpView is shown. Tapping verify calls getOtp, which asks the
 * server for the OTP of that number and compares it on the device with the PinView entry. A match
 * hides both views and opens a dialog whose button sends the number and the new password to
 * updatePAssword; a 200 reply opens LoginActivity and closes this screen. onBackPressed uses
 * counter to step back from otpView before leaving.
 */
package com.telrorix.prolevel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.telrorix.prolevel.network.APIService;
import com.telrorix.prolevel.network.ApiClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends AppCompatActivity {
    EditText inputNumber, otpone;
    Button forgetPassBtn, otpVerifyButton;
    APIService mService;
    LinearLayout mainView, otpView;
    PinView firstPinView;
    /**
     * Set only by the first button and read by getOtp and the reset dialog, so it holds the number
     * last submitted.
     */
    String mobile;
    Dialog dialog;
    /**
     * Toggles between 0 and 1 in onBackPressed; showing the OTP view again does not reset it.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        inputNumber = findViewById(R.id.inputNumber);
        firstPinView = findViewById(R.id.firstPinView);
        forgetPassBtn = findViewById(R.id.forgetPassBtn);
        otpVerifyButton = findViewById(R.id.otpVerifyButton);
        mainView = findViewById(R.id.mainView);
        otpView = findViewById(R.id.otpView);

        forgetPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(inputNumber.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Enter Valid Mobile Number\nमान्य मोबाइल नंबर दर्ज करें", Toast.LENGTH_SHORT).show();
                } else {
                    // No network call happens here; only the layout switches, so any non-empty
                    // text moves on to the OTP step.
                    mobile = inputNumber.getText().toString();
                    mainView.setVisibility(View.GONE);
                    otpView.setVisibility(View.VISIBLE);
                }
            }
        });

        otpVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(firstPinView.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Enter otp...\nओटीपी दर्ज करें", Toast.LENGTH_SHORT).show();
                } else {
                    // A request is made on every verify tap, using the stored number rather than
                    // the current text of inputNumber.
                    getOtp(mobile);
                }
            }
        });
    }

    private void getOtp(String customermobile) {


        mService = ApiClient.getClient().create(APIService.class);
        final Call<ResponseBody> userCall = mService.getOtp(customermobile);
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody user = response.body();
                if (user == null) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);

                    String stauts = responsejobj.getString("Status_Code");
                    String message = responsejobj.getString("Message");
                    if (stauts.equalsIgnoreCase("200")) {

                        // A 200 reply must include data.otp1. If either is missing, JSONException
                        // ends the handler with no message to the user.
                        JSONObject jdatabj = responsejobj.getJSONObject("data");
                        String otp = jdatabj.getString("otp1");
                        // The server's OTP is compared locally, ignoring case. Example: with otp1
                        // "4821", a PinView entry of "4821" opens the reset dialog, while any
                        // other entry shows Wrong OTP and leaves otpView visible for another try.
                        if (firstPinView.getText().toString().equalsIgnoreCase(otp)) {
                            otpView.setVisibility(View.GONE);
                            mainView.setVisibility(View.GONE);
                            // Both views are hidden, so the dialog is the only input left on
                            // screen.
                            showcustomdialog(mobile);

                        } else {
                            Toast.makeText(getApplicationContext(), "Wrong OTP\nगलत ओटीपी", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

        });
    }

    public void showcustomdialog(String mobile) {
        // Each call builds a new dialog and keeps it in the dialog field, replacing any earlier
        // reference.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialogbox);


        // Views are looked up on the dialog after setContentView, since they belong to its layout
        // and not to the activity's.
        final EditText newPassword = dialog.findViewById(R.id.newPassWord);
        Button button = dialog.findViewById(R.id.resetPasswordBtn);

        // Applied to the window so the dialog spans the screen width while its height fits the
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(newPassword.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Please Enter PAssword...\nकृपया पासवर्ड दर्ज करें", Toast.LENGTH_SHORT).show();
                } else {
                    mService = ApiClient.getClient().create(APIService.class);
                    // The mobile parameter is sent, not the field; both hold the same number when
                    // this is reached from getOtp.
                    final Call<ResponseBody> userCall = mService.updatePAssword(mobile, newPassword.getText().toString());
                    userCall.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            ResponseBody user = response.body();
                            // Any unsuccessful HTTP reply is reported as an unknown number,
                            // whatever its cause.
                            if (user == null) {
                                Toast.makeText(getApplicationContext(), "Mobile Number Not Exist\nमोबाइल नंबर मौजूद नहीं है", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {

                                String data = user.string();
                                JSONObject responsejobj = new JSONObject(data);

                                String status = responsejobj.getString("Status_Code");
                                String message = responsejobj.getString("Message");

                                // Only a 200 status shows the server's message; any other status
                                // shows the unknown-number text instead.
                                if (status.equalsIgnoreCase("200")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
                                    // finish removes this screen, so back from LoginActivity does
                                    // not return to the reset flow.
                                    finish();
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), "Mobile Number Not Exist\nमोबाइल नंबर मौजूद नहीं है", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Trace: with counter 0 on otpView, back shows mainView and sets it to 1; the next back
        // leaves the screen and sets it to 0. The first back from the initial mainView also only
        // sets 1, so two presses are needed to leave. After returning from otpView and submitting
        // again, a single back leaves straight from otpView.
        if (counter == 0) {
            mainView.setVisibility(View.VISIBLE);
            otpView.setVisibility(View.GONE);
            counter++;
        } else {
            super.onBackPressed();
            counter--;
        }

    }
}
