/*
 * Shows the stored customer's game win entries in a list. onCreate reads the customer id and
 * starts one asynchronous request. Its callback parses the JSON reply into PassbookModel rows,
 * appends them to the shared services list and gives that list to the RecyclerView's adapter. The
 * not-found text is hidden only once a row has been parsed, so an empty, failed or non-200 reply
 * leaves the screen as laid out.
 */
package com.telrorix.prolevel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.adapter.GameWinListAdapter;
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

public class GameWin_List extends AppCompatActivity {
     ImageView GwlbackIV;
     RecyclerView gameWinListRecycler;
     /**
      * Created empty in onCreate before the request is sent, so the callback can append to it;
      * each new adapter is given this same list.
      */
     List<PassbookModel> services;
     PassbookModel mModel;
     GameWinListAdapter mAdapter;
     APIService mService;
     String userId;
     TextView dataNotFoundTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game__win__list);
        dataNotFoundTV = findViewById(R.id.dataNotFoundTV);
        GwlbackIV=findViewById(R.id.GwlbackIV);
        GwlbackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        gameWinListRecycler=findViewById(R.id.gameWinListRecycler);

        // The value read under the key customerid goes unchanged into the request.
        userId= StaticDataHelper.getStringFromPreferences(getApplicationContext(),"customerid");
        services = new ArrayList<>();

        getMyWinList(userId);
    }

    private void getMyWinList(String userId) {
        // Each call builds a new service from the shared client. enqueue runs the request off the
        // main thread, and Retrofit on Android delivers onResponse on the main thread, which is
        // why the callback can change views directly.
        mService= ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.myWinList(userId);
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody user =response.body();
                // An error status has no body and leaves the screen as laid out, as any other status does.
                if (user == null) {
                    return;
                }
                try {
                    // string() reads the whole body and closes it, so the body can be read only
                    // once.
                    String data =user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    String status_code = responsejobj.getString("Status_Code");
                    // Any other Status_Code adds no rows.
                    if (status_code.equalsIgnoreCase("200")){
                        // A missing GameResult key, or a missing field in any entry, throws
                        // JSONException and ends the loop; rows added before it stay listed.
                        JSONArray coursearray = responsejobj.getJSONArray("GameResult");
                        for (int i=0; i <coursearray.length(); i++) {
                            JSONObject datajobj =coursearray.getJSONObject(i);
                            String GameName =datajobj.getString("GameName");
                            String Amount =datajobj.getString("Amount");
                            String DateTime =datajobj.getString("DateTime");
                            String Sno =datajobj.getString("Sno");
                            String Stype =datajobj.getString("Stype");
                            mModel = new PassbookModel();
                            mModel.setGameName(GameName);
                            mModel.setAmount(Amount);
                            mModel.setDateTime(DateTime);
                            mModel.setSno(Sno);
                            mModel.setStype(Stype);
                            services.add(mModel);
                            // The layout manager and adapter are rebuilt after each appended row.
                            // With three entries, the last pass shows all three and hides the
                            // not-found text. With an empty array the loop never runs and the text
                            // stays visible.
                            gameWinListRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            mAdapter = new GameWinListAdapter(getApplicationContext(), services);
                            gameWinListRecycler.setAdapter(mAdapter);
                            dataNotFoundTV.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // Parse and read errors are only printed; the screen keeps what it already
                    // shows.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A network failure changes nothing on screen.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
