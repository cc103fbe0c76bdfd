/*
 * Runs a betting screen with three number boards: a 5-column grid of two-digit numbers "00" to
 * "99", and two grids of single digits "0" to "9". Each board reports back through local
 * broadcasts, one carrying its running bid total and one carrying its play details and id. Six
 * receivers store these in shared fields and redraw the summed total. On start the wallet balance
 * is fetched; on submit the server's minimum bid is fetched, and after a one-second delay the
 * total is checked against balance and minimum and each board's amounts are screened. When all
 * boards pass, each board with an id is posted as its own request, and the first success reply
 * returns to the main screen.
 */
package com.telrorix.prolevel;

import android.app.ProgressDialog;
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
import com.telrorix.prolevel.adapter.NumberViewAdapter;
import com.telrorix.prolevel.model.BottomNumberModel;
import com.telrorix.prolevel.model.NumberViewModel;
import com.telrorix.prolevel.model.PlayGameDataModel;
import com.telrorix.prolevel.network.APIService;
import com.telrorix.prolevel.network.ApiClient;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NumberPlayActivity extends AppCompatActivity {
    RecyclerView numberViewRecycler, dhaiRecycler,harupRecycler;
    TextView titleName,availableBalTV,totalBidAmountTV;
    ImageView goBack;
    List<NumberViewModel> services;
    List<BottomNumberModel> nServices;
    NumberViewModel mModel;
    BottomNumberModel sModel;
    NumberViewAdapter mAdapter;
    HarupNumberAdapter sAdapter;
    DhaiNumberAdapter dAdapter;
    APIService mService;
    Button submitGameButton;
    View timeOverLayout;
    View viewLayout;
    View viewLayout2;
    /**
     * Last totals reported by the two-digit board (one) and the two single-digit boards (two,
     * three); the receivers display their sum, so a board later sending "0" removes only its own
     * share.
     */
    int one = 0, two = 0,three = 0;
    /**
     * availBal starts as "0" and is replaced by the wallet reply, so until that reply arrives any
     * positive total fails the balance check; the three play lists hold each board's details text
     * in brace-wrapped key=value form, which checkMinMoney parses.
     */
    String userid, availBal = "0", gameplayid,jodiId,harupId,dhaiId,jodiPlayList,harupPlayList,dhaiPlayList;
    PlayGameDataModel gameDataModel,gameDataModel1,gameDataModel2;



    /**
     * Replaced by a fresh one-element list before each board's send, so every request carries
     * exactly one board.
     */
    List<PlayGameDataModel> gamePlayDetail;



    private Date dateCompareOne;
    private Date dateCompareTwo;
    String totime;
    String currentDateandTime;
    private Date date;
    Runnable runnable;
    Handler handler = new Handler();
    Handler handler1 = new Handler();
    /**
     * Delay in milliseconds between the minimum-bid reply and the check that reads the total and
     * balance.
     */
    int apiDelayed = 1000;

    ProgressDialog loadingDialog;
    /**
     * 12-hour pattern with an AM/PM marker in the default locale, such as "07:30 PM"; it carries
     * no day, month or year fields.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");

    /**
     * Listens on action "custom-message" for the two-digit board's total as decimal text; parseInt
     * throws on a missing or non-integer extra, so the sender must put a whole number, e.g.
     * one=20, two=5, three=0 shows "25".
     */
    public BroadcastReceiver jodiBidTotal = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dynamicbidamount = intent.getStringExtra("dynamicbidamountjodi");
            Log.e("dynamicbidamount",dynamicbidamount);
            one = Integer.parseInt(dynamicbidamount);
            totalBidAmountTV.setText(String.valueOf(one+two+three));
        }
    };
    /**
     * Listens on "custom-message0" and keeps the two-digit board's details text and id; these are
     * read only when the submit check runs, so a later broadcast simply overwrites an earlier one.
     */
    public BroadcastReceiver jodiPlayDetails = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jodiplaydetail = intent.getStringExtra("jodiplaydetails");
            String jodiplayid = intent.getStringExtra("jodiplayid");
            Log.e("jodiplaydetail",jodiplaydetail);
            Log.e("jodiplayid",jodiplayid);
            jodiPlayList=jodiplaydetail;
            jodiId = jodiplayid;
        }
    };
    /**
     * Listens on "custom-message3" and stores the first single-digit board's total in two, then
     * redraws the same three-way sum.
     */
    public BroadcastReceiver harupBidTotal = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dynamicbidamount = intent.getStringExtra("dynamicbidamountharup");
            two = Integer.parseInt(dynamicbidamount);
            totalBidAmountTV.setText(String.valueOf(one+two+three));
        }
    };
    /**
     * Listens on "custom-message4" for the first single-digit board's details and id, overwriting
     * any earlier values.
     */
    public BroadcastReceiver harupPlayDetails = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String harupplaydetail = intent.getStringExtra("harupplaydetails");
            String harupplayid = intent.getStringExtra("harupplayid");
            Log.e("harupplaydetails",harupplaydetail);
            Log.e("harupplayid",harupplayid);
            harupPlayList=harupplaydetail;
            harupId = harupplayid;
        }
    };
    /**
     * Listens on "custom-message1" and stores the second single-digit board's total in three
     * before redrawing the sum.
     */
    public BroadcastReceiver dhaiBidTotal = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dynamicbidamount = intent.getStringExtra("dynamicbidamountdhai");
            three = Integer.parseInt(dynamicbidamount);
            totalBidAmountTV.setText(String.valueOf(one+two+three));
        }
    };
    /**
     * Listens on "custom-message2" for the second single-digit board's details and id.
     */
    public BroadcastReceiver dhaiPlayDetails = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dhaiplaydetail = intent.getStringExtra("dhaiplaydetails");
            String dhaiplayid = intent.getStringExtra("dhaiplayid");
            Log.e("dhaiplaydetails",dhaiplaydetail);
            Log.e("dhaiplayid",dhaiplayid);
            dhaiPlayList=dhaiplaydetail;
            dhaiId = dhaiplayid;
        }
    };

    // Falls back to the epoch when the text doesn't parse
    private Date parseDate(String date) {
        try {
            // Only hour, minute and AM/PM are read, so "07:30 PM" yields 19:30 on 1 January 1970
            // in the default time zone.
            return sdf.parse(date);
        } catch (ParseException e) {
            return new Date(0L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes pending posts of runnable from handler when the screen leaves the foreground;
        // delayed checks posted on handler1 are not removed here and can still run after a pause.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters each of the six receivers registered in onCreate; LocalBroadcastManager is
        // an app-wide singleton and would otherwise keep a reference to, and deliver to, this
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(jodiBidTotal);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(jodiPlayDetails);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(harupBidTotal);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(harupPlayDetails);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dhaiBidTotal);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dhaiPlayDetails);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_play);
        dhaiRecycler = findViewById(R.id.dhaiRecycler);
        harupRecycler = findViewById(R.id.harupRecycler);

        totalBidAmountTV= findViewById(R.id.totalBidAmountTV);


        // Shown while a submit check is pending; every rejection path dismisses it, while the
        // success path leaves the screen instead.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Please Wait...");
        loadingDialog.setMessage("Submitting your game.");


        // The balance request starts here, but its callback is delivered on the main thread after
        // onCreate returns, so availableBalTV, assigned further down, is already set when the
        // reply writes to it.
        userid = StaticDataHelper.getStringFromPreferences(getApplicationContext(), "customerid");
        getMyBalance(userid);
        goBack = findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberPlayActivity.this.onBackPressed();
            }
        });

        titleName = findViewById(R.id.titleName);
        titleName.setText(getIntent().getStringExtra("gamename"));
        // The launching intent must carry "gameplayid"; calling toString on a missing extra throws
        // NullPointerException and the screen fails to open.
        gameplayid = getIntent().getStringExtra("gameplayid").toString();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated once and reused as the custom view of the not-enough-money toast; the next
        // inflate is reused as the success toast.
        viewLayout = inflater.inflate(R.layout.custom_toast_nomoney,
                (ViewGroup) findViewById(R.id.customNoMoneyLy));

        viewLayout2 = inflater.inflate(R.layout.custom_toast_success_layout,
                (ViewGroup) findViewById(R.id.customSuccess));

        submitGameButton = findViewById(R.id.submitGameButton);
        submitGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission is driven entirely by the minimum-bid reply; nothing is validated
                // locally before that request is made.
                checkMinMoney();
            }
        });

        // Each board uses two actions, one for its total and one for its details; the receivers
        // must be registered for the boards' broadcasts to reach this screen, and a broadcast sent
        // before registration is not queued.
        LocalBroadcastManager.getInstance(this).registerReceiver(jodiBidTotal,
                new IntentFilter("custom-message"));

        LocalBroadcastManager.getInstance(this).registerReceiver(jodiPlayDetails,
                new IntentFilter("custom-message0"));

        LocalBroadcastManager.getInstance(this).registerReceiver(harupBidTotal,
                new IntentFilter("custom-message3"));

        LocalBroadcastManager.getInstance(this).registerReceiver(harupPlayDetails,
                new IntentFilter("custom-message4"));

        LocalBroadcastManager.getInstance(this).registerReceiver(dhaiBidTotal,
                new IntentFilter("custom-message1"));

        LocalBroadcastManager.getInstance(this).registerReceiver(dhaiPlayDetails,
                new IntentFilter("custom-message2"));

        numberViewRecycler = findViewById(R.id.numberViewRecycler);
        availableBalTV = findViewById(R.id.availableBalTV);
        // The lists are created after the views are looked up and before setNumber and setNumberS
        // fill them.
        services = new ArrayList<NumberViewModel>();
        nServices = new ArrayList<BottomNumberModel>();
        setNumber();
        setNumberS();
    }

    /**
     * Writes the given total straight to the view without touching one, two or three, so the next
     * board broadcast replaces it with their sum.
     */
    public void setbidamt(int total) {
        totalBidAmountTV.setText(""+total);
    }

    private void compareTime() {
        if (currentDateandTime.equalsIgnoreCase(totime)) {
            startActivity(new Intent(NumberPlayActivity.this, MainActivity.class));
            finish();
        } else {
            try {
                compareTime();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Sends the user id and a balance text to the balance-update endpoint; a null body returns
     * early, and JSON or read errors are only printed.
     */
    private void updateMyBalance(String userid, String availBal) {

        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.updateBalanceAfterPlay(userid, availBal);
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
                    boolean status = responsejobj.getString("Status_Code").equalsIgnoreCase("200");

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



    private void getMyBalance(String userid) {
        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.walletBalance(userid);
        // A null body, a failed call or a non-200 code leaves availBal at its previous value,
        // which is "0" on a fresh screen.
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
                    if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")) {
                        JSONArray coursearray = responsejobj.getJSONArray("ViewWallet");
                        // Each entry overwrites availBal and the view, so with several wallet rows
                        // the last TotalBalance is the one compared against bids.
                        for (int i = 0; i < coursearray.length(); i++) {
                            String Balance = coursearray.getJSONObject(i).getString("TotalBalance");
                            availBal = Balance;

                            availableBalTV.setText(Balance);;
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
    private void playGameDataSend(List<PlayGameDataModel> gameDataModel) {

        mService = ApiClient.getClient().create(APIService.class);
        // Posts a list holding one board's play; the three boards are sent as separate
        // asynchronous calls, so their replies can arrive in any order.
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
                    // A missing "Status_Code" or "Message" key throws JSONException, which is
                    // caught below, so that reply neither shows the toast nor leaves the screen.
                    boolean status = responsejobj.getString("Status_Code").equalsIgnoreCase("200");
                    String msg = responsejobj.getString("Message");
                    // The first accepted board closes the screen; the later answers open nothing more.
                    if (status && !isFinishing()){

                        Toast toast = Toast.makeText(getApplicationContext(), "Toast:Gravity.TOP", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setView(viewLayout2);
                        toast.show();
                        startActivity(new Intent(NumberPlayActivity.this,MainActivity.class));
                        finishAffinity();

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

    private void isDataSended(int count) {

    }

    private void setNumber() {

        for (int i = 0; i < 100; i++) {
            mModel = new NumberViewModel();
            // Numbers below 10 get a leading zero so all 100 labels have two digits: 7 becomes
            // "07", while 42 stays "42".
            if (i < 10) {
                mModel.setNumber("0"+String.valueOf(i));
                mModel.setTvnumber("0"+String.valueOf(i));
            }
            else {
                mModel.setNumber(String.valueOf(i));
                mModel.setTvnumber(String.valueOf(i));
            }
            services.add(mModel);
            // A grid of 5 columns lays the 100 entries out as 20 rows.
            numberViewRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
            mAdapter = new NumberViewAdapter(NumberPlayActivity.this, services,"0");
            numberViewRecycler.setAdapter(mAdapter);
        }

    }
    private void setNumberS() {

        for (int j = 0; j < 10; j++) {
            sModel=new BottomNumberModel();
            sModel.setNum(String.valueOf(j));
            sModel.setNumbertv(String.valueOf(j));
            // Both single-digit boards are given the same nServices list object holding "0" to
            // "9", so any change to that list shows on both boards; their adapters receive the
            // application rather than this activity.
            nServices.add(sModel);
            dhaiRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
            harupRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
            sAdapter = new HarupNumberAdapter(getApplication(),nServices);
            dAdapter = new DhaiNumberAdapter(getApplication(), nServices);
            dhaiRecycler.setAdapter(dAdapter);
            harupRecycler.setAdapter(sAdapter);
        }

    }
    private void checkMinMoney() {

        mService = ApiClient.getClient().create(APIService.class);
        // Asks the server for the minimum bid; each object in the reply's "Check" array supplies a
        // BidAmount.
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
                    if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")) {
                        JSONArray coursearray = responsejobj.getJSONArray("Check");
                        // Each entry in "Check" shows the dialog and schedules its own check with
                        // its own BidAmount, one delayed run per entry.
                        for (int i = 0; i < coursearray.length(); i++) {
                            String BidAmount = coursearray.getJSONObject(i).getString("BidAmount");
                            loadingDialog.show();
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The total is read from the view only after the delay, so a
                                    // board broadcast arriving within those 1000 ms is included.
                                    // For example, a total of "60" passes against an availBal of
                                    // "100", but against the initial "0" it shows the no-money
                                    // toast.
                                    float bidamt = Float.parseFloat(totalBidAmountTV.getText().toString());
                                    float avilamt = Float.parseFloat(availBal);
                                    if (bidamt > avilamt) {
                                        Toast toast = Toast.makeText(getApplicationContext(), "Toast:Gravity.TOP", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setView(viewLayout);
                                        toast.show();
                                        loadingDialog.dismiss();
                                    } else {
                                        // A total of exactly "0" gets the minimum-bid toast
                                        // without any comparison, because nothing has been bid.
                                        if (totalBidAmountTV.getText().toString().equalsIgnoreCase("0")) {
                                            Toast.makeText(getApplicationContext(), "Minimum bid Rs." + BidAmount+"\nन्यूनतम बोली रु."+BidAmount, Toast.LENGTH_SHORT).show();
                                            loadingDialog.dismiss();
                                        } else if (Integer.parseInt(totalBidAmountTV.getText().toString())>= Integer.parseInt(BidAmount)) {
                                            final String  userIdValue = userid;
                                            final String gamePlayIdValue = gameplayid;
                                            final String jodiIdValue = jodiId;
                                            final String harupIdValue = harupId;
                                            final String   dhaiIdValue = dhaiId;
                                            final String jodiAmount = jodiPlayList;
                                            final String harupAmount = harupPlayList;
                                            final String dhaiAmount = dhaiPlayList;

                                            // A flag turns true only when its board has no
                                            // details, or when none of its amounts is a single
                                            // digit from 1 to 9; all three flags must be true
                                            // before anything is sent.
                                            Boolean isJodiMin = false;
                                            Boolean isHarupMin = false;
                                            Boolean isDhaiMin = false;

                                            try {

                                                // Details that are null, empty or "{}" mean the
                                                // board was not played, which counts as passing.
                                                if (!(jodiPlayList != null && !jodiPlayList.isEmpty() && !jodiPlayList.equalsIgnoreCase("{}")))
                                                {
                                                    isJodiMin = true;
                                                }
                                                else
                                                {
                                                    // Tracing "{12=5, 34=50}": the braces are stripped
                                                    // and the text split on commas into "12=5" and "
                                                    // 34=50", then on "=" into keys "12" and " 34" (keys
                                                    // keep the leading space, only values are trimmed)
                                                    // with values "5" and "50".
                                                    String[] pairs = jodiPlayList.replace("{","").replace("}","").split(",");
                                                    Map<String,String> jodiAmounts=new HashMap<>();
                                                    for(String string:pairs)
                                                    {
                                                        String[] splited = string.split("=");
                                                        // A pair without "=" makes splited[1] throw; the
                                                        // catch below logs the error, and the flags left
                                                        // false stop the send.
                                                        jodiAmounts.put(splited[0],splited[1].trim());
                                                    }
                                                    System.out.println(jodiAmounts);
                                                    System.out.println("jodiAmounts--->"+jodiAmounts.containsValue("5"));

                                                    // containsValue matches whole strings, so only an
                                                    // amount of exactly 1 to 9 fails: "5" fails, while
                                                    // "50" and "10" pass, so the example above is
                                                    // rejected because of "5".
                                                    if (!jodiAmounts.containsValue("1") && !jodiAmounts.containsValue("2") && !jodiAmounts.containsValue("3") && !jodiAmounts.containsValue("4") && !jodiAmounts.containsValue("5") && !jodiAmounts.containsValue("6") && !jodiAmounts.containsValue("7") && !jodiAmounts.containsValue("8") && !jodiAmounts.containsValue("9"))
                                                    {
                                                        isJodiMin = true;
                                                    } else {
                                                        // On a failure the dialog is dismissed and the flag
                                                        // stays false; the other boards are still checked
                                                        // and may show the same toast again.
                                                        loadingDialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "Minimum bid Rs." + BidAmount+"\nन्यूनतम बोली रु."+BidAmount, Toast.LENGTH_SHORT).show();


                                                    }

                                                }

                                                // Applies the same parsing and single-digit screen
                                                // as the two-digit board to the first single-digit
                                                // board's details.
                                                if (!(harupPlayList != null && !harupPlayList.isEmpty() && !harupPlayList.equalsIgnoreCase("{}")))
                                                {
                                                    isHarupMin = true;
                                                }
                                                else
                                                {
                                                    String[] pairs = harupPlayList.replace("{","").replace("}","").split(",");
                                                    Map<String,String> harupAmounts=new HashMap<String,String>();
                                                    for(String string:pairs)
                                                    {
                                                        String[] splited = string.split("=");
                                                        harupAmounts.put(splited[0],splited[1].trim());
                                                    }
                                                    System.out.println(harupAmounts);

                                                    if (!harupAmounts.containsValue("1") && !harupAmounts.containsValue("2") && !harupAmounts.containsValue("3") && !harupAmounts.containsValue("4") && !harupAmounts.containsValue("5") && !harupAmounts.containsValue("6") && !harupAmounts.containsValue("7") && !harupAmounts.containsValue("8") && !harupAmounts.containsValue("9"))
                                                    {
                                                        isHarupMin = true;
                                                    } else {
                                                        loadingDialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "Minimum bid Rs." + BidAmount+"\nन्यूनतम बोली रु."+BidAmount, Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                // Applies the same parsing and single-digit screen
                                                // to the second single-digit board's details.
                                                if (!(dhaiPlayList != null && !dhaiPlayList.isEmpty() && !dhaiPlayList.equalsIgnoreCase("{}")))
                                                {
                                                    isDhaiMin = true;
                                                }
                                                else
                                                {
                                                    String[] pairs = dhaiPlayList.replace("{","").replace("}","").split(",");
                                                    Map<String,String> dhaiAmounts=new HashMap<String,String>();
                                                    for(String string:pairs)
                                                    {
                                                        String[] splited = string.split("=");
                                                        dhaiAmounts.put(splited[0],splited[1].trim());
                                                    }
                                                    System.out.println(dhaiAmounts);
                                                    if (!dhaiAmounts.containsValue("1") && !dhaiAmounts.containsValue("2") && !dhaiAmounts.containsValue("3") && !dhaiAmounts.containsValue("4") && !dhaiAmounts.containsValue("5") && !dhaiAmounts.containsValue("6") && !dhaiAmounts.containsValue("7") && !dhaiAmounts.containsValue("8") && !dhaiAmounts.containsValue("9"))
                                                    {
                                                        isDhaiMin = true;
                                                    } else {
                                                        loadingDialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "Minimum bid Rs." + BidAmount+"\nन्यूनतम बोली रु."+BidAmount, Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                            }
                                            catch (Exception ex)
                                            {
                                                // Any parse error ends the try here, skipping the
                                                // remaining board checks; any flag not yet set stays
                                                // false, so no request is sent.
                                                Log.e("Exception-121--->",ex.toString());
                                            }

                                            // Each board builds its own model and list; a board
                                            // whose id never arrived by broadcast is skipped, so
                                            // with only the two-digit board played, just one
                                            // request goes out.
                                            if (isJodiMin.equals(true) && isHarupMin.equals(true) && isDhaiMin.equals(true)) {
                                                gameDataModel = new PlayGameDataModel();
                                                gamePlayDetail = new ArrayList<>();
                                                gameDataModel.setUserID(userIdValue);
                                                gameDataModel.setGamePlayID(gamePlayIdValue);
                                                gameDataModel.setSNoType(jodiIdValue);
                                                gameDataModel.setAmount(jodiAmount);
                                                gamePlayDetail.add(gameDataModel);
                                                // A null id means no details broadcast came from
                                                // this board, and sending is skipped.
                                                if (jodiIdValue != null) {
                                                    playGameDataSend(gamePlayDetail);
                                                }

                                                gameDataModel1 = new PlayGameDataModel();
                                                gamePlayDetail = new ArrayList<>();
                                                gameDataModel1.setUserID(userIdValue);
                                                gameDataModel1.setGamePlayID(gamePlayIdValue);
                                                gameDataModel1.setSNoType(harupIdValue);
                                                gameDataModel1.setAmount(harupAmount);
                                                gamePlayDetail.add(gameDataModel1);
                                                if (harupIdValue != null) {
                                                    playGameDataSend(gamePlayDetail);
                                                }

                                                gameDataModel2 = new PlayGameDataModel();
                                                gamePlayDetail = new ArrayList<>();
                                                gameDataModel2.setUserID(userIdValue);
                                                gameDataModel2.setGamePlayID(gamePlayIdValue);
                                                gameDataModel2.setSNoType(dhaiIdValue);
                                                gameDataModel2.setAmount(dhaiAmount);
                                                gamePlayDetail.add(gameDataModel2);
                                                if (dhaiIdValue != null) {
                                                    playGameDataSend(gamePlayDetail);
                                                }

                                            }
                                        } else {
                                            // Reached when the total is positive but below
                                            // BidAmount.
                                            Toast.makeText(getApplicationContext(), "Minimum bid Rs." + BidAmount+"\nन्यूनतम बोली रु."+BidAmount, Toast.LENGTH_SHORT).show();
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }
                            }, apiDelayed);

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
