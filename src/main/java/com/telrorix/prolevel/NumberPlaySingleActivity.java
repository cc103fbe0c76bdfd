/*
 * Shows a betting screen with two grids of the digits 0 to 9, one for the harup board and one for
 * the dhai board, and submits the bids after checking them with the server. onCreate starts an
 * asynchronous wallet-balance request, registers four local-broadcast receivers (removed again in
 * onDestroy) and builds both grids over one shared number list. Two receivers replace the harup or
 * dhai part of the total shown in totalBidAmountTV, and the other two store that board's serial id
 * and amount string for submission. The submit button fetches the minimum bid, checks the total
 * against the balance and that minimum, then sends one request per board that has reported. While
 * the screen is resumed, a one-second timer sends the user back to MainActivity once the clock
 * reaches the game's closing time.
 */
package com.telrorix.prolevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.adapter.DhaiNumberAdapter;
import com.telrorix.prolevel.adapter.HarupNumberAdapter;
import com.telrorix.prolevel.model.BottomNumberModel;
import com.telrorix.prolevel.model.PlayGameDataModel;
import com.telrorix.prolevel.network.APIService;
import com.telrorix.prolevel.network.ApiClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class NumberPlaySingleActivity extends AppCompatActivity {

    APIService mService;
    String userid,gameplayid;
    RecyclerView dhaiRecycler,harupRecycler;
    TextView titleName,totalBidAmountTV,availableBalTV;
    /**
     * The shown total is always one + two + three; two holds the latest harup amount and three the
     * latest dhai amount, each replaced by a new broadcast rather than added to.
     */
    int one = 0;
    int two = 0;
    int three = 0;
    Button submitGameButton;
    View viewLayout,viewLayout2,timeOverLayout;
    String availBal = "0";
    /**
     * Set only by the play-detail receivers and null until their board broadcasts; a null serial
     * id makes checkMinMoney skip that board.
     */
    String dhaiPlayList,harupPlayList;
    String harupId,dhaiId;
    ImageView goBack;
    PlayGameDataModel gameDataModel,gameDataModel1,gameDataModel2;
    List <PlayGameDataModel> gamePlayDetail;
    List<BottomNumberModel> nServices;
    DhaiNumberAdapter dAdapter;
    HarupNumberAdapter sAdapter;
    BottomNumberModel sModel;
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Poll interval in milliseconds, so the closing-time check runs about once a second.
     */
    int apiDelayed = 1 * 1000;
    /**
     * Minute resolution, for example "05:30 PM", so the check matches for that whole minute. The
     * "totime" extra must use this exact pattern, with English AM/PM, to ever match.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    String currentDateandTime;

    @Override
    protected void onResume() {
        super.onResume();
        // Checks every second whether the game's closing time has been reached
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                String finishTime = getIntent().getStringExtra("totime");
                currentDateandTime = sdf.format(new Date());
                // Reschedules before doing the check, so polling keeps running until onPause
                // removes the callback.
                handler.postDelayed(runnable, apiDelayed);

                LayoutInflater inflater = getLayoutInflater();
                timeOverLayout = inflater.inflate(R.layout.timeoverdialog, (ViewGroup)findViewById(R.id.customalertLytimeover));
                // Exact text match at minute resolution: a "totime" of "05:30 PM" matches any tick
                // from 17:30:00 to 17:30:59, so a screen paused through that whole minute never
                // sees the match.
                if(finishTime.equalsIgnoreCase(currentDateandTime)) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Toast:Gravity.TOP", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(timeOverLayout);
                    toast.show();
                    startActivity(new Intent(NumberPlaySingleActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, apiDelayed);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the poll while the screen is hidden; onResume posts a fresh one.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the four registrations made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(harupBidTotal);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(harupPlayDetails);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dhaiBidTotal);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dhaiPlayDetails);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_play);

        // Every submitted play is tagged with this id from the launching intent.
        gameplayid= getIntent().getStringExtra("gameplayid").toString();

        userid = StaticDataHelper.getStringFromPreferences(getApplicationContext(), "customerid");
        // Asynchronous. availBal stays "0", as the label shows, until the wallet answers.
        getMyBalance(userid);

        LocalBroadcastManager.getInstance(this).registerReceiver(harupBidTotal,
                new IntentFilter("custom-message3"));

        LocalBroadcastManager.getInstance(this).registerReceiver(harupPlayDetails,
                new IntentFilter("custom-message4"));

        LocalBroadcastManager.getInstance(this).registerReceiver(dhaiBidTotal,
                new IntentFilter("custom-message1"));

        LocalBroadcastManager.getInstance(this).registerReceiver(dhaiPlayDetails,
                new IntentFilter("custom-message2"));

        dhaiRecycler = findViewById(R.id.dhaiRecycler);
        harupRecycler = findViewById(R.id.harupRecycler);
        totalBidAmountTV = findViewById(R.id.totalBidAmountTV);
        availableBalTV = findViewById(R.id.availableBalTV);

        nServices = new ArrayList<>();
        // Has to run after the recyclers are found, because it attaches their layout managers and
        // adapters.
        nMainNumber();

        LayoutInflater inflater = getLayoutInflater();
        // Toast views are inflated once and reused: viewLayout for a bid over the balance,
        // viewLayout2 for a successful submit.
        viewLayout = inflater.inflate(R.layout.custom_toast_nomoney, (ViewGroup)findViewById(R.id.customNoMoneyLy));

        viewLayout2 = inflater.inflate(R.layout.custom_toast_success_layout, (ViewGroup)findViewById(R.id.customSuccess));

        submitGameButton = findViewById(R.id.submitGameButton);
        submitGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All validation waits for the server's minimum-bid reply; nothing is checked
                // locally before the request.
                checkMinMoney();
            }
        });
    }

    /**
     * Fills nServices with "0" to "9" and shows that same list in both five-column grids, giving
     * two rows of five.
     */
    private void nMainNumber(){

        for(int data = 0 ; data < 10 ; data++)
        {

            sModel = new BottomNumberModel();
            sModel.setNum(data+"");
            nServices.add(sModel);

            dhaiRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(),5));
            harupRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(),5));

            // Both adapters share nServices, so the ones set on the last pass hold all ten
            // entries.
            sAdapter = new HarupNumberAdapter(getApplication(),nServices);
            dAdapter = new DhaiNumberAdapter(getApplication(),nServices);
            dhaiRecycler.setAdapter(dAdapter);
            harupRecycler.setAdapter(sAdapter);

        }

    }

    /**
     * Takes the harup board's current total and redraws the overall sum; for example, harup 50
     * with dhai 20 shows 70.
     */
    public BroadcastReceiver harupBidTotal = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dynamicbidamount = intent.getStringExtra("dynamicbidamountharup");

            // The extra must be an integer string, because it is parsed with parseInt.
            two = Integer.parseInt(dynamicbidamount);
            totalBidAmountTV.setText(String.valueOf(one + two +three));
        }
    };

    /**
     * Keeps the harup board's amount details and serial id for checkMinMoney; the latest broadcast
     * overwrites the earlier one.
     */
    public BroadcastReceiver harupPlayDetails = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String harupplaydetail = intent.getStringExtra("harupplaydetails");
            String harupplayid = intent.getStringExtra("harupplayid");

            Log.e("harupplaydetails", harupplaydetail);
            Log.e("harupplayid", harupplayid);

            harupPlayList=harupplaydetail;
            harupId=harupplayid;

        }
    };

    /**
     * Same as harupBidTotal but for the dhai board, replacing three instead of two.
     */
    public BroadcastReceiver dhaiBidTotal = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dynamicbidamount = intent.getStringExtra("dynamicbidamountdhai");

            three = Integer.parseInt(dynamicbidamount);
            totalBidAmountTV.setText(String.valueOf(one + two +three));
        }
    };

    /**
     * Keeps the dhai board's amount details and serial id; the latest broadcast wins.
     */
    public BroadcastReceiver dhaiPlayDetails = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dhaiplaydetail = intent.getStringExtra("dhaiplaydetails");
            String dhaiplayid = intent.getStringExtra("dhaiplayid");

            Log.e("dhaiplaydetails", dhaiplaydetail);
            Log.e("dhaiplayid", dhaiplayid);

            dhaiPlayList=dhaiplaydetail;
            dhaiId=dhaiplayid;

        }
    };

    /**
     * Stores TotalBalance in availBal and in the label; an empty body, a non-"200" status, bad
     * JSON or a network failure leaves both unchanged.
     */
    private void getMyBalance(String userid) {
        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.walletBalance(userid);
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }
                try {

                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    String Status_Code = responsejobj.getString("Status_Code");

                    if (Status_Code.equalsIgnoreCase("200")) {
                        JSONArray coursearray = responsejobj.getJSONArray("ViewWallet");
                        // With several wallet entries, the last one's balance is the one kept.
                        for (int i = 0; i < coursearray.length(); i++) {

                            JSONObject datajobj = coursearray.getJSONObject(i);

                            String Balance = datajobj.getString("TotalBalance");

                            availBal=Balance;

                            availableBalTV.setText(Balance);

                        }
                    }

                    Log.e("Result", String.valueOf(""));
                } catch (IOException e) {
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

    /**
     * Sends one list. On "200" it shows the success toast and clears the task back to
     * MainActivity; otherwise it shows the server's Message. checkMinMoney calls this once per
     * board, so the first "200" reply closes the screen and a later one opens nothing more.
     */
    private void playGameDataSend(List <PlayGameDataModel> gameDataModel) {
        // Builds a new service instance on every call, so each submit goes through its own
        // request.
        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.playGameDataSend(gameDataModel);

        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }
                try {

                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);

                    String status = responsejobj.getString("Status_Code");
                    String Message = responsejobj.getString("Message");

                    if (status.equalsIgnoreCase("200")) {
                        // Skips the toast and navigation when the screen is already closing, for
                        // example when the other board's reply was handled first.
                        if (isFinishing()) {
                            return;
                        }
                        Toast toast = Toast.makeText(getApplicationContext(), "Toast:Gravity.TOP", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setView(viewLayout2);
                        toast.show();
                        startActivity(new Intent(NumberPlaySingleActivity.this,MainActivity.class));
                        // Closes every activity in this task, so the new MainActivity is left on
                        // its own.
                        finishAffinity();

                    } else {
                        // For any other status, the server's Message is shown as it is.
                        Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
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

    private void updateMyBalance (String userid,String availBal) {
        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.updateBalanceAfterPlay(userid,availBal);
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }
                try {

                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);

                    String status = responsejobj.getString("Status_Code");
                    status.equalsIgnoreCase("200");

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

    /**
     * Gets the minimum bid from "Check" and runs three tests in order for each entry: a total
     * above the balance shows the no-money toast, a nonzero total at or above BidAmount is
     * submitted, and anything else shows the minimum-bid message. For example, with a balance of
     * 100 and a minimum of 10, a total of 150 is refused for balance, 40 is submitted and 5 gets
     * the minimum message.
     */
    private void checkMinMoney(){
        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.checkmoney();
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }
                try {

                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    String Status_Code = responsejobj.getString("Status_Code");

                    if(Status_Code.equalsIgnoreCase("200")){
                        JSONArray coursearray = responsejobj.getJSONArray("Check");
                        for(int i=0; i<coursearray.length(); i++){

                            JSONObject datajobj= coursearray.getJSONObject(i);
                            String BidAmount = datajobj.getString("BidAmount");

                            // Before the wallet answers, availBal is "0", so any bid is over the
                            // balance. The total is parsed as a float here but as an int below, so
                            // the label must hold an integer string.
                            Float bidamt = Float.parseFloat(totalBidAmountTV.getText().toString());
                            Float avilamt = Float.parseFloat(availBal);

                            if (bidamt> avilamt){
                                Toast toast = Toast.makeText(getApplicationContext(), "Toast:Gravity.TOP", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(viewLayout);
                                toast.show();
                            }

                            else if(!totalBidAmountTV.getText().toString().equalsIgnoreCase("0") && (Integer.parseInt(totalBidAmountTV.getText().toString()) >= Integer.parseInt(BidAmount))){

                                String userId = userid;
                                String gamePlayId = gameplayid;
                                String harupSNo = harupId;
                                String dhaiSNo = dhaiId;
                                String harupAmount = harupPlayList;
                                String dhaiAmount = dhaiPlayList;

                                // A one-element request for each board that has broadcast, harup
                                // first and then dhai.
                                gameDataModel1 = new PlayGameDataModel();
                                gamePlayDetail = new ArrayList<>();
                                gameDataModel1.setUserID(userId);
                                gameDataModel1.setGamePlayID(gamePlayId);
                                gameDataModel1.setSNoType(harupSNo);
                                gameDataModel1.setAmount(harupAmount);
                                gamePlayDetail.add(gameDataModel1);
                                // A board that never broadcast its details has a null id and is
                                // not sent.
                                if (harupSNo != null) {
                                    playGameDataSend(gamePlayDetail);
                                }

                                gameDataModel2 = new PlayGameDataModel();
                                gamePlayDetail = new ArrayList<>();
                                gameDataModel2.setUserID(userId);
                                gameDataModel2.setGamePlayID(gamePlayId);
                                gameDataModel2.setSNoType(dhaiSNo);
                                gameDataModel2.setAmount(dhaiAmount);
                                gamePlayDetail.add(gameDataModel2);
                                if (dhaiSNo != null) {
                                    playGameDataSend(gamePlayDetail);
                                }

                            }

                            else {
                                // Shows the same minimum in English and in Hindi.
                                Toast.makeText(getApplicationContext(),"Minimum bid Rs."+BidAmount+"\nन्यूनतम बोली रु."+BidAmount,Toast.LENGTH_SHORT).show();
                            }

                           }
                        }
                    Log.e("Result", String.valueOf(""));
                } catch (IOException e) {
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
}
