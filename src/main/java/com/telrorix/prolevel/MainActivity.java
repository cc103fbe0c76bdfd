/*
 * Builds the home screen: three buttons open the play list, spinner game and menu screens, and a
 * list shows results fetched when the screen is created. onCreate sets up the list and its adapter
 * over one shared List, then starts two independent requests. getResult parses a "data2" array
 * into GetDataModel rows, appends them to that list and refreshes the adapter once. getHoliday
 * stores the reply's Holiday value in preferences. Both callbacks run on the main thread, and
 * either may finish first, since they touch different state.
 */
package com.telrorix.prolevel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.adapter.GetDataAdapter;
import com.telrorix.prolevel.model.GetDataModel;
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

/**
 * Home: the results board, the holiday flag for the menu, and the ways into the games and the menu.
 */
public class MainActivity extends AppCompatActivity {
    RecyclerView resultRecycler;
    Button playGameBtn, spinnerGameBtn, moreOptionsBtn;
    /**
     * The same list object is given to the adapter at construction; getResult adds to it and then
     * notifies the adapter.
     */
    List<GetDataModel> services;
    GetDataAdapter mAdapter;
    APIService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        resultRecycler = findViewById(R.id.resultRecycler);
        playGameBtn = findViewById(R.id.playGameBtn);
        spinnerGameBtn = findViewById(R.id.spinnerGameBtn);
        moreOptionsBtn = findViewById(R.id.moreOptionsBtn);

        // Each button only starts its screen; MainActivity stays on the back stack beneath it.
        playGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PlayGameListActivity.class));
            }
        });
        spinnerGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SpinnerPlayGameActivity.class));
            }
        });
        moreOptionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MoreOptionsActivity.class));
            }
        });

        // The list and adapter must exist before getResult runs, since its callback adds to
        // services and calls mAdapter.
        services = new ArrayList<>();
        resultRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new GetDataAdapter(MainActivity.this, services);
        resultRecycler.setAdapter(mAdapter);
        getResult();
        getHoliday();
    }

    private void getResult() {
        // Both fetch methods overwrite mService; each request keeps its own Call, so an overwrite
        // does not affect one already in flight.
        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.getResult();
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody user = response.body();
                // Null for a non-2xx HTTP status; the list then stays empty.
                if (user == null) {
                    return;
                }
                try {
                    String data = user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")) {
                        // Each element needs GameName, Time and Result; a missing one throws
                        // JSONException, caught below, which ends the loop. For example, a
                        // two-element array adds two rows in array order.
                        JSONArray coursearray = responsejobj.getJSONArray("data2");
                        for (int i = 0; i < coursearray.length(); i++) {
                            JSONObject datajobj = coursearray.getJSONObject(i);
                            GetDataModel model = new GetDataModel();
                            model.setGameName(datajobj.getString("GameName"));
                            model.setTime(datajobj.getString("Time"));
                            model.setResult(datajobj.getString("Result"));
                            // Rows are appended to whatever the list already holds; onCreate
                            // starts it empty.
                            services.add(model);
                        }
                        // One refresh after the whole array, rather than one per row.
                        mAdapter.notifyDataSetChanged();
                    }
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
     * Stores "1" (holiday) or "0" under "holiday", which MoreOptionsActivity reads.
     */
    private void getHoliday() {
        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.getholiday();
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
                    // Only a "200" reply writes the key; any other status, or a failed request,
                    // leaves the value stored by an earlier run.
                    if (responsejobj.getString("Status_Code").equalsIgnoreCase("200")) {
                        StaticDataHelper.setStringInPreferences(getApplicationContext(), "holiday", responsejobj.getString("Holiday"));
                    }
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
