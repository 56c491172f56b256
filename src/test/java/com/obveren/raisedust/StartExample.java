/*
 * Launches LoadingActivity under Robolectric and follows the screens it opens. When the mobile
 * property is set and LoginActivity was reached, it fills that form, clicks login and follows
 * again. It then prints the last screen's name, each visible non-empty TextView under its decor
 * view, and the latest toast.
 */
package com.obveren.raisedust;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obveren.raisedust.activity.LoadingActivity;
import com.obveren.raisedust.activity.LoginActivity;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host would, against a running server stand-in, and prints the screen it
 * reaches; with -Dmobile=... -Dpassword=... it also logs in. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Points the application's native library directory at a fresh temporary folder before the
        // first activity is built, so that path names a directory that exists.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                Files.createTempDirectory("lib").toString();
        Activity activity = follow(Robolectric.setupActivity(LoadingActivity.class));
        String mobile = System.getProperty("mobile");
        // Login runs only when a mobile number was given and the chain ended on LoginActivity. A
        // missing password property reaches setText as null, which a TextView shows as empty text.
        if (mobile != null && activity instanceof LoginActivity) {
            ((TextView) activity.findViewById(R.id.account)).setText(mobile);
            ((TextView) activity.findViewById(R.id.password)).setText(System.getProperty("password"));
            ((CheckBox) activity.findViewById(R.id.cb_service_agreement)).setChecked(true);
            activity.findViewById(R.id.btn_login).performClick();
            activity = follow(activity);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Follows each screen the current one opens, until none opens for three seconds. */
    private static Activity follow(Activity activity) throws Exception {
        // 120 rounds of 25 ms sleeps give about 3000 ms of quiet. Resetting i after each new
        // screen restarts that window.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Class<?> screen = Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get();
                i = 0;
            }
        }
        return activity;
    }

    /**
     * Depth-first walk. An invisible view ends the walk for its whole subtree, and because the
     * loop condition tests for ViewGroup, plain views run zero iterations.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
