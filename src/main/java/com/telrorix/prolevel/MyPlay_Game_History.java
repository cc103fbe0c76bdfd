/*
 * Lets the user pick a date and lists the games they played on it. The date field starts at today
 * in dd-MMM-yyyy form. A tap opens a date picker that writes the chosen date back in that form and
 * recolors the Show button. Show sends the stored customer id and the field text through Retrofit,
 * and the callback rebuilds the recycler from the GameResult array on a Status_Code of "200", or
 * hides it with a toast otherwise, before resetting the button color.
 */
package com.telrorix.prolevel;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.adapter.PlayGameHistoryAdapter;
import com.telrorix.prolevel.model.PlayGameHistoryModel;
import com.telrorix.prolevel.network.APIService;
import com.telrorix.prolevel.network.ApiClient;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPlay_Game_History extends AppCompatActivity {
    EditText DateEt;
    Button ShowBtn;
    String userId;
    ImageView MpghbackIV;
    RecyclerView gameHistoryRecycler;
    PlayGameHistoryModel mModel;
    PlayGameHistoryAdapter mAdapter;
    APIService mService;
    List<PlayGameHistoryModel> service;
    Calendar c;
    int mYear;
    int mDay;
    int mMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__play__game__history);

        DateEt = findViewById(R.id.DateEt);
        // Uses the default locale, so the month abbreviation follows the device settings; the
        // picker's formatter below sets no locale and so also takes a default one.
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String current = df.format(new Date());
        DateEt.setText(current);
        MpghbackIV = findViewById(R.id.MpghbackIV);
        ShowBtn = findViewById(R.id.ShowBtn);
        gameHistoryRecycler = findViewById(R.id.gameHistoryRecycler);


        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        DateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-read on every tap, so the picker always opens on today rather than on the
                // date already in the field.
                c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        // Stores the picked date in the shared calendar c; monthOfYear is
                        // zero-based like Calendar.MONTH, so it passes straight through.
                        c.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                        String strDate = sdf.format(c.getTime());
                        DateEt.setText(strDate);
                        // The alternate color marks a picked date that has not been shown yet;
                        // response handling sets btncolorchnge again, except when parsing fails.
                        ShowBtn.setBackgroundColor(getResources().getColor(R.color.btncolorchnge2));
                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(MyPlay_Game_History.this,
                        dateSetListener, mYear, mMonth, mDay);
                System.currentTimeMillis();
                datePickerDialog.show();
            }
        });
        MpghbackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPlay_Game_History.this.onBackPressed();
            }
        });

        ShowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards only against an empty field; whatever text is there is sent as the date
                // without being parsed.
                if (TextUtils.isEmpty(DateEt.getText().toString())) {
                    Toast.makeText(MyPlay_Game_History.this.getApplicationContext(), "Select date to see result\nपरिणाम देखने के लिए तिथि का चयन करें", Toast.LENGTH_SHORT).show();
                } else {
                    String date = DateEt.getText().toString();
                    // Read at each tap, so a customer id stored after this screen opened is still
                    // used.
                    userId = StaticDataHelper.getStringFromPreferences(getApplicationContext(), "customerid");
                    service = new ArrayList<>();
                    myPlayGameHistory(userId, date);
                }

            }
        });

    }

    private void myPlayGameHistory(String userId, String date) {
        mService = ApiClient.getClient().create(APIService.class);
        final Call<ResponseBody> userCall = mService.myGameWinHistory(userId, date);
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                okhttp3.ResponseBody user = response.body();
                // An error status has no body and counts as no games on that date, as any other
                // status does.
                if (user == null) {
                    Toast.makeText(getApplicationContext(), "Game Not Played on this date\nइस तिथि को खेल नहीं खेला गया", Toast.LENGTH_SHORT).show();
                    gameHistoryRecycler.setVisibility(View.GONE);
                    ShowBtn.setBackgroundColor(getResources().getColor(R.color.btncolorchnge));
                    return;
                }
                String data;
                try {
                    data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")) {
                        JSONArray coursearray = responsejobj.getJSONArray("GameResult");
                        // Each answer fills a list of its own and shows it even when empty, so
                        // neither an earlier date's games nor a second Show's answer stay mixed in.
                        service = new ArrayList<>();
                        gameHistoryRecycler.setAdapter(new PlayGameHistoryAdapter(getApplicationContext(), service));
                        for (int i = 0; i < coursearray.length(); i++) {
                            JSONObject datajobj = coursearray.getJSONObject(i);
                            String GameName = datajobj.getString("GameName");
                            String Amount = datajobj.getString("Amount");
                            String Sno = datajobj.getString("Sno");
                            String Stype = datajobj.getString("Stype");
                            // Rows are numbered from one in server order, so the third entry gets
                            // serial 3.
                            String serialNo = String.valueOf(i + 1);

                            mModel = new PlayGameHistoryModel();
                            mModel.setSerialNo(serialNo);
                            mModel.setGameName(GameName);
                            mModel.setAmount(Amount);
                            mModel.setSno(Sno);
                            mModel.setStype(Stype);

                            service.add(mModel);
                            // Layout manager, adapter, visibility and button color are reset after
                            // each row; with an empty array none of this runs, so the recycler
                            // shows the empty adapter set above but keeps the visibility and
                            // button color left by the previous answer or pick.
                            gameHistoryRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            mAdapter = new PlayGameHistoryAdapter(getApplicationContext(), service);
                            gameHistoryRecycler.setAdapter(mAdapter);
                            gameHistoryRecycler.setVisibility(View.VISIBLE);
                            ShowBtn.setBackgroundColor(getResources().getColor(R.color.btncolorchnge));
                        }
                    } else {
                        // A readable answer with any status other than "200" is treated as no
                        // games played, the same as a missing body.
                        Toast.makeText(getApplicationContext(), "Game Not Played on this date\nइस तिथि को खेल नहीं खेला गया", Toast.LENGTH_SHORT).show();
                        gameHistoryRecycler.setVisibility(View.GONE);
                        ShowBtn.setBackgroundColor(getResources().getColor(R.color.btncolorchnge));
                    }
                } catch (JSONException e) {
                    // A parse failure or an entry missing a key is only printed; rows added before
                    // it stay listed and the button keeps its picked color.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored: the list, its visibility and the picked button color
            // all stay as they were.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
