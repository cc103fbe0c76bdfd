/*
 * Runs the wallet withdrawal screen. onCreate starts two asynchronous requests: one stores the
 * wallet balance in amount, the other fills the mode spinner from parallel name and ID lists.
 * Choosing a mode shows or hides the bank fields and binds the withdraw button to checkMinMoney
 * with that mode's label. A tap fetches the server's minimum amount and time window, then checks
 * the current time, the entered amount, the balance and the account details. When all pass, it
 * builds a WithdrawalMoneyModel and posts it through sendRequest, which opens MainActivity and
 * closes this screen on success.
 */
package com.telrorix.prolevel;

import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telrorix.prolevel.model.WithdrawalMoneyModel;
import com.telrorix.prolevel.network.APIService;
import com.telrorix.prolevel.network.ApiClient;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the view references plus values that the network callbacks leave for later steps: the
 * balance, the chosen mode ID and the mode lists.
 */
public class Withdrawal_Money extends AppCompatActivity {

    TextInputLayout BankNameLayout,accountNumLayout,ifscCodeLayout,nameasperBankLayout;
    ImageView WMbackIV;
    AppCompatEditText takeAmountWithdrawlEdtx,takeBankNameWithdrawalEdtx,takeAccNumWithdrawalEdtx,takeUserNameWithdrawalEdtx,takeifscWithdrawalEdtx;
    APIService mService;
    Button WithdrawalBtn;
    WithdrawalMoneyModel moneyModel;
    TextView text_dialog;
    /**
     * Twelve-hour pattern with no AM/PM field, shared by parseDate and starttime. The window check
     * in checkMinMoney uses its own 24-hour "HH:mm" formats instead.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
    private Date dateCompareOne;
    private Date dateCompareTwo;
    private Date date;

    /**
     * Server start and end times with ":00" appended, kept so the out-of-window message can quote
     * them.
     */
    private String compareStringOne,compareStringTwo;
    View viewLayouttime;
     Spinner spinner;
    /**
     * amount holds the wallet balance set by walletBalance. It stays 0 until that response
     * arrives, so the balance check in checkMinMoney rejects any positive amount before then.
     */
    int enterAmt,amount;
    /**
     * ID of the mode currently chosen in the spinner, copied into each request; it stays null
     * until the first selection event.
     */
    String modeId;
    /**
     * idList and select are parallel: index i of each comes from the same Mode entry, so one
     * spinner position gives both the label and its ID.
     */
    List<String> idList;
     ArrayList<String> select;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal__money);
        spinner = findViewById(R.id.spinner);
        String customerid = StaticDataHelper.getStringFromPreferences(getApplicationContext(),"customerid");
        // The response arrives later on a callback, so amount is filled in asynchronously while
        // the rest of onCreate goes on.
        walletBalance(customerid);

        takeAmountWithdrawlEdtx = findViewById(R.id.takeAmountWithdrawlEdtx);
        takeBankNameWithdrawalEdtx = findViewById(R.id.takeBankNameWithdrawalEdtx);
        takeUserNameWithdrawalEdtx = findViewById(R.id.takeUserNameWithdrawalEdtx);
        takeAccNumWithdrawalEdtx = findViewById(R.id.takeAccNumWithdrawalEdtx);
        takeifscWithdrawalEdtx = findViewById(R.id.takeifscWithdrawalEdtx);
        text_dialog = findViewById(R.id.text_dialog);
        WithdrawalBtn = findViewById(R.id.WithdrawalBtn);
        WMbackIV = findViewById(R.id.WMbackIV);
        WMbackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        BankNameLayout = findViewById(R.id.BankNameLayout);
        nameasperBankLayout = findViewById(R.id.nameasperBankLayout);
        ifscCodeLayout = findViewById(R.id.ifscCodeLayout);
        accountNumLayout = findViewById(R.id.accountNumLayout);

        // Looks up the same view as the start of onCreate again. Both references point to the one spinner.
        spinner = findViewById(R.id.spinner);
        select = new ArrayList<>();
        idList = new ArrayList<>();
        // Runs after select and idList are created, because its callback appends to both.
        getWithDrawMode();



    }

    /**
     * Fetches the wallet and stores TotalBalance in amount. With several ViewWallet entries, each
     * overwrites amount, so the last one wins. A missing body, a status other than "200" or a
     * parse error leaves amount unchanged.
     */
    private void walletBalance( String customerid) {
        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.walletBalance(customerid);
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx replies, so an error status ends the
                // callback without a message.
                ResponseBody user = response.body();
                if (user == null) {
                    return;
                }


                try {
                    // string() consumes the response body, so it is read a single time and parsed
                    // from the resulting text.
                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);

                    String status_code = responsejobj.getString("Status_Code");
                    if (status_code.equalsIgnoreCase("200")) {

                        JSONArray coursearray = responsejobj.getJSONArray("ViewWallet");

                        for (int i = 0; i < coursearray.length(); i++) {

                            JSONObject datajobj = coursearray.getJSONObject(i);

                            datajobj.getString("Name");
                            String Balance = datajobj.getString("TotalBalance");
                            // The balance may carry decimals, such as "250.0" or "150.50". Only its
                            // whole rupees are kept, which is what the whole-rupee amount check needs.
                            amount = (int) Double.parseDouble(Balance);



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
     * Loads the withdrawal modes into the spinner. Each Mode entry adds its Name to select and its
     * ID to idList. The adapter and listener are set again after every entry, so after the loop
     * the spinner lists all modes in server order.
     */
    private void getWithDrawMode() {
        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.getWithdrawMode();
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

                    String status_code = responsejobj.getString("Status_Code");
                    if (status_code.equalsIgnoreCase("200")) {

                        JSONArray coursearray = responsejobj.getJSONArray("Mode");

                        for (int i = 0; i < coursearray.length(); i++) {

                            JSONObject datajobj = coursearray.getJSONObject(i);

                            String modeName = datajobj.getString("Name");
                            datajobj.getString("Type");
                            String ID = datajobj.getString("ID");

                            select.add(modeName);
                            idList.add(ID);

                            ArrayAdapter<String >adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.support_simple_spinner_dropdown_item,select);
                            spinner.setAdapter(adapter);
                            // Android reports the spinner's initial selection once an adapter is
                            // set, so this listener normally fires for the first mode without a
                            // tap, which gives the withdraw button its first click handler.
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Toast.makeText(getApplicationContext(),"You Selected "+select.get(position),Toast.LENGTH_SHORT).show();
                                    // The position indexes idList as it does select. Example: with
                                    // modes A (ID "7") and B (ID "9"), choosing position 1 sets
                                    // modeId to "9".
                                    modeId = idList.get(position);
                                    // This label decides whether the bank fields are shown. It
                                    // must match the server's mode name, ignoring case. The same
                                    // literal is checked again in checkMinMoney, so both places must change
                                    // together.
                                    if(select.get(position).equalsIgnoreCase("Bank(4% Service Charge)")){

                                        // Only three bank layouts are toggled; accountNumLayout's
                                        // visibility is not changed here, which matches
                                        // checkMinMoney requiring an account number in every mode.
                                        BankNameLayout.setVisibility(View.VISIBLE);
                                        nameasperBankLayout.setVisibility(View.VISIBLE);
                                        ifscCodeLayout.setVisibility(View.VISIBLE);


                                        String cId = StaticDataHelper.getStringFromPreferences(getApplicationContext(),"customerid");
                                        // Both branches rebind the button with the selected label,
                                        // which checkMinMoney compares with the same bank literal.
                                        sendWithdrawalRequest(cId,select.get(position).toString());



                                    }else {

                                        BankNameLayout.setVisibility(View.GONE);
                                        nameasperBankLayout.setVisibility(View.GONE);
                                        ifscCodeLayout.setVisibility(View.GONE);

                                        String cId = StaticDataHelper.getStringFromPreferences(getApplicationContext(),"customerid");
                                        sendWithdrawalRequest(cId,select.get(position).toString());



                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }

                            });


                        }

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

    /**
     * Replaces the withdraw button's click handler each time a mode is selected, capturing the
     * customer ID and mode label, so only the latest selection counts. WithdrawalBtn gets no other
     * listener in this class, so before any selection a tap does nothing.
     */
    private void sendWithdrawalRequest(String cId, String s) {
        WithdrawalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 checkMinMoney(cId,s);



            }
        });
    }

    /**
     * Parses with the shared "hh:mm" pattern and returns the epoch Date(0) instead of throwing
     * when the text does not parse.
     */
    private Date parseDate(String date) {
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    /**
     * Inflates the time popup and, when s parses to an earlier time than s1 under "hh:mm", shows
     * it as a centered toast and closes the screen. A parse failure only prints the stack trace.
     */
    private void starttime(String s, String s1) {
        try {
            LayoutInflater layoutInflater = getLayoutInflater();
            viewLayouttime = layoutInflater.inflate(R.layout.time_popup, (ViewGroup) this.findViewById(R.id.timepopup));
            Date sDate = sdf.parse(s);
            Date eDate = sdf.parse(s1);
            if (sDate.before(eDate)) {
                Toast toast = Toast.makeText(getApplicationContext(), "Toast:Gravity.TOP", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(viewLayouttime);
                toast.show();

                // The toast is already queued, so it stays on screen after the activity finishes.
                finish();

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the built model. On status "200" it confirms, opens MainActivity and finishes this
     * screen; any other status shows the server's Message text.
     */
    private void sendRequest(WithdrawalMoneyModel moneyModel) {
        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.moneyWithdrawalRequest(moneyModel);
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody user = response.body();
                if (user == null) {
                    // A null body means a non-2xx reply, so the HTTP reason phrase from
                    // response.message() is shown instead of a server message.
                    Toast.makeText(getApplicationContext(),response.message(),Toast.LENGTH_SHORT).show();
                    return;
                }


                try {
                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);


                    final String status = responsejobj.getString("Status_Code");
                    // Message is read before the status test, so a reply without it falls into the
                    // JSONException catch and shows nothing, even for status "200".
                    String Message = responsejobj.getString("Message");

                    if (status.equalsIgnoreCase("200")) {
                        Toast.makeText(getApplicationContext(),"Request Sent Successfully\nअनुरोध सफलतापूर्वक भेजा गया",Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(Withdrawal_Money.this, MainActivity.class));
                        finish();

                    }else {
                        Toast.makeText(getApplicationContext(),Message,Toast.LENGTH_SHORT).show();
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

    /**
     * Runs on each withdraw tap. Fetches the server limits, then for each Check entry tests the
     * time window, the amount against MinimumWithdraw and the balance, the account number and the
     * mode's fields, and sends a request when all pass. Each passing entry sends its own request,
     * so with one entry there is at most one request per tap.
     */
    private void checkMinMoney(String cId, String s) {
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

                    String status_code = responsejobj.getString("Status_Code");
                    if (status_code.equalsIgnoreCase("200")) {

                        // A status other than "200" skips the loop, so the tap shows nothing and
                        // sends nothing.
                        JSONArray coursearray = responsejobj.getJSONArray("Check");

                        for (int i = 0; i < coursearray.length(); i++) {

                            JSONObject datajobj = coursearray.getJSONObject(i);
                            String minmoney = datajobj.getString("MinimumWithdraw");
                            String sTime = datajobj.getString("StartTime");
                            String eTime = datajobj.getString("EndTime");
                            // If StartTime is "10:00", compareStringOne becomes "10:00:00". The
                            // "HH:mm" parse below reads only "10:00" and ignores the rest, while
                            // the toast quotes the full string.
                            compareStringOne = sTime+":00";
                            compareStringTwo = eTime+":00";


                            LayoutInflater layoutInflater = getLayoutInflater();
                            viewLayouttime = layoutInflater.inflate(R.layout.time_popup, (ViewGroup) findViewById(R.id.timepopup));


                            // LocalTime.toString prints "HH:mm", followed by seconds and fractions
                            // when they are non-zero; the "HH:mm" parse below keeps only hours and
                            // minutes.
                            LocalTime nowDT =  LocalTime.now();

                            Calendar now = Calendar.getInstance();
                            // Calendar.HOUR is the 12-hour value 0 to 11 and AM_PM is 0 or 1, so
                            // at 3:07 pm the string is "3:7 1", of which the "hh:mm" parse reads
                            // only "3:7".
                            int hour = now.get(Calendar.HOUR);
                            int minute = now.get(Calendar.MINUTE);
                            int amPm = now.get(Calendar.AM_PM);
                            date = parseDate(hour + ":" + minute+ " "+ amPm);

                            dateCompareOne = parseDate(compareStringOne);
                            dateCompareTwo = parseDate(compareStringTwo);

                            try {

                                Date time1 = new SimpleDateFormat("HH:mm").parse(compareStringOne);
                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.setTime(time1);
                                // All three parsed times fall on the same epoch day, and each is
                                // moved one day forward, so they stay on one date and compare by
                                // time of day alone.
                                calendar1.add(Calendar.DATE, 1);

                                Date time2 = new SimpleDateFormat("HH:mm").parse(compareStringTwo);
                                Calendar calendar2 = Calendar.getInstance();
                                calendar2.setTime(time2);
                                calendar2.add(Calendar.DATE, 1);

                                Date d = new SimpleDateFormat("HH:mm").parse(String.valueOf(nowDT));
                                Calendar calendar3 = Calendar.getInstance();
                                calendar3.setTime(d);
                                calendar3.add(Calendar.DATE, 1);

                                // The window test below is start-inclusive and end-exclusive: with
                                // 10:00 to 18:00, both 10:00 and 17:59 pass and 18:00 fails. A
                                // window crossing midnight, such as 22:00 to 02:00, never passes,
                                // because no time on one day is both at or after 22:00 and before
                                // 02:00.
                                Date x = calendar3.getTime();
                                Log.e("calendar1--->",calendar1.getTime().toString());
                                Log.e("calendar2--->",calendar2.getTime().toString());
                                Log.e("x--->",x.toString());

                                Log.e("x-after-->", String.valueOf(x.after(calendar1.getTime())));
                                Log.e("x-before-->", String.valueOf(x.before(calendar2.getTime())));

                                // Withdrawals are only allowed between the configured start and end time
                                if (!x.before(calendar1.getTime()) && x.before(calendar2.getTime())) {
                                    if (takeAmountWithdrawlEdtx.getText().toString().isEmpty()){
                                        Toast toast = Toast.makeText(getApplicationContext(), "Please enter withdrawal amount \nकृपया निकासी राशि दर्ज करें", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();

                                    }else if (Integer.parseInt(takeAmountWithdrawlEdtx.getText().toString()) < Integer.parseInt(minmoney)){
                                        String minimumMessage = String.format("Minimum Amount Withdrawal is Rs.%s \n \nकम से कम %s रुपये निकालें जा सकते हैं |",minmoney,minmoney);
                                        Toast.makeText(getApplicationContext(), minimumMessage, Toast.LENGTH_LONG).show();
                                    }else if (Integer.parseInt(takeAmountWithdrawlEdtx.getText().toString()) > amount){
                                        Toast.makeText(getApplicationContext(), "You do not have sufficient amount for this transaction  \n \nआपके पास इस लेन-देन के लिए पर्याप्त राशि नहीं है |", Toast.LENGTH_LONG).show();
                                    }else if (takeAccNumWithdrawalEdtx.getText().toString().equalsIgnoreCase("")
                                            || takeAccNumWithdrawalEdtx.getText().toString().equalsIgnoreCase(null) || takeAccNumWithdrawalEdtx.getText().toString().length()<10){
                                        // Account numbers shorter than 10 characters are refused
                                        // here in every mode, before any bank field is looked at.
                                        Toast.makeText(getApplicationContext(), "Enter Account Number", Toast.LENGTH_LONG).show();

                                    } else {
                                        enterAmt = Integer.parseInt(takeAmountWithdrawlEdtx.getText().toString());

                                        // Amounts from the minimum up to 499 pass every check
                                        // above but send nothing and show no message. Example:
                                        // minimum 200, balance 1000 and entry 300 stop at this
                                        // test.
                                        if (enterAmt >= 500){

                                            // s is the label captured when the mode was selected;
                                            // it is compared with the literal that also decides
                                            // whether the bank fields are shown.
                                            if (s.equalsIgnoreCase("Bank(4% Service Charge)")) {
                                                // Amount and account number were already checked
                                                // above, so the new requirements here are bank name,
                                                // account holder name and IFSC.
                                                if (!TextUtils.isEmpty(takeAmountWithdrawlEdtx.getText().toString())
                                                        && !TextUtils.isEmpty(takeBankNameWithdrawalEdtx.getText().toString())
                                                        && !TextUtils.isEmpty(takeUserNameWithdrawalEdtx.getText().toString())
                                                        && !TextUtils.isEmpty(takeAccNumWithdrawalEdtx.getText().toString())
                                                        && !TextUtils.isEmpty(takeifscWithdrawalEdtx.getText().toString())) {


                                                    moneyModel = new WithdrawalMoneyModel();
                                                    moneyModel.setAmount(takeAmountWithdrawlEdtx.getText().toString());
                                                    moneyModel.setBankName(takeBankNameWithdrawalEdtx.getText().toString());
                                                    moneyModel.setAcName(takeUserNameWithdrawalEdtx.getText().toString());
                                                    moneyModel.setAccountNo(takeAccNumWithdrawalEdtx.getText().toString());
                                                    moneyModel.setIFSCCode(takeifscWithdrawalEdtx.getText().toString());
                                                    moneyModel.setUserId(cId);
                                                    moneyModel.setPaymentModeId(modeId);
                                                    // Each new request starts with TStatus "0", and its
                                                    // remark names the spinner's current item.
                                                    moneyModel.setTStatus("0");
                                                    moneyModel.setRemarks("Withdrawal Request(" + spinner.getSelectedItem().toString() + ")");

                                                    sendRequest(moneyModel);


                                                } else {
                                                    Toast.makeText(getApplicationContext(),"Fill all details correctly\nसभी विवरण सही भरें",Toast.LENGTH_SHORT).show();


                                                }




                                            }else {

                                                // Non-bank modes send the amount and account number
                                                // and blank out bank name, holder name and IFSC,
                                                // even if those hidden fields still hold text.
                                                moneyModel = new WithdrawalMoneyModel();
                                                moneyModel.setAmount(takeAmountWithdrawlEdtx.getText().toString());
                                                moneyModel.setBankName("");
                                                moneyModel.setAcName("");
                                                moneyModel.setAccountNo(takeAccNumWithdrawalEdtx.getText().toString());
                                                moneyModel.setIFSCCode("");
                                                moneyModel.setUserId(cId);
                                                moneyModel.setPaymentModeId(modeId);
                                                moneyModel.setTStatus("0");
                                                moneyModel.setRemarks("Withdrawal Request(" + spinner.getSelectedItem().toString() + ")");

                                                sendRequest(moneyModel);

                                            }
                                        }

                                    }

                                }
                                else {
                                    // Outside the window, the message quotes both server times
                                    // with their appended ":00", so the user sees the allowed
                                    // hours.
                                    Toast toast = Toast.makeText(getApplicationContext(), "पैसे निकालने का समय " + compareStringOne + " बजे से " + compareStringTwo + " बजे तक है", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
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
