package com.telrorix.prolevel.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit that every screen creates APIService from. The system property
 * "prolevel.baseUrl" points it at another server, such as one on this machine.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty("prolevel.baseUrl", Urls.BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the screens on the main thread, as they do on a device.
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
