/*
 * Builds a menu screen that shows the stored user name and turns each entry into a move to another
 * screen. Most taps only start another activity, while logout starts the login screen, finishes
 * this one and clears the stored login flag. The withdraw entry checks a holiday flag read from
 * preferences in onCreate and either shows a holiday notice or opens the withdrawal screen. The
 * help entry fetches a contact number through Retrofit, stores it in number and then opens a
 * WhatsApp link built from it.
 */
package com.telrorix.prolevel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telrorix.prolevel.network.APIService;
import com.telrorix.prolevel.network.ApiClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreOptionsActivity extends AppCompatActivity {
    TextView title, HpTv, AddMoneyListTv, WithdrawalMoneyList, MYPlayGameHistory, GameWinList, ChangePasswordTv,
            More_WithdrawMoney, More_AddMoneyTV, userNamMoreTV, logoutTV, helptv;
    APIService mService;
    /**
     * Assigned by the help request just before each openwhatsapp call, which reads it; it stays
     * null until a response with a number arrives.
     */
    String number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_options);
        // Read once here, so a holiday flag changed while this screen stays open is not seen until
        // the activity is created again.
        String holi = StaticDataHelper.getStringFromPreferences(getApplicationContext(), "holiday");
        userNamMoreTV = findViewById(R.id.userNamMoreTV);
        String name = StaticDataHelper.getStringFromPreferences(getApplicationContext(), "userName");
        userNamMoreTV.setText(name);

        helptv =findViewById(R.id.helptv);
        helptv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatsapp();
            }
        });
        logoutTV = findViewById(R.id.logoutTV);
        logoutTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // finish only schedules the close, so the preference write after it still runs,
               // setting the flag to false after the login screen has been requested.
               startActivity(new Intent(MoreOptionsActivity.this, LoginActivity.class));
               finish();
               StaticDataHelper.setBooleanInPreferences(MoreOptionsActivity.this.getApplicationContext(),"isuserlogin", false);

            }
        });

        HpTv = findViewById(R.id.HpTv);
        HpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoreOptionsActivity.this, How_play.class));
            }
        });

        AddMoneyListTv = findViewById(R.id.AddMoneyListTv);
        AddMoneyListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoreOptionsActivity.this, AddMoneyList.class));
            }
        });


        WithdrawalMoneyList = findViewById(R.id.WithdrawalMoneyList);
        WithdrawalMoneyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoreOptionsActivity.this, Withdrawal_money_list.class));
            }
        });


        MYPlayGameHistory = findViewById(R.id.MYPlayGameHistory);
        MYPlayGameHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoreOptionsActivity.this, MyPlay_Game_History.class));
            }
        });


        GameWinList = findViewById(R.id.GameWinList);
        GameWinList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoreOptionsActivity.this, GameWin_List.class));
            }
        });

        ChangePasswordTv = findViewById(R.id.ChangePasswordTv);
        ChangePasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoreOptionsActivity.this, ChangePassword.class));
            }
        });

        More_WithdrawMoney = findViewById(R.id.More_WithdrawMoney);
        More_WithdrawMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the values "1" and "0" are handled; any other stored value makes the tap do
                // nothing.
                if (holi.equalsIgnoreCase("1")) {
                    showdialogbox();
                } else if (holi.equalsIgnoreCase("0")) {
                    startActivity(new Intent(MoreOptionsActivity.this, Withdrawal_Money.class));
                }
            }
        });


        More_AddMoneyTV = findViewById(R.id.More_AddMoneyTV);
        More_AddMoneyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoreOptionsActivity.this, MyPassbookDetailsActivity.class));
            }
        });

    }

    private void whatsapp() {
        // A new service and call are made on each help tap; Retrofit on Android delivers
        // onResponse on the main thread, so openwhatsapp can start an activity from there.
        mService = ApiClient.getClient().create(APIService.class);
        final Call<ResponseBody> userCall = mService.getnumber();
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                okhttp3.ResponseBody user = response.body();
                // An error status leaves the body null, so the help tap then does nothing.
                if (user == null) {
                    return;
                }
                String data;
                try {
                    data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    // Each array entry assigns number and opens a chat at once, so two entries
                    // start two chat views and the last number stays in the field.
                    if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")) {
                        JSONArray coursearray = responsejobj.getJSONArray("Whatsapp");
                        for (int i = 0; i < coursearray.length(); i++) {
                            JSONObject datajobj = coursearray.getJSONObject(i);
                            number = datajobj.getString("WhatsappNo");
                            openwhatsapp();

                        }
                    }
                } catch (IOException e) {
                    // An unreadable body, bad JSON or an entry without WhatsappNo is only printed;
                    // entries handled before the failure have already opened their chats.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void openwhatsapp(){
        // The server number follows a fixed +91 prefix, with an empty text parameter; a number of
        // 12345 gives phone=+9112345&text=, and ACTION_VIEW lets the system choose the app for the
        // link.
        String url = "http://api.whatsapp.com/send?phone="+"+91"+number +"&text=";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    private void showdialogbox() {
        // Informational only: the Ok button's listener is empty, and the dialog closes on its own
        // when that button is pressed.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Holiday")
                .setMessage("Today is holiday...")

                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }

                })
                .show();
    }
}
