/*
 * Runs one number-wheel betting screen, where a countdown drives a cycle of betting, spinning and
 * showing a result. spinnerGameTiming starts the first SimpleCountDownTimer from the server's
 * remaining minutes and seconds. When the display reads 01:00, the digit grid and bet button hide
 * and spinnerResult fetches the result digit. That digit, kept in upcomingResult, drives
 * spinWheel, then settleWheel, then CalculatePoint, which turns the final angle back into a digit
 * through the reversed sectors array; when the countdown ends, a new one starts and betting
 * reopens. Bets combine values that arrive by local broadcast, are checked against the wallet
 * balance fetched from the server, and are posted by playSpinner; past results are cached in
 * preferences as a "|"-joined string and shown by getLastFiveResult.
 */
package com.telrorix.prolevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.adapter.SpinnerNumberAdapter;
import com.telrorix.prolevel.model.BottomNumberModel;
import com.telrorix.prolevel.model.SpinnerDataModel;
import com.telrorix.prolevel.network.APIService;
import com.telrorix.prolevel.network.ApiClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the countdown's listener. onCountDownFinished replaces simpleCountDownTimer each round,
 * so the pause in onDestroy reaches only the timer that is current at that moment.
 */
public class SpinnerPlayGameActivity extends AppCompatActivity implements SimpleCountDownTimer.OnCountDownListener {
    /**
     * onCreate reverses this array in place through Arrays.asList, giving 0,9,8,7,6,5,4,3,2,1.
     * CalculatePoint uses index k for the 36-degree sector starting at 36*k, so 30 degrees reads
     * "0" and 330 reads "1".
     */
    String[] sectors = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    TextView countDownTimingTV;
    TextView lastResultTV;
    TextView lastFiveResultTV;
    TextView spinnerAvailableBalance;
    SimpleCountDownTimer simpleCountDownTimer;
    TextView spinnerBidAmount;
    Button betNowButton;
    APIService mService;
    /**
     * Written only by the spinnerBidTotal receiver, which also copies it into spinnerBidAmount.
     * The bet check parses that label's text rather than this field.
     */
    int bidamount;
    String userId;
    RecyclerView spinnerRecycler;
    List<BottomNumberModel> nServices;
    BottomNumberModel sModel;
    SpinnerNumberAdapter sAdapter;
    ImageView wheeling;
    String resultNum;
    int currentMin;
    int currentSec;
    List<SpinnerDataModel> gamePlayDetail;
    SpinnerDataModel spinnerDataModel;
    int passingMin;
    String timingFromIntent;
    int passingSec;
    /**
     * Result digit as text, set in spinnerResult's callback. spinWheel and settleWheel call
     * toString on it, so it must be set before either runs.
     */
    String upcomingResult;
    ImageView goBackImg;
    private static final String TAG = "SpinnerTiming";
    private static CountDownTimer countDownTimer;
    /**
     * spinnerResultedNumber appends to this list and reads it back by loop index, so every caller
     * replaces it with an empty list first. It stays null until onCreate's first-run branch or
     * spinnerResult creates it.
     */
    List<String> lastFiveNum;
    public int counter;
    public BroadcastReceiver spinnerBidTotal = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String spinnerbid = intent.getStringExtra("dynamicbidamountspinner");
            // The extra must hold an integer string; parseInt throws on a missing or non-numeric
            // value.
            SpinnerPlayGameActivity.this.bidamount = Integer.parseInt(spinnerbid);
            SpinnerPlayGameActivity.this.spinnerBidAmount.setText(String.valueOf(SpinnerPlayGameActivity.this.bidamount));
        }
    };
    public BroadcastReceiver spinnerPlayDetails = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String spinnerplaydetails = intent.getStringExtra("spinnerplaydetails");
            String spinnerplayid = intent.getStringExtra("spinnerplayid");
            Log.e("spinnerplaydetails", spinnerplaydetails);
            Log.e("spinnerplayid", spinnerplayid);
            // This string becomes the Amount of the next bet. Until a broadcast arrives it is
            // null, and a bet would carry that null.
            SpinnerPlayGameActivity.this.spinnerPlayList = spinnerplaydetails;
        }
    };
    String spinnerPlayList;

    protected void onDestroy() {
        super.onDestroy();
        // The countdown and the receivers would otherwise keep running for a closed screen.
        if (this.simpleCountDownTimer != null) {
            this.simpleCountDownTimer.pause();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.spinnerBidTotal);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.spinnerPlayDetails);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner_play_game);
        // Retrofit delivers its callback on the main thread, which is busy with onCreate until it
        // returns. So the timer starts only after the views below have been found, even though
        // this call comes first.
        spinnerGameTiming();
        // A persisted flag: when it is false, history is fetched and the flag is set to true.
        // Later launches skip this fetch unless the flag is cleared, and lastFiveNum then stays
        // null until spinnerResult creates it.
        if (!StaticDataHelper.getBooleanFromPreferences(getApplicationContext(), "whatisstatus")) {
            this.lastFiveNum = new ArrayList<>();
            spinnerResultedNumber();
            StaticDataHelper.setBooleanInPreferences(getApplicationContext(), "whatisstatus", true);
        }
        this.timingFromIntent = getIntent().getStringExtra("textClock");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Taken once when the screen is created, for example "14:05:09". Every bet sent from this
        // screen carries this same time, not the time of the click.
        final String currentDateandTime = sdf.format(new Date());
        this.userId = StaticDataHelper.getStringFromPreferences(getApplication(), "customerid");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.spinnerBidTotal, new IntentFilter("custom-message9"));
        // Both receivers are unregistered in onDestroy, which keeps registration and removal
        // paired for each instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.spinnerPlayDetails, new IntentFilter("custom-message99"));
        this.goBackImg = findViewById(R.id.goBackImg);
        this.goBackImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SpinnerPlayGameActivity.this.onBackPressed();
            }
        });
        this.betNowButton = findViewById(R.id.betNowButton);
        this.wheeling = findViewById(R.id.wheel);
        // Must run before any CalculatePoint call, because the sector indexes assume the reversed
        // order.
        Collections.reverse(Arrays.asList(this.sectors));
        this.countDownTimingTV = findViewById(R.id.countDownTimingTV);
        this.lastResultTV = findViewById(R.id.lastResultTV);
        this.lastFiveResultTV = findViewById(R.id.lastFiveResultTV);
        this.spinnerAvailableBalance = findViewById(R.id.spinnerAvailableBalance);
        this.spinnerBidAmount = findViewById(R.id.spinnerBidAmount);
        this.spinnerRecycler = findViewById(R.id.spinnerRecycler);
        // spinnerActivity adds to this list, so it has to exist before that call.
        this.nServices = new ArrayList<>();
        spinnerActivity();
        // The first balance arrives asynchronously; until then the label shows whatever the layout
        // gives it.
        getUserData(this.userId);
        View.OnClickListener betNowListener = new View.OnClickListener() {
            public void onClick(View view) {
                // This refresh is asynchronous, so the checks below still compare against the
                // balance shown before the click.
                SpinnerPlayGameActivity.this.getUserData(SpinnerPlayGameActivity.this.userId);
                SpinnerPlayGameActivity.this.gamePlayDetail = new ArrayList<>();
                // Both labels must hold numeric text, or Float.parseFloat throws inside the click
                // handler.
                float bid = Float.parseFloat(SpinnerPlayGameActivity.this.spinnerBidAmount.getText().toString());
                float net = Float.parseFloat(SpinnerPlayGameActivity.this.spinnerAvailableBalance.getText().toString());
                // The balance test comes first. Bid 5 with balance 3 gets the balance message, bid
                // 5 with balance 100 gets the minimum message, and bid 50 with balance 100 is
                // sent.
                if (bid > net) {
                    Toast.makeText(SpinnerPlayGameActivity.this.getApplicationContext(), "Insufficent Balance\nअपर्याप्त संतुलन", Toast.LENGTH_SHORT).show();
                } else if (bid < 10.0f) {
                    Toast.makeText(SpinnerPlayGameActivity.this.getApplicationContext(), "Minimum bid Rs.10\nन्यूनतम बोली रु.10", Toast.LENGTH_SHORT).show();
                } else {
                    String id = SpinnerPlayGameActivity.this.userId;
                    String bettime = currentDateandTime;
                    String amt = SpinnerPlayGameActivity.this.spinnerPlayList;
                    SpinnerPlayGameActivity.this.spinnerDataModel = new SpinnerDataModel();
                    SpinnerPlayGameActivity.this.spinnerDataModel.setUserID(id);
                    SpinnerPlayGameActivity.this.spinnerDataModel.setBatTime(bettime);
                    SpinnerPlayGameActivity.this.spinnerDataModel.setAmount(amt);
                    // Records the countdown text shown at the moment of the click as the round
                    // time of the bet.
                    SpinnerPlayGameActivity.this.spinnerDataModel.setSTime(SpinnerPlayGameActivity.this.countDownTimingTV.getText().toString());
                    // The request always carries a list holding exactly one bet, built fresh on
                    // each click.
                    SpinnerPlayGameActivity.this.gamePlayDetail.add(SpinnerPlayGameActivity.this.spinnerDataModel);
                    SpinnerPlayGameActivity.this.playSpinner(SpinnerPlayGameActivity.this.gamePlayDetail);
                }
            }
        };
        this.betNowButton.setOnClickListener(betNowListener);
        // Worked example of the offset below: at 47:20 past the hour, 47 >= 30 gives 17, and 17 >=
        // 15 takes off 16 more to reach 1, so passingMin = 14 and passingSec = 40. At 05:00 the
        // result is 15 - 5 = 10 and 60 - 0 = 60.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
        SimpleDateFormat secondFormat = new SimpleDateFormat("ss");
        System.out.println("Current minutee = " + minuteFormat.format(calendar.getTime()));
        System.out.println("Current secondd = " + secondFormat.format(calendar.getTime()));
        if (Integer.parseInt(minuteFormat.format(calendar.getTime())) >= 30) {
            calendar.add(Calendar.MINUTE, -30);
            if (Integer.parseInt(minuteFormat.format(calendar.getTime())) >= 15) {
                calendar.add(Calendar.MINUTE, -16);
                int minute = Integer.parseInt(minuteFormat.format(calendar.getTime()));
                int second = Integer.parseInt(secondFormat.format(calendar.getTime()));
                this.passingSec = 60 - second;
                Log.e("temp", String.valueOf(second));
                this.passingMin = 15 - minute;
            } else {
                int minute = Integer.parseInt(minuteFormat.format(calendar.getTime()));
                int second = Integer.parseInt(secondFormat.format(calendar.getTime()));
                this.passingSec = 60 - second;
                Log.e("temp", String.valueOf(second));
                this.passingMin = 15 - minute;
            }
        } else if (Integer.parseInt(minuteFormat.format(calendar.getTime())) >= 15) {
            calendar.add(Calendar.MINUTE, -16);
            int minute = Integer.parseInt(minuteFormat.format(calendar.getTime()));
            int second = Integer.parseInt(secondFormat.format(calendar.getTime()));
            this.passingSec = 60 - second;
            Log.e("temp", String.valueOf(second));
            this.passingMin = 15 - minute;
        } else {
            int minute = Integer.parseInt(minuteFormat.format(calendar.getTime()));
            int second = Integer.parseInt(secondFormat.format(calendar.getTime()));
            this.passingSec = 60 - second;
            Log.e("temp", String.valueOf(second));
            this.passingMin = 15 - minute;
        }
        System.out.println("Updated Date = " + this.passingMin + ":" + this.passingSec);
        // Reads the cached history string. On the first run, the fetch started above has not
        // answered yet, so this shows whatever was stored earlier.
        getLastFiveResult();
    }

    private void playSpinner(List<SpinnerDataModel> gamePlayDetail) {
        // A new service is created from ApiClient on every request; each method below follows the
        // same pattern.
        this.mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = this.mService.saveSpinnerData(gamePlayDetail);
        userCall.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit returns a null body for non-2xx responses, so those end here with no
                // message to the user.
                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }
                try {
                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    String status = responsejobj.getString("Status_Code");
                    // The value is not used, but a missing "Message" key throws JSONException
                    // before the status check, so no success toast appears.
                    responsejobj.getString("Message");
                    if (status.equalsIgnoreCase("200")) {
                        Toast.makeText(SpinnerPlayGameActivity.this.getApplicationContext(), "Your Game Submitted Successfully\nआपका गेम सफलतापूर्वक सबमिट किया गया", Toast.LENGTH_SHORT).show();
                        SpinnerPlayGameActivity.this.startActivity(new Intent(SpinnerPlayGameActivity.this, MainActivity.class));
                        // After a successful submit, MainActivity opens and finishAffinity closes
                        // this activity and the ones below it in the task.
                        SpinnerPlayGameActivity.this.finishAffinity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // On a network failure nothing is shown, and the bet screen stays as it was.
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public void onCountDownActive(final String time) {
        // post queues the setText on the main thread, the only thread allowed to change views.
        countDownTimingTV.post(new Runnable() {
            public void run() {
                SpinnerPlayGameActivity.this.countDownTimingTV.setText(time);
            }
        });
        // Every tick stores the latest countdown text under "timing" in preferences.
        StaticDataHelper.setStringInPreferences(getApplicationContext(), "timing", time);
        // Reads the text already on screen rather than time, because the setText posted above may
        // not have run yet. While the view shows 01:00, the number grid and bet button are hidden
        // and the next result is requested; the wheel starts its 60 s spin once it has come back.
        if (this.countDownTimingTV.getText().toString().equalsIgnoreCase("01:00")) {
            this.spinnerRecycler.setVisibility(View.GONE);
            this.betNowButton.setVisibility(View.GONE);
            spinnerResult();
        }
    }

    public void onCountDownFinished() {
        countDownTimingTV.post(new Runnable() {
            public void run() {
                // Passes 15 and 0 where spinnerGameTiming passes the server's minutes and seconds.
                // So later rounds start from a fixed value instead of from server time.
                SpinnerPlayGameActivity.this.simpleCountDownTimer = new SimpleCountDownTimer(15L, 0L, 1L, SpinnerPlayGameActivity.this);
                SpinnerPlayGameActivity.this.simpleCountDownTimer.start(false);
                // These lines reopen the grid and bet button that onCountDownActive hid at 01:00.
                // If the result request failed, they stay hidden until this point.
                SpinnerPlayGameActivity.this.spinnerRecycler.setVisibility(View.VISIBLE);
                SpinnerPlayGameActivity.this.betNowButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getUserData(String customerid) {
        this.mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = this.mService.walletBalance(customerid);
        userCall.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }
                try {
                    String data = user.string();
                    String spinnerAmount = "";
                    JSONObject responsejobj = new JSONObject(data);
                    // A status other than "200", or an empty ViewWallet array, leaves the balance
                    // label unchanged.
                    if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")) {
                        JSONArray coursearray = responsejobj.getJSONArray("ViewWallet");
                        // The label is overwritten for each wallet entry, so with several entries
                        // the last TotalBalance is the one shown.
                        for (int i = 0; i < coursearray.length(); i++) {
                            spinnerAmount = coursearray.getJSONObject(i).getString("TotalBalance");
                            SpinnerPlayGameActivity.this.spinnerAvailableBalance.setText(spinnerAmount);
                        }
                    }
                    Log.e("Result", String.valueOf(""));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void spinnerActivity() {
        // Builds one model per digit 0 to 9. In a grid of 5 columns, they form two rows.
        for (int j = 0; j < 10; j++) {
            this.sModel = new BottomNumberModel();
            this.sModel.setNum(String.valueOf(j));
            this.nServices.add(this.sModel);
            // Layout manager and adapter are rebuilt on each pass. What remains after the loop is
            // a single adapter over all ten models.
            this.spinnerRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
            this.sAdapter = new SpinnerNumberAdapter(getApplication(), this.nServices);
            this.spinnerRecycler.setAdapter(this.sAdapter);
        }
    }

    public void spinWheel() {
        Random rr = new Random();
        Log.e("randomnumber", String.valueOf(rr));
        int degree = 0;
        // upcomingResult is filled in by spinnerResult's callback, which then calls this.
        String str = this.upcomingResult.toString();
        char c = 65535;
        // For a one-character string, hashCode equals the char code, so 48 to 57 select "0" to
        // "9", and equals rules out other strings with the same hash. Anything else, such as "10",
        // leaves c at 65535 and reaches default.
        switch (str.hashCode()) {
            case 48:
                if (str.equals("0")) {
                    c = 9;
                    break;
                }
                break;
            case 49:
                if (str.equals("1")) {
                    c = 0;
                    break;
                }
                break;
            case 50:
                if (str.equals("2")) {
                    c = 1;
                    break;
                }
                break;
            case 51:
                if (str.equals("3")) {
                    c = 2;
                    break;
                }
                break;
            case 52:
                if (str.equals("4")) {
                    c = 3;
                    break;
                }
                break;
            case 53:
                if (str.equals("5")) {
                    c = 4;
                    break;
                }
                break;
            case 54:
                if (str.equals("6")) {
                    c = 5;
                    break;
                }
                break;
            case 55:
                if (str.equals("7")) {
                    c = 6;
                    break;
                }
                break;
            case 56:
                if (str.equals("8")) {
                    c = 7;
                    break;
                }
                break;
            case 57:
                if (str.equals("9")) {
                    c = 8;
                    break;
                }
                break;
        }
        // Worked example: "3" gives c = 2 and degree 270. CalculatePoint later finds 270 inside
        // 252 to 288, index 7, which holds "3" after the reverse. Default uses 30, the same angle
        // as "0".
        switch (c) {
            case 0:
                degree = 330;
                break;
            case 1:
                degree = 300;
                break;
            case 2:
                degree = 270;
                break;
            case 3:
                degree = 240;
                break;
            case 4:
                degree = 210;
                break;
            case 5:
                degree = 150;
                break;
            case 6:
                degree = 120;
                break;
            case 7:
                degree = 90;
                break;
            case 8:
                degree = 60;
                break;
            case 9:
                degree = 30;
                break;
            default:
                degree = 30;
                break;
        }
        Log.e("generateddegree", String.valueOf(degree));
        // Pivots on the image centre. With the cycle interpolator, the angle swings between about
        // minus and plus (degree + 720), for example 990 degrees each way for "3".
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, degree + 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // This 30 s phase plus the 30 s of settleWheel fill the minute that starts when the
        // countdown shows 01:00.
        rotateAnimation.setDuration(30000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // Keeps the last transform after the animation ends. For this phase that is 0, so the
        // wheel rests upright before settling.
        rotateAnimation.setFillAfter(true);
        // CycleInterpolator follows a sine of 750 cycles over 30 s, about 25 swings a second, and
        // ends back at 0. So the wheel shakes in place, and settleWheel can start again from 0
        // without a jump.
        rotateAnimation.setInterpolator(new CycleInterpolator(750.0f));
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            // Chains the landing phase directly after the shaking phase, on the same target digit.
            public void onAnimationEnd(Animation animation) {
                SpinnerPlayGameActivity.this.settleWheel();
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.wheeling.startAnimation(rotateAnimation);
    }

    public void settleWheel() {
        Random rr = new Random();
        Log.e("randomnumber", String.valueOf(rr));
        int degree = 0;
        // Uses the same digit-to-angle table as spinWheel, so the landing angle matches the digit
        // the first phase was built for.
        String str = this.upcomingResult.toString();
        char c = 65535;
        switch (str.hashCode()) {
            case 48:
                if (str.equals("0")) {
                    c = 9;
                    break;
                }
                break;
            case 49:
                if (str.equals("1")) {
                    c = 0;
                    break;
                }
                break;
            case 50:
                if (str.equals("2")) {
                    c = 1;
                    break;
                }
                break;
            case 51:
                if (str.equals("3")) {
                    c = 2;
                    break;
                }
                break;
            case 52:
                if (str.equals("4")) {
                    c = 3;
                    break;
                }
                break;
            case 53:
                if (str.equals("5")) {
                    c = 4;
                    break;
                }
                break;
            case 54:
                if (str.equals("6")) {
                    c = 5;
                    break;
                }
                break;
            case 55:
                if (str.equals("7")) {
                    c = 6;
                    break;
                }
                break;
            case 56:
                if (str.equals("8")) {
                    c = 7;
                    break;
                }
                break;
            case 57:
                if (str.equals("9")) {
                    c = 8;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                degree = 330;
                break;
            case 1:
                degree = 300;
                break;
            case 2:
                degree = 270;
                break;
            case 3:
                degree = 240;
                break;
            case 4:
                degree = 210;
                break;
            case 5:
                degree = 150;
                break;
            case 6:
                degree = 120;
                break;
            case 7:
                degree = 90;
                break;
            case 8:
                degree = 60;
                break;
            case 9:
                degree = 30;
                break;
            default:
                degree = 30;
                break;
        }
        Log.e("generateddegree", String.valueOf(degree));
        // Ends at two full turns plus degree, for example 990 for "3", which rests at the same
        // position as 270.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, degree + 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(30000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        // Decelerate starts fast and slows to a stop at the target. Together with setFillAfter,
        // this leaves the wheel showing the result.
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        // A final copy is needed for the anonymous listener to capture the value.
        final int i = degree;
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Passes degree without the 720, because two full turns do not change the resting
                // angle and CalculatePoint only walks 0 to 360.
                SpinnerPlayGameActivity.this.CalculatePoint(i);
                Log.e("degreee", String.valueOf(i));
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.wheeling.startAnimation(rotateAnimation);
    }

    /**
     * Maps a final wheel angle to a digit in sectors and shows it in lastResultTV. Angles from
     * settleWheel always fall strictly inside a sector. Any exception, including the index running
     * past the array, ends in the "Mid Value" toast and leaves the label unchanged.
     */
    public void CalculatePoint(int degree) {
        int intialPoint = 0;
        Log.e("intialPoint", String.valueOf(intialPoint));
        int endPoint = 36;
        Log.e("endPoint", String.valueOf(endPoint));
        int i = 0;
        Log.e("i", String.valueOf(i));
        String res = null;
        try {
            // Walk the 36-degree sectors until the degree lies inside one; a degree on a boundary runs past the array
            do {
                // For 270, the bounds advance from 0-36 to 252-288, where i is 7 and res becomes
                // sectors[7]. The loop still adds 36 once more before the while test ends it.
                if (degree > intialPoint && degree < endPoint) {
                    res = this.sectors[i];
                    Log.e("i", String.valueOf(i));
                    Log.e("res", String.valueOf(res));
                }
                intialPoint += 36;
                endPoint += 36;
                Log.e("intialPointttttt", String.valueOf(intialPoint + 36));
                Log.e("endPointtttttttt", String.valueOf(endPoint + 36));
                i++;
            } while (res == null);
            // Replaces the history text that getLastFiveResult put in this label with the digit
            // just landed on.
            this.lastResultTV.setText(res);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Mid Value \nTry Again\nपुनः प्रयास करें", Toast.LENGTH_SHORT).show();
        }
    }

    public void spinnerResult() {
        this.mService = ApiClient.getClient().create(APIService.class);
        // Called from the 01:00 tick. A failure, a null body or a non-200 status means no spin and
        // no history refresh this round.
        Call<ResponseBody> userCall = this.mService.getSpinnerResult();
        userCall.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }
                try {
                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")) {
                        String num = responsejobj.getString("Number");
                        // This is the next result digit, and the wheel turns to it now. History
                        // is then refetched into a fresh list.
                        SpinnerPlayGameActivity.this.upcomingResult = num;
                        SpinnerPlayGameActivity.this.spinWheel();
                        // A fresh list is needed because spinnerResultedNumber indexes the list
                        // from 0 as it appends.
                        SpinnerPlayGameActivity.this.lastFiveNum = new ArrayList<>();
                        SpinnerPlayGameActivity.this.spinnerResultedNumber();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void spinnerGameTiming() {
        this.mService = ApiClient.getClient().create(APIService.class);
        // Supplies the first countdown. Until this answers with usable numbers, no timer exists,
        // so the 01:00 spin and the later rounds do not begin.
        Call<ResponseBody> userCall = this.mService.spinnergametime();
        userCall.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }
                try {
                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    responsejobj.getString("Status_Code");
                    String CountMiunt = responsejobj.getString("CountMiunt");
                    String CountSecond = responsejobj.getString("CountSecond");
                    // Both fields must parse as integers; a NumberFormatException is not among the
                    // exceptions caught below.
                    SpinnerPlayGameActivity.this.currentMin = Integer.parseInt(CountMiunt);
                    SpinnerPlayGameActivity.this.currentSec = Integer.parseInt(CountSecond);
                    SpinnerPlayGameActivity.this.simpleCountDownTimer = new SimpleCountDownTimer(SpinnerPlayGameActivity.this.currentMin, SpinnerPlayGameActivity.this.currentSec, 1L, SpinnerPlayGameActivity.this);
                    SpinnerPlayGameActivity.this.simpleCountDownTimer.start(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public void spinnerResultedNumber() {
        this.mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = this.mService.resultofspinner();
        userCall.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Collects each number followed by "|", for example "3|7|1|0|5|" for five
                // one-digit results.
                StringBuffer stringBuffer = new StringBuffer();
                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }
                try {
                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")) {
                        JSONArray coursearray = responsejobj.getJSONArray("LastResult");
                        for (int i = 0; i < coursearray.length(); i++) {
                            JSONObject jobj = coursearray.getJSONObject(i);
                            jobj.getString("Amount");
                            String Number = jobj.getString("Number");
                            SpinnerPlayGameActivity.this.lastFiveNum.add(Number);
                            // get(i) returns the number just added only when the list started
                            // empty, which is why both callers reset it.
                            stringBuffer.append(SpinnerPlayGameActivity.this.lastFiveNum.get(i) + "|");
                        }
                        // Stored for getLastFiveResult, which runs from onCreate. This callback
                        // itself does not update the labels.
                        StaticDataHelper.setStringInPreferences(SpinnerPlayGameActivity.this.getApplicationContext(), "lastfivereultidb", stringBuffer.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void getLastFiveResult() {
        try {
            // Any failure below, including a null value or a string too short for the substrings,
            // is caught and printed, and the labels are left as they were.
            String lastResults = StaticDataHelper.getStringFromPreferences(getApplicationContext(), "lastfivereultidb");
            Log.e("Stringbuffer", lastResults);
            // Cutting 9 characters from "3|7|1|0|5|" (length 10) leaves "3". This gives the first
            // stored number only when the numbers are single digits.
            this.lastResultTV.setText(lastResults.substring(0, lastResults.length() - 9));
            System.out.println(StringFormatter.reverseString(lastResults.substring(0, lastResults.length() - 3)));
            // Shows the whole cached string reversed, so "3|7|1|0|5|" appears as "|5|0|1|7|3".
            this.lastFiveResultTV.setText(StringFormatter.reverseString(lastResults));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class StringFormatter {
        /**
         * Reverses character by character, so multi-digit entries come out reversed as well: "12|"
         * becomes "|21". An empty string returns "".
         */
        public static String reverseString(String str) {
            char[] ch = str.toCharArray();
            String rev = "";
            for (int i = ch.length - 1; i >= 0; i--) {
                rev = rev + ch[i];
            }
            return rev;
        }
    }
}
