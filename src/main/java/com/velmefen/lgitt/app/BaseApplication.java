package com.velmefen.lgitt.app;

import android.app.Application;

public class BaseApplication extends Application{

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static BaseApplication instance = null;

    public static BaseApplication getInstance(){
        return instance;
    }

    private void initComponents() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initComponents();
    }
}
