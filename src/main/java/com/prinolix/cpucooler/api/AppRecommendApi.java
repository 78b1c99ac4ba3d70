/*
 * Lazily creates one shared client and exposes two requests, each building a call on the static
 * AppService, enqueuing it through enqueueCall and returning the Call so the caller can cancel it;
 * results arrive through the given ApiCallback.
 */
package com.prinolix.cpucooler.api;

import com.prinolix.cpucooler.api.client.ApiCallback;
import com.prinolix.cpucooler.api.client.BaseApiClient;
import com.prinolix.cpucooler.model.AppIdsWrapper;
import com.prinolix.cpucooler.model.LinkMoreApps;

import retrofit2.Call;

public class AppRecommendApi extends BaseApiClient {
    public static AppRecommendApi instance;

    public static AppRecommendApi getInstance() {
        if (instance == null) {
            // Construction runs BaseApiClient's constructor, which assigns the static apiService
            // that both fetch methods use.
            instance = new AppRecommendApi();
        }
        return instance;
    }

    public Call fetchAppIds(String appId, ApiCallback<AppIdsWrapper> callback) {
        Call<AppIdsWrapper> call = apiService.fetchAppIds(appId);
        enqueueCall(call, callback);
        return call;
    }

    public Call fetchMoreApps(String appId, ApiCallback<LinkMoreApps> callback) {
        Call<LinkMoreApps> call = apiService.fetchMoreApps(appId);
        enqueueCall(call, callback);
        return call;
    }
}
