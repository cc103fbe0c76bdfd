/*
 * Opens one of two video links fetched from the server. Each of the two tappable layouts calls
 * checkMinMoney with the selector "1" or "2". That method sends one asynchronous request, reads
 * VideoLink1 and VideoLink2 from each entry of the reply's Check array, and passes the chosen link
 * to watch_video. watch_video hands the link to whatever app handles an ACTION_VIEW intent.
 */
package com.telrorix.prolevel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrorix.prolevel.network.APIService;
import com.telrorix.prolevel.network.ApiClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class How_play extends AppCompatActivity {
    MediaController ctlr;
    VideoView video1;
    ProgressBar progressbar;
    ImageView HpbackIV;
    TextView textViewTitle;
    LinearLayout linearlayoutvdo,linearlayoutvdotwo;
    APIService mService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_play);
        linearlayoutvdo=findViewById(R.id.linearlayoutvdo);
        linearlayoutvdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request, since no link is kept between taps.
                checkMinMoney("1");
            }
        });

        linearlayoutvdotwo=findViewById(R.id.linearlayoutvdotwo);
        linearlayoutvdotwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any selector other than "1" picks VideoLink2.
                checkMinMoney("2");
            }
        });

        HpbackIV=findViewById(R.id.HpbackIV);
        HpbackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * No in-app player is used: Uri.parse accepts the string without checking it, and the system
     * picks the app that opens it. If no app can, startActivity throws ActivityNotFoundException.
     */
    void watch_video(String url){
        System.out.println("url--->"+url);
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
    }

    /**
     * vdo is final so the anonymous callback can read it once the reply arrives.
     */
    private void checkMinMoney(final String vdo) {
        mService= ApiClient.getClient().create(APIService.class);
        Call<ResponseBody> userCall = mService.checkmoney();
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody user =response.body();
                if (user == null) {
                    return;
                }
                try {
                    String data =user.string();
                    JSONObject responsejobj = new JSONObject(data);
                    String status_code = responsejobj.getString("Status_Code");
                    // Any other Status_Code opens nothing.
                    if (status_code.equalsIgnoreCase("200")) {
                        JSONArray coursearray = responsejobj.getJSONArray("Check");

                        // Each array entry opens its own link, so a Check array with two entries
                        // starts two viewers and an empty array starts none.
                        for (int i=0; i <coursearray.length(); i++) {
                            JSONObject datajobj =coursearray.getJSONObject(i);
                            // Both keys are required even though only one is used; if either is
                            // missing, JSONException ends the loop before this entry is opened.
                            String VideoLink1=datajobj.getString("VideoLink1");
                            String VideoLink2=datajobj.getString("VideoLink2");

                            if (vdo.equals("1")){
                                watch_video(VideoLink1);
                            }else {
                                watch_video(VideoLink2);
                            }
                        }
                    }
                    String Result = String.valueOf("");
                    Log.e("Result", Result);
                } catch (IOException e) {
                    // Read and parse errors are only printed, so the tap has no visible effect.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure also leaves the tap with no visible effect.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
