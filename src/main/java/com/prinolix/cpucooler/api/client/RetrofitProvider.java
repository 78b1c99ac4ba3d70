/*
 * Builds one Retrofit instance on first use and returns that same instance afterwards, with
 * lenient Gson conversion and short network timeouts.
 */
package com.prinolix.cpucooler.api.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitProvider {
    private static Retrofit retrofit;

    /** The API's address; the system property points it elsewhere (the replacement server on this machine). */
    public static final String BASE_URL_PROPERTY = "cpucooler.recommend.url";

    public static Retrofit getRetrofit() {
        // The base-URL property is read only on this first build, so setting it after the first
        // call has no effect.
        if (retrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            // Connecting may take 3 s, each write 2 s and each read 1 s before the call fails into
            // the onFailure path.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .writeTimeout(2, TimeUnit.SECONDS)
                    .readTimeout(1, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://linkapp.example/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
