package com.prinolix.cpucooler.api;

import com.prinolix.cpucooler.api.client.ApiCallback;
import com.prinolix.cpucooler.api.client.BaseApiClient;
import com.prinolix.cpucooler.model.AppIdsWrapper;
import com.prinolix.cpucooler.model.LinkMoreApps;

public class AppRecommendApi extends BaseApiClient {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static AppRecommendApi instance;

    public static AppRecommendApi getInstance() {
        if (instance == null) {
            // Constructing this also reassigns the static apiService shared through BaseApiClient.
            instance = new AppRecommendApi();
        }
        return instance;
    }

    /**
     * Returns the same call that was passed to enqueueCall.
     */
    public b.b_2 fetchAppIds(String package_name, ApiCallback<AppIdsWrapper> callback) {
        b.b_2<AppIdsWrapper> call = apiService.fetchAppIds(package_name);
        enqueueCall(call, callback);
        return call;
    }

    public b.b_2 fetchMoreApps(String appId, ApiCallback<LinkMoreApps> callback) {
        b.b_2<LinkMoreApps> call = apiService.fetchMoreApps(appId);
        enqueueCall(call, callback);
        return call;
    }
}
