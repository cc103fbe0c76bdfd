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
    View viewLayoutt;
    View viewLayout;
    View viewLayout2;
    int one = 0, two = 0,three = 0;
    String userid, availBal = "0", gameplayid,jodiId,harupId,dhaiId,jodiPlayList,harupPlayList,dhaiPlayList;
    PlayGameDataModel gameDataModel,gameDataModel1,gameDataModel2;



    List<PlayGameDataModel> gamePlayDetail;



    private Date dateCompareOne;
    private Date dateCompareTwo;
    String totime;
    String currentDateandTime;
    private Date date;
    Runnable runnable;
    Handler handler = new Handler();
    Handler handler1 = new Handler();
    int apiDelayed = 1000;

    ProgressDialog loadingDialog;
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dynamicbidamount = intent.getStringExtra("dynamicbidamountjodi");
            Log.e("dynamicbidamount",dynamicbidamount);
            one = Integer.parseInt(dynamicbidamount);
            totalBidAmountTV.setText(String.valueOf(one+two+three));
        }
    };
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
    public BroadcastReceiver mMessageReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dynamicbidamount = intent.getStringExtra("dynamicbidamountharup");
            two = Integer.parseInt(dynamicbidamount);
            totalBidAmountTV.setText(String.valueOf(one+two+three));
        }
    };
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
    public BroadcastReceiver mMessageReceiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dynamicbidamount = intent.getStringExtra("dynamicbidamountdhai");
            three = Integer.parseInt(dynamicbidamount);
            totalBidAmountTV.setText(String.valueOf(one+two+three));
        }
    };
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
            return sdf.parse(date);
        } catch (ParseException e) {
            return new Date(0L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(jodiPlayDetails);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver2);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(harupPlayDetails);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver3);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dhaiPlayDetails);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_play);
        dhaiRecycler = findViewById(R.id.dhaiRecycler);
        harupRecycler = findViewById(R.id.harupRecycler);

        totalBidAmountTV= findViewById(R.id.totalBidAmountTV);


        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Please Wait...");
        loadingDialog.setMessage("Submitting your game.");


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
        gameplayid = getIntent().getStringExtra("gameplayid").toString();
        LayoutInflater inflater = getLayoutInflater();
        viewLayout = inflater.inflate(R.layout.custom_toast_nomoney,
                (ViewGroup) findViewById(R.id.customNoMoneyLy));

        viewLayout2 = inflater.inflate(R.layout.custom_toast_success_layout,
                (ViewGroup) findViewById(R.id.customSuccess));

        submitGameButton = findViewById(R.id.submitGameButton);
        submitGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMinMoney();
            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message"));

        LocalBroadcastManager.getInstance(this).registerReceiver(jodiPlayDetails,
                new IntentFilter("custom-message0"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver2,
                new IntentFilter("custom-message3"));

        LocalBroadcastManager.getInstance(this).registerReceiver(harupPlayDetails,
                new IntentFilter("custom-message4"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver3,
                new IntentFilter("custom-message1"));

        LocalBroadcastManager.getInstance(this).registerReceiver(dhaiPlayDetails,
                new IntentFilter("custom-message2"));

        numberViewRecycler = findViewById(R.id.numberViewRecycler);
        availableBalTV = findViewById(R.id.availableBalTV);
        services = new ArrayList<NumberViewModel>();
        nServices = new ArrayList<BottomNumberModel>();
        setNumber();
        setNumberS();
    }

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

    private void BupdateMyalance(String userid, String availBal) {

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
            if (i < 10) {
                mModel.setNumber("0"+String.valueOf(i));
                mModel.setTvnumber("0"+String.valueOf(i));
            }
            else {
                mModel.setNumber(String.valueOf(i));
                mModel.setTvnumber(String.valueOf(i));
            }
            services.add(mModel);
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
                        for (int i = 0; i < coursearray.length(); i++) {
                            String BidAmount = coursearray.getJSONObject(i).getString("BidAmount");
                            loadingDialog.show();
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    float bidamt = Float.parseFloat(totalBidAmountTV.getText().toString());
                                    float avilamt = Float.parseFloat(availBal);
                                    if (bidamt > avilamt) {
                                        Toast toast = Toast.makeText(getApplicationContext(), "Toast:Gravity.TOP", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setView(viewLayout);
                                        toast.show();
                                        loadingDialog.dismiss();
                                    } else {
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

                                            Boolean isJodiMin = false;
                                            Boolean isHarupMin = false;
                                            Boolean isDhaiMin = false;

                                            try {

                                                if (!(jodiPlayList != null && !jodiPlayList.isEmpty() && !jodiPlayList.equalsIgnoreCase("{}")))
                                                {
                                                    isJodiMin = true;
                                                }
                                                else
                                                {
                                                    String[] arr1 = jodiPlayList.replace("{","").replace("}","").split(",");
                                                    Map<String,String> mapppp1=new HashMap<>();
                                                    for(String string:arr1)
                                                    {
                                                        String[] splited = string.split("=");
                                                        mapppp1.put(splited[0],splited[1].trim());
                                                    }
                                                    System.out.println(mapppp1);
                                                    System.out.println("mapppp1--->"+mapppp1.containsValue("5"));

                                                    if (!mapppp1.containsValue("1") && !mapppp1.containsValue("2") && !mapppp1.containsValue("3") && !mapppp1.containsValue("4") && !mapppp1.containsValue("5") && !mapppp1.containsValue("6") && !mapppp1.containsValue("7") && !mapppp1.containsValue("8") && !mapppp1.containsValue("9"))
                                                    {
                                                        isJodiMin = true;
                                                    } else {
                                                        loadingDialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "Minimum bid Rs." + BidAmount+"\nन्यूनतम बोली रु."+BidAmount, Toast.LENGTH_SHORT).show();


                                                    }

                                                }

                                                if (!(harupPlayList != null && !harupPlayList.isEmpty() && !harupPlayList.equalsIgnoreCase("{}")))
                                                {
                                                    isHarupMin = true;
                                                }
                                                else
                                                {
                                                    String[] arr1 = harupPlayList.replace("{","").replace("}","").split(",");
                                                    Map<String,String> mapppp2=new HashMap<String,String>();
                                                    for(String string:arr1)
                                                    {
                                                        String[] splited = string.split("=");
                                                        mapppp2.put(splited[0],splited[1].trim());
                                                    }
                                                    System.out.println(mapppp2);

                                                    if (!mapppp2.containsValue("1") && !mapppp2.containsValue("2") && !mapppp2.containsValue("3") && !mapppp2.containsValue("4") && !mapppp2.containsValue("5") && !mapppp2.containsValue("6") && !mapppp2.containsValue("7") && !mapppp2.containsValue("8") && !mapppp2.containsValue("9"))
                                                    {
                                                        isHarupMin = true;
                                                    } else {
                                                        loadingDialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "Minimum bid Rs." + BidAmount+"\nन्यूनतम बोली रु."+BidAmount, Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                if (!(dhaiPlayList != null && !dhaiPlayList.isEmpty() && !dhaiPlayList.equalsIgnoreCase("{}")))
                                                {
                                                    isDhaiMin = true;
                                                }
                                                else
                                                {
                                                    String[] arr1 = dhaiPlayList.replace("{","").replace("}","").split(",");
                                                    Map<String,String> mapppp3=new HashMap<String,String>();
                                                    for(String string:arr1)
                                                    {
                                                        String[] splited = string.split("=");
                                                        mapppp3.put(splited[0],splited[1].trim());
                                                    }
                                                    System.out.println(mapppp3);
                                                    if (!mapppp3.containsValue("1") && !mapppp3.containsValue("2") && !mapppp3.containsValue("3") && !mapppp3.containsValue("4") && !mapppp3.containsValue("5") && !mapppp3.containsValue("6") && !mapppp3.containsValue("7") && !mapppp3.containsValue("8") && !mapppp3.containsValue("9"))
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
                                                Log.e("Exception-121--->",ex.toString());
                                            }

                                            if (isJodiMin.equals(true) && isHarupMin.equals(true) && isDhaiMin.equals(true)) {
                                                gameDataModel = new PlayGameDataModel();
                                                gamePlayDetail = new ArrayList<>();
                                                gameDataModel.setUserID(userIdValue);
                                                gameDataModel.setGamePlayID(gamePlayIdValue);
                                                gameDataModel.setSNoType(jodiIdValue);
                                                gameDataModel.setAmount(jodiAmount);
                                                gamePlayDetail.add(gameDataModel);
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
