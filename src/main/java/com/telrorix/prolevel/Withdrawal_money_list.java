/*
 * Fetches the withdrawal history for the customer id saved under "customerid" in preferences and
 * lists it in a RecyclerView. onCreate binds the views, prepares the empty services list and
 * starts one asynchronous request. The callback parses the JSON body and turns each "data4" entry
 * into a WithdrawalListModel appended to services. It then attaches a WithdrawalListAdapter over
 * that same list and hides dataNotFoundTV. A failed request, a non-"200" Status_Code or an empty
 * "data4" adds nothing, so dataNotFoundTV is never hidden.
 */
package com.telrorix.prolevel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.adapter.WithdrawalListAdapter;
import com.telrorix.prolevel.model.WithdrawalListModel;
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

public class Withdrawal_money_list extends AppCompatActivity {
  ImageView WwhbackIV;
  TextView dataNotFoundTV;
  RecyclerView withdrawalMoneyRequest;
  /**
   * Filled only by the response callback, and handed to the adapter as the same list object, so
   * the adapter reads whatever has been appended.
   */
  List<WithdrawalListModel> services;
  WithdrawalListAdapter mAdapter;
  APIService mService;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdrawal_money_list);
    dataNotFoundTV = findViewById(R.id.dataNotFoundTV);



    WwhbackIV = findViewById(R.id.WwhbackIV);
    WwhbackIV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });


    withdrawalMoneyRequest = findViewById(R.id.withdrawalMoneyRequest);

    services = new ArrayList<>();
    // The id is sent as read, and the request runs once for each onCreate.
    String cId = StaticDataHelper.getStringFromPreferences(getApplicationContext(), "customerid");
    getWithdrawalListHistory(cId);
  }

  private void getWithdrawalListHistory(String cId) {
    mService = ApiClient.getClient().create(APIService.class);
    Call<ResponseBody> UserCall = mService.getWithdrawalHistory(cId);
    // enqueue runs the call in the background, and Retrofit on Android delivers onResponse and
    // onFailure on the main thread, which lets the callback change views directly.
    UserCall.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody user = response.body();
        // An error status has no body and leaves dataNotFoundTV as it is, as any other code does.
        if (user == null) {
          return;
        }
        String ss = "";
        try {
          // The body can be read as a string only once, and parsing starts from that single copy.
          String data = user.string();
          JSONObject responsejobj = new JSONObject(data);
          // Status_Code is compared as text, ignoring case. Any other value skips the loop, and a
          // missing key throws JSONException, which the catch below only prints.
          if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")) {
                JSONArray coursearray = responsejobj.getJSONArray("data4");
                for (int j = 0; j < coursearray.length(); j++) {
                  // All six fields are read with getString, so an entry missing any key throws and
                  // ends the loop. Entries appended before it stay in services and are already on
                  // screen.
                  JSONObject datajobj = coursearray.getJSONObject(j);
                  String AccountNo = datajobj.getString("AccountNo");
                  String Amount = datajobj.getString("Amount");
                  String Status = datajobj.getString("Status");
                  String Mode = datajobj.getString("Mode");
                  String AutoDate = datajobj.getString("AutoDate");
                  String Remarks = datajobj.getString("Remarks");

                  WithdrawalListModel model = new WithdrawalListModel();
                  model.setAccountNo(AccountNo);
                  model.setAmount(Amount);
                  model.setStatus(Status);
                  model.setPaymentMode(Mode);
                  model.setAutoDate(AutoDate);
                  model.setRemarks(Remarks);
                  services.add(model);


                  LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Withdrawal_money_list.this.getApplicationContext());
                  // Reverse layout together with stack-from-end puts the last "data4" entry at the
                  // top of the list.
                  linearLayoutManager.setReverseLayout(true);
                  linearLayoutManager.setStackFromEnd(true);
                  withdrawalMoneyRequest.setLayoutManager(linearLayoutManager);
                  mAdapter = new WithdrawalListAdapter(Withdrawal_money_list.this.getApplicationContext(), services);
                  withdrawalMoneyRequest.setAdapter(mAdapter);
                  dataNotFoundTV.setVisibility(View.GONE);

                }

          }
          Log.e("Result", String.valueOf(ss));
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
