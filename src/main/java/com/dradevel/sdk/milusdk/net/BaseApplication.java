/*
 * Application subclass that saves itself in a static field during onCreate; getAppContext returns
 * null until that has run.
 */
package com.dradevel.sdk.milusdk.net;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {


    public static BaseApplication applicationInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationInstance = this;
    }

    public static Context getAppContext() {
        return applicationInstance;
    }
}
