package com.prinolix.cpucooler.api.client;

import android.util.Log;

import b.d;
import b.l;
import b.m;

import com.prinolix.cpucooler.api.AppService;

public class BaseApiClient {
    private static final String TAG = "c";
    /**
     * Static and reassigned by every constructor, so all clients share whichever instance was
     * built last.
     */
    public static AppService apiService;


    public BaseApiClient() {
        m retrofit = RetrofitProvider.getRetrofit();
        apiService = retrofit.a(AppService.class);
    }


    /**
     * Each call ends in exactly one of onSuccess or onFailure, and onPrepare is never called here.
     */
    public <T> void enqueueCall(b.b_2<T> call, ApiCallback callback) {
        call.a(new d<T>() {
            @Override
            public void a(b.b_2<T> call, l<T> response) {
                if (response.b()) {
                    callback.onSuccess(response.c());
                    Log.d(TAG, "success");
                } else {
                    callback.onFailure(response.a());
                    Log.d(TAG, "failure : " + response.a());
                }

            }

            @Override
            public void a(b.b_2<T> call, Throwable t) {
                // getMessage may be null, so onFailure can receive null.
                callback.onFailure(t.getMessage());
                Log.d(TAG, "failure : " + t.getMessage());
            }
        });
    }
}
