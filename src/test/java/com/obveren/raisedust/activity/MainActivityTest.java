/*
 * Tests MainActivity's tab bar, message badge and startup dialogs. The helpers index into the tabs
 * container: each tab's child 0 is its label with a top icon, and tab 2's child 1 is the unread
 * badge. The test subscribes to EventBus itself to catch the MessageEvent a tab click posts. Other
 * tests use the inherited server and storeLogin for badge counts, and drive the notification
 * prompt, the update download and the back key.
 */
package com.obveren.raisedust.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obveren.raisedust.AppTest;
import com.obveren.raisedust.R;
import com.obveren.raisedust.eneity.AppVersionInfo;
import com.obveren.raisedust.event.MessageEvent;
import com.obveren.raisedust.fragment.ExceededWarningFragment;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.DustServer;

public class MainActivityTest extends AppTest {
    /**
     * Set by onEvent only while this test is registered, which tabsSwitchPagesAndPostEvents limits
     * to a single tab click.
     */
    private MessageEvent event;

    @Subscribe
    public void onEvent(MessageEvent event) {
        this.event = event;
    }

    private static ViewGroup tab(MainActivity activity, int index) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(index);
    }

    private static int icon(MainActivity activity, int index) {
        // Index 1 of getCompoundDrawables is the top drawable, in left, top, right, bottom order.
        return shadowOf(((TextView) tab(activity, index).getChildAt(0)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static TextView badge(MainActivity activity) {
        return (TextView) tab(activity, 2).getChildAt(1);
    }

    @Test
    public void tabsSwitchPagesAndPostEvents() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String[] titles = {"数据监控", "超标报警", "消息中心", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tab(activity, i).getChildAt(0)).getText());
        }
        assertEquals(R.drawable.tabbar_icon_home_highlight, icon(activity, 0));
        assertEquals(R.drawable.tabbar_icon_message_default, icon(activity, 2));
        EventBus.getDefault().register(this);
        // Registration spans only this click, so the captured event is the one the click posted.
        tab(activity, 2).performClick();
        EventBus.getDefault().unregister(this);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, event.selectedPage);
        assertEquals(R.drawable.tabbar_icon_home_default, icon(activity, 0));
        assertEquals(R.drawable.tabbar_icon_message_highlight, icon(activity, 2));

        // Opening the warning fragment with 3 moves the pager to page 1. That fragment's root
        // view, a TextView, must read the title plus the number, and the loop checks nothing if no
        // such fragment is attached.
        activity.startExceededWarningFragment(3);
        assertEquals(1, pager.getCurrentItem());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExceededWarningFragment) {
                assertEquals("超标报警 3", ((TextView) fragment.getView()).getText());
            }
        }
    }

    private static MainActivity openAs(String mobile, String password) throws Exception {
        storeLogin(mobile, password);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The badge stays empty until the asynchronous unread-count reply arrives, so the helper
        // waits for text.
        waitFor(() -> badge(activity).length() > 0);
        return activity;
    }

    @Test
    public void unreadCountShowsOnMessageTabUpTo99() throws Exception {
        MainActivity activity = openAs("13800000001", "123456");
        assertEquals("7", badge(activity).getText());
        // Counts above 99 are capped: 100 shows 99+, while 5 shows as is. The second account's
        // server count must exceed 99 as well.
        activity.getUnreadCount(100);
        assertEquals("99+", badge(activity).getText());
        activity.getUnreadCount(5);
        assertEquals("5", badge(activity).getText());
        assertEquals("99+", badge(openAs("13800000002", "654321")).getText());
    }

    @Test
    public void notificationsOffAskToTurnThemOn() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Notifications are turned off before the activity is created, and the prompt is read
        // right after setup.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("通知未开启", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued, and the next line takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void newerVersionIsShownAndDownloaded() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // DownloadManager.download builds this title from the version name. The positive button
        // starts a background download, which is why waitFor follows.
        assertEquals("发现新版本 1.0.1", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // fetch starts the installer only when jumpInstallPage is set. The cached appupdate.apk
        // must have the source file's length.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(new File("stubs/server/files/app.apk").length(), new File(activity.getCacheDir(), "appupdate.apk").length());
    }

    @Test
    public void noUpdateWithoutANewerVersion() throws Exception {
        // With the server stopped, the activity's own version request cannot bring up a dialog.
        // The null check therefore reflects only the leniently parsed reply passed in by hand.
        server.stop(0);
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            activity.getAPPVersionSuccess(new Gson().fromJson("{flag:1,data:{versionCode:9}}", AppVersionInfo.class));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            server = DustServer.start();
        }
    }

    @Test
    public void firstBackPressAsksForASecond() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first back press returns false, shows the prompt toast and leaves the activity
        // running.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
