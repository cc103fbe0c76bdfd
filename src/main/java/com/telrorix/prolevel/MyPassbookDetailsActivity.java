/*
 * Shows the signed-in customer's passbook. onCreate reads the customer id from preferences and
 * passes it to passbookActivity, which sends the request through Retrofit. On a Status_Code of
 * "200", that method turns each Passbook entry into a PassbookModel appended to pService. The list
 * is created before the request, so the callback always has somewhere to add rows, and the
 * recycler gets its layout manager and adapter only inside the callback. The back image hands
 * control to the normal back handling.
 */
package com.telrorix.prolevel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.adapter.PassbookAdapter;
import com.telrorix.prolevel.model.PassbookModel;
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

public class MyPassbookDetailsActivity extends AppCompatActivity {
    ImageView goBackImg;
    RecyclerView passBookRecycler;
    PassbookAdapter passbookAdapter;
    APIService mService;
    List<PassbookModel> pService;
    String customerid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_passbook_details);
        customerid = StaticDataHelper.getStringFromPreferences(getApplicationContext(),"customerid");

        goBackImg =findViewById(R.id.goBackImg);
        goBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPassbookDetailsActivity.this.onBackPressed();
            }
        });

        passBookRecycler = findViewById(R.id.passBookRecycler);
        // Must exist before passbookActivity runs, since the callback appends to it; it is created
        // once per activity, so all rows come from the single request made here.
        pService = new ArrayList<>();
        passbookActivity(customerid);
    }

    private void passbookActivity(String customerid) {
        mService = ApiClient.getClient().create(APIService.class);
        final Call<ResponseBody> userCall = mService.gamePassbook(customerid);
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                okhttp3.ResponseBody user = response.body();
                // An error status has no body and leaves the recycler empty, as any other status does.
                if (user == null) {
                    return;
                }
                String data;
                try {
                    data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    // Any other status, or a Passbook array with no entries, never sets an
                    // adapter, so the recycler stays blank.
                    if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")){
                        JSONArray coursearray = responsejobj.getJSONArray("Passbook");
                        for (int i = 0; i<coursearray.length(); i++){
                            JSONObject datajobj = coursearray.getJSONObject(i);
                            String Type = datajobj.getString("Type");
                            String Amount = datajobj.getString("Amount");
                            datajobj.getString("GameName");
                            String DateTime = datajobj.getString("DateTime");
                            String AddStatus = datajobj.getString("AddStatus");
                            String RejReason = datajobj.getString("RejReason");

                            // The entry's Type is what the adapter receives as the game name; the
                            // other fields are copied as strings.
                            PassbookModel model = new PassbookModel();
                            model.setGameName(Type);
                            model.setAmount(Amount);
                            model.setDateTime(DateTime);
                            model.setAddStatus(AddStatus);
                            model.setRejReason(RejReason);
                            pService.add(model);
                            // A new layout manager and adapter over the same list are set after
                            // each added row, so the screen ends up with every row added so far;
                            // if the third entry lacks a key, the JSONException stops the loop and
                            // the two rows already added stay shown.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            passBookRecycler.setLayoutManager(linearLayoutManager);
                            passbookAdapter = new PassbookAdapter(getApplicationContext(),pService);
                            passBookRecycler.setAdapter(passbookAdapter);
                        }

                    }
                    Log.e("Result", String.valueOf(""));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, which leaves the recycler blank with no message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
}
