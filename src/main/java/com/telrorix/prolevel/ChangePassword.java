/*
 * Lets the signed-in customer change their password. onCreate binds the fields and reads the
 * customer id from preferences once. The update button checks that the old and new password fields
 * are non-empty, and getUserData then sends the id and both passwords in one asynchronous request.
 * On a 200 status the app restarts at MainActivity with the rest of the task cleared; otherwise
 * the server's message or the HTTP reason is shown as a toast.
 */
package com.telrorix.prolevel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ChangePassword extends AppCompatActivity {
    Button UpdateBtn;
    APIService mService;
    EditText oldPass,newPass,rePass;
    /**
     * Read once in onCreate, so every submit on this screen uses the id stored at that moment.
     */
    String customerid;

    ImageView CPbackIV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        UpdateBtn = findViewById(R.id.UpdateBtn);
        oldPass = findViewById(R.id.oldPass);
        newPass = findViewById(R.id.newPass);

        CPbackIV = findViewById(R.id.CPbackIV);
        CPbackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        customerid = StaticDataHelper.getStringFromPreferences(getApplicationContext(),"customerid");


        UpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked: whitespace-only input passes and goes to the server
                // unchanged.
                if (TextUtils.isEmpty(oldPass.getText().toString())){
                    Toast.makeText(getApplicationContext(),"Enter Valid Old Password\nमान्य पुराना पासवर्ड दर्ज करें",Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(newPass.getText().toString())){
                    Toast.makeText(getApplicationContext(),"Enter Valid Credentials\nमान्य क्रेडेंशियल दर्ज करें",Toast.LENGTH_SHORT).show();
                }
                else {

                    String customerId = customerid;
                    String oldPassword = oldPass.getText().toString();
                    String newPassword = newPass.getText().toString();
                    // Each valid tap starts its own request with the current text of both fields.
                    getUserData(customerId,oldPassword,newPassword);
                }
            }
        });

    }
    private void getUserData(String customerId, String oldPassword, String newPassword) {


                mService = ApiClient.getClient().create(APIService.class);
                final Call<ResponseBody> userCall = mService.changePass(customerId,oldPassword,newPassword);
                userCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ResponseBody user = response.body();
                        // Retrofit gives a null body for a non-2xx reply, so the HTTP reason
                        // phrase is shown instead of a JSON message.
                        if (user == null) {
                            Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {

                            String data = user.string();
                            JSONObject responsejobj = new JSONObject(data);

                            String stauts = responsejobj.getString("Status_Code");
                            // Message is read before the status check, so a reply without it
                            // throws JSONException and shows nothing, even when the status is 200.
                            String message = responsejobj.getString("Message");

                            if (stauts.equalsIgnoreCase("200")){
                                Toast.makeText(getApplicationContext(), "Password Successfully Changed\nपासवर्ड सफलतापूर्वक बदल दिया है", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(ChangePassword.this,MainActivity.class));
                                // finishAffinity closes this activity and those below it in the
                                // task, so back from MainActivity does not return to the password
                                // form.
                                finishAffinity();
                            } else {
                                // Non-200 replies show the server's own Message text.
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });


    }


}
