/*
 * Shows the list of games from the server: onCreate wires the back button and starts one request,
 * and the callback turns each "data1" entry into a GetDataModel shown through PlayGameAdapter. The
 * loading bar hides once the first entry is drawn, and stays up on an empty list, a non-"200"
 * status, bad JSON or a network failure.
 */
package com.telrorix.prolevel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.adapter.PlayGameAdapter;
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

public class PlayGameListActivity extends AppCompatActivity{

    RecyclerView playGameListRecycler;
    ImageView goBackImg;

    GetDataModel mModel;
    APIService mService;
    /**
     * Created once in onCreate before the request and filled by the callback.
     */
    List<GetDataModel> newServices;
    PlayGameAdapter pAdapter;
    ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testlayout);

        loadingBar = findViewById(R.id.loadingBar);

        goBackImg = (ImageView)  findViewById(R.id.goBackImg);
        goBackImg .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves like the system back action.
                onBackPressed();
            }
        });

        playGameListRecycler = findViewById(R.id.playGameListRecycler);
        newServices = new ArrayList<>();
        playGameActivity();

    }

    /**
     * Every field is read with getString, so an entry missing any of its eight keys throws
     * JSONException and stops the loop; entries added before it remain.
     */
    private void playGameActivity(){

        mService = ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.playgame();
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

                    // Any other status leaves the list empty with no message shown.
                    if(Status_Code.equalsIgnoreCase("200")){
                        JSONArray coursearray = responsejobj.getJSONArray("data1");
                        for(int i=0; i<coursearray.length(); i++){

                            JSONObject datajobj= coursearray.getJSONObject(i);

                            String GameName = datajobj.getString("GameName");
                            String Time = datajobj.getString("Time");
                            String Result = datajobj.getString("Result");
                            String FromTime = datajobj.getString("FromTime");
                            String ToTime = datajobj.getString("ToTime");
                            String ID = datajobj.getString("ID");
                            String Status = datajobj.getString("Status");
                            String GameStatus = datajobj.getString("GameStatus");

                            mModel = new GetDataModel();
                            mModel.setGameName(GameName);
                            mModel.setTime(Time);
                            mModel.setResult(Result);
                            mModel.setFromTime(FromTime);
                            mModel.setToTime(ToTime);
                            mModel.setID(ID);
                            mModel.setStatus(Status);
                            mModel.setGameStatus(GameStatus);
                            newServices.add(mModel);

                            // The layout manager and adapter are rebuilt on each pass over the
                            // same growing list, so the screen ends up with every parsed entry.
                            playGameListRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                            pAdapter = new PlayGameAdapter(getApplicationContext(), newServices);
                            playGameListRecycler.setAdapter(pAdapter);
                            // Runs only inside the loop, so it needs at least one entry to hide
                            // the bar.
                            loadingBar.setVisibility(View.GONE);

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
