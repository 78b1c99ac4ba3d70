package com.prinolix.cpucooler.api.client;

import a.x;

import b.m;

import com.google.a.g;

import java.util.concurrent.TimeUnit;

public class RetrofitProvider {
    private static m retrofit;

    /**
     * Built once on the first call; every later call returns the same instance with the same
     * settings.
     */
    public static m getRetrofit() {
        if (retrofit == null) {
            com.google.a.f gson = new g()
                    .a()
                    .b();
            x client = new x.a_2()
                    .a(3, TimeUnit.SECONDS)
                    .c(2, TimeUnit.SECONDS)
                    .b(1, TimeUnit.SECONDS)
                    .a();
            retrofit = new m.a_2()
                    .a("http://linkapp.example/")
                    .a(client)
                    .a(b.a.a.a_2.a(gson))
                    .a();
        }
        return retrofit;
    }
}
