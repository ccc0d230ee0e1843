package com.obrevio.webservices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The server's address; the system property "obrevio.api" points the app at another one.
     */
    public static String getBaseUrl() {
        return System.getProperty("obrevio.api", "https://api.example/API/v1/");
    }

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
