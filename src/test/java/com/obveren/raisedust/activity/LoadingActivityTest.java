/*
 * Drives LoadingActivity from three starting states of the stored login: none, one the server
 * accepts, and one it refuses. It reads the screen opened from the started intents. It also checks
 * the window flags set by the static navigationBarStatusBar helpers of LoadingActivity and
 * LoginActivity.
 */
package com.obveren.raisedust.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obveren.raisedust.App;
import com.obveren.raisedust.AppTest;
import com.obveren.raisedust.R;
import com.obveren.raisedust.utils.AppTools;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LoadingActivityTest extends AppTest {

    private static String nextScreen(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes it from the queue once returned.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertNotNull("no screen opened", next[0]);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void withoutStoredTokenOpensLoginAfterDelay() throws Exception {
        LoadingActivity activity = Robolectric.setupActivity(LoadingActivity.class);
        assertTrue(activity.getApplication() instanceof App);
        assertNotNull(activity.findViewById(R.id.loading_image));
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void storedLoginLogsInAgainAndOpensMain() throws Exception {
        storeLogin("13800000001", "123456");
        // Here the password matches the one given to storeLogin. The refused case below stores a
        // different one.
        AppTools.setPassword(App.getContext(), "123456");
        String oldToken = App.TOKEN;
        LoadingActivity activity = Robolectric.setupActivity(LoadingActivity.class);
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertEquals("1", JPushInterface.getAlias());
        // A token that differs from the old one shows that a fresh login ran, rather than the
        // stored token being reused.
        assertNotEquals(oldToken, AppTools.getTokenFromPreferences(activity));
    }

    @Test
    public void refusedStoredLoginClearsItAndOpensLogin() throws Exception {
        storeLogin("13800000001", "123456");
        AppTools.setPassword(App.getContext(), "changed");
        LoadingActivity activity = Robolectric.setupActivity(LoadingActivity.class);
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        // The refused login clears the stored token, which then reads back as an empty string.
        assertEquals("", AppTools.getTokenFromPreferences(activity));
    }

    @Test
    public void navigationBarStatusBarSetsImmersiveFlags() {
        Activity activity = Robolectric.setupActivity(ServiceAgreementActivity.class);
        LoadingActivity.navigationBarStatusBar(activity);
        // 5894 is 4096 + 1024 + 512 + 256 + 4 + 2, the same six flags the next assertion spells
        // out, so both helpers set identical flags.
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        LoginActivity.navigationBarStatusBar(activity);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
