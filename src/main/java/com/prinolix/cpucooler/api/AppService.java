/*
 * Retrofit endpoints resolved against the base URL; both GET requests pass the app id as the
 * app_id query parameter, and only fetchAppIds sends a JSON content-type header.
 */
package com.prinolix.cpucooler.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import com.prinolix.cpucooler.model.AppIdsWrapper;
import com.prinolix.cpucooler.model.LinkMoreApps;

public interface AppService {
    @Headers("Content-Type:application/json")
    @GET("linkapp.php")
    Call<AppIdsWrapper> fetchAppIds(@Query("app_id") String appId);

    @GET("moreapp.php")
    Call<LinkMoreApps> fetchMoreApps(@Query("app_id") String appId);
}
