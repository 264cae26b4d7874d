package com.syvetec.rpg;

import android.app.Application;

import c.m;
import com.syvetec.rpg.api.BossApi;

/**
 * Custom Application
 * For global-scope objects
 */
public class GQ2 extends Application {

    //backend api created by retrofit
    public BossApi service;
    public m retrofit;

    /**
     * service stays null until this runs, and every call builds a new retrofit and service.
     */
    public void initServices() {
        retrofit = new m.a_2()
                .a("http://game-server.example/")
                .a();
        service = retrofit.a(BossApi.class);
    }
}
