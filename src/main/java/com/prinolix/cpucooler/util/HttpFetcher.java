/*
 * Fetches a URL with a blocking GET and returns the whole response body as a string.
 */
package com.prinolix.cpucooler.util;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Blocking GET; call it off the main thread.
 */
public class HttpFetcher {
    private OkHttpClient client = new OkHttpClient();

    public String fetch(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Throws IOException when the request fails; an error status is not an exception here, its
        // body is returned like any other.
        Response response = client.newCall(request).execute();
        try {
            return response.body().string();
        } finally {
            // Closing frees the connection even when reading the body throws.
            response.close();
        }
    }
}
