/*
 * Builds the AppService proxy from the shared Retrofit and adapts Retrofit's callback to
 * ApiCallback. enqueueCall runs the request asynchronously: a 2xx response passes its body to
 * onSuccess, a non-2xx response passes the HTTP status message to onFailure, and network or
 * parsing errors pass the throwable's message to onFailure.
 */
package com.prinolix.cpucooler.api.client;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.prinolix.cpucooler.api.AppService;

public class BaseApiClient {
    private static final String TAG = "c";
    public static AppService apiService;


    public BaseApiClient() {
        Retrofit retrofit = RetrofitProvider.getRetrofit();
        // The field is static, so each new instance replaces the proxy that every instance uses.
        apiService = retrofit.create(AppService.class);
    }


    public <T> void enqueueCall(Call<T> call, ApiCallback callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                    Log.d(TAG, "success");
                } else {
                    callback.onFailure(response.message());
                    Log.d(TAG, "failure : " + response.message());
                }

            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(t.getMessage());
                Log.d(TAG, "failure : " + t.getMessage());
            }
        });
    }
}
