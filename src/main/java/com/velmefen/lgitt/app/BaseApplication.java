/*
 * Keeps a static reference to the running Application and initializes HttpManager with it in
 * onCreate; getInstance returns null until onCreate has run.
 */
package com.velmefen.lgitt.app;

import android.app.Application;

import http.HttpManager;

public class BaseApplication extends Application{

    private static BaseApplication instance = null;

    public static BaseApplication getInstance(){
        return instance;
    }

    private void initComponents() {
        HttpManager.getInstance().init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initComponents();
    }
}
