/*
 * Builds Retrofit instances on first use, with BASE_URL and a Gson converter, and keeps them in
 * static fields so later calls reuse them.
 */
package com.example.devhindi.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * getClient serves the shared apiInterface; getClientKeys is the separate client that the ad
 * setting request uses.
 */
public class ApiClient {

    public static final String BASE_URL = "https://news.example/";
    private static Retrofit retrofit;
    private static Retrofit retrofitKeys;

    /**
     * Builds on the first call and returns the same instance after that; no locking is used.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build();
        }
        return retrofit;
    }

    /**
     * Same settings as getClient but its own instance, so the two getters never return the same
     * object.
     */
    public static Retrofit getClientKeys() {
        if (retrofitKeys == null) {
            retrofitKeys = build();
        }
        return retrofitKeys;
    }

    private static Retrofit build() {
        // BASE_URL ends with a slash, which Retrofit requires of a base URL.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
