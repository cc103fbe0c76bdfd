/*
 * Decides at launch whether to show the sign-in form: a stored "isuserlogin" flag sends the user
 * straight on, and otherwise the form is shown. The button checks that both fields are non-empty,
 * then login posts them through APIService and parses the JSON reply. A "200" status stores the
 * customer id, the name and the flag in StaticDataHelper before moving on, so the next launch
 * skips the form. Any other status shows the server's Message.
 */
package com.telrorix.prolevel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telrorix.prolevel.network.APIService;
import com.telrorix.prolevel.network.ApiClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A signed-in user goes straight to MainActivity; others sign in here.
 */
public class LoginActivity extends AppCompatActivity {
    EditText userNameEt, passwordEt;
    Button loginBtn;
    TextView forgetPasswordTV;
    APIService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish() stops onCreate here; without it the layout would still be
        // inflated and listeners wired on an activity that is closing.
        if (StaticDataHelper.getBooleanFromPreferences(getApplicationContext(), "isuserlogin")) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        userNameEt = findViewById(R.id.userNameEt);
        passwordEt = findViewById(R.id.passwordEt);
        loginBtn = findViewById(R.id.loginBtn);
        forgetPasswordTV = findViewById(R.id.forgetPasswordTV);

        forgetPasswordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order, so with both fields empty only the user-name message shows; a
                // field holding only spaces counts as filled.
                if (TextUtils.isEmpty(userNameEt.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Enter User Name\nउपयोगकर्ता नाम दर्ज करें", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Enter Password\nपासवर्ड दर्ज करें", Toast.LENGTH_SHORT).show();
                } else {
                    login(userNameEt.getText().toString(), passwordEt.getText().toString());
                }
            }
        });
    }

    private void login(String userName, String password) {
        mService = ApiClient.getClient().create(APIService.class);
        final Call<ResponseBody> userCall = mService.login(userName, password);
        // The reply arrives later on the main thread, through the callback executor ApiClient
        // sets, so the toast and startActivity below run on the UI thread.
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for a non-2xx HTTP status, so such replies end here
                // with nothing shown.
                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }
                try {
                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);

                    // A missing Status_Code, Message or data field throws JSONException, caught
                    // below, and the user stays on the form.
                    String status = responsejobj.getString("Status_Code");
                    String message = responsejobj.getString("Message");

                    if (status.equalsIgnoreCase("200")) {
                        JSONObject datajobj = responsejobj.getJSONObject("data");
                        StaticDataHelper.setStringInPreferences(getApplicationContext(), "customerid", datajobj.getString("ID"));
                        StaticDataHelper.setStringInPreferences(getApplicationContext(), "userName", datajobj.getString("Name"));
                        // Written together with the id and name; this flag is what onCreate reads
                        // to skip the form on the next launch.
                        StaticDataHelper.setBooleanInPreferences(getApplicationContext(), "isuserlogin", true);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // finish() takes the form off the back stack, so Back from the main screen
                        // does not return here.
                        finish();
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
}
