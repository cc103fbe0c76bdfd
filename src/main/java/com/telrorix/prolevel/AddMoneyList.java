/*
 * Shows the signed-in customer's add-money history. onCreate wires the back arrow, reads the
 * stored customer id from preferences and starts one asynchronous history request. The Retrofit
 * callback parses the JSON reply into AddMoneyModel entries, appends them to the shared services
 * list and hands that list to a PaymentHistoryAdapter on the RecyclerView. Nothing is shown until
 * that callback has run, and a failed request or a non-200 status leaves the screen empty.
 */
package com.telrorix.prolevel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.adapter.PaymentHistoryAdapter;
import com.telrorix.prolevel.model.AddMoneyModel;
import com.telrorix.prolevel.network.APIService;
import com.telrorix.prolevel.network.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMoneyList extends AppCompatActivity {
    APIService mService;
    PaymentHistoryAdapter mAdapter;
    /**
     * Created in onCreate before the request starts and filled only by the response callback; each
     * adapter built there is constructed with this list.
     */
    List<AddMoneyModel> services;
    RecyclerView paymentHistoryRecycler;

    ImageView AwhbackIV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_list);

        AwhbackIV = findViewById(R.id.AwhbackIV);
        AwhbackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must exist before getPaymentHistory runs, since the callback appends to it.
        services = new ArrayList<>();
        paymentHistoryRecycler = findViewById(R.id.paymentHistoryRecycler);
        String cId = StaticDataHelper.getStringFromPreferences(getApplicationContext(),"customerid");
        getPaymentHistory(cId);
    }

    private void getPaymentHistory(String cId) {
        mService = ApiClient.getClient().create(APIService.class);
        final Call<ResponseBody> userCall = mService.getAddedMoneyHistory(cId);
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody user = response.body();
                // An error status has no body and leaves the list empty, as any other status does.
                if (user == null) {
                    return;
                }
                try {
                    // string() consumes the body, so it is read once here and then parsed; a read
                    // failure lands in the IOException branch and nothing is shown.
                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    String stauts = responsejobj.getString("Status_Code");
                    // Any other status code skips the loop, so the list stays empty.
                    if (stauts.equalsIgnoreCase("200")) {
                        JSONArray coursearray = responsejobj.getJSONArray("data3");
                        // Each data3 entry must carry all five keys. A missing key throws
                        // JSONException and ends the loop, but entries added before it stay
                        // visible because an adapter was already set on an earlier pass. Example:
                        // if the third entry lacks Remarks, the first two are shown.
                        for (int i = 0; i < coursearray.length(); i++) {
                            JSONObject datajobj = coursearray.getJSONObject(i);
                            String AccountNo = datajobj.getString("AccountNo");
                            String Amount = datajobj.getString("Amount");
                            String Remarks = datajobj.getString("Remarks");
                            String AutoDate = datajobj.getString("AutoDate");
                            String StatusofPayment = datajobj.getString("Status");
                            AddMoneyModel model = new AddMoneyModel();
                            model.setAccountNo(AccountNo);
                            model.setAmount(Amount);
                            model.setRemarks(Remarks);
                            model.setTStatus(AutoDate);
                            model.setAcceptedDate(StatusofPayment);
                            services.add(model);

                            // The layout manager and adapter are rebuilt on every pass, so after
                            // the loop the recycler holds the adapter built in the last pass, over
                            // the full list. With an empty data3 array no adapter is ever set.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            // Reverse layout puts item 0 at the bottom, so the last entry of data3
                            // is drawn at the top of the list.
                            linearLayoutManager.setReverseLayout(true);
                            linearLayoutManager.setStackFromEnd(true);


                            //setAdapter
                            paymentHistoryRecycler.setLayoutManager(linearLayoutManager);
                            mAdapter = new PaymentHistoryAdapter(getApplicationContext(), services);
                            paymentHistoryRecycler.setAdapter(mAdapter);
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
