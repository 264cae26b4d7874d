/*
 * Holds app-wide backend objects: initServices builds a Retrofit client and a BossApi from it, so
 * both fields stay null until it runs.
 */
package com.syvetec.rpg;

import android.app.Application;

import retrofit2.Retrofit;
import com.syvetec.rpg.api.BossApi;

/**
 * Custom Application
 * For global-scope objects
 */
public class GQ2 extends Application {

    //backend api created by retrofit
    public BossApi service;
    public Retrofit retrofit;

    public void initServices() {
        // The base URL comes from the gq2.server system property, with a built-in default when it
        // is unset.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("gq2.server", "https://game-server.example/"))
                .build();
        service = retrofit.create(BossApi.class);
    }
}
