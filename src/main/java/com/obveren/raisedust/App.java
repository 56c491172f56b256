/*
 * Keeps process-wide state: onCreate saves the application context for the static getContext,
 * which returns null before that, next to the login token and the build's debug flag.
 */
package com.obveren.raisedust;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    /** The login token, sent with every request. */
    public static String TOKEN;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
