/*
 * Exercises LoginActivity's form. login fills account, password and the agreement box on a newly
 * built screen and clicks the button. The tests cover a successful reply and the session it
 * stores, the server's error text, a network failure, and the local input checks. Others cover the
 * focus-dependent field icons, the agreement, privacy and forgotten-password links, and the
 * phone-state permission re-request. server and storeLogin are inherited.
 */
package com.obveren.raisedust.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveren.raisedust.AppTest;
import com.obveren.raisedust.R;
import com.obveren.raisedust.utils.AppTools;
import com.obveren.raisedust.utils.Constants;
import com.obveren.raisedust.utils.SharedPreferencesUtils;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.DustServer;

public class LoginActivityTest extends AppTest {
    private LoginActivity activity;

    private void login(String account, String password, boolean agreed) {
        activity = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) activity.findViewById(R.id.account)).setText(account);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_service_agreement)).setChecked(agreed);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private String nextScreen() {
        // getNextStartedActivity hands out each started intent once, so successive calls see
        // successive screens. If no screen was started, this throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginStoresUserAndPermissionsAndOpensMain() throws Exception {
        login("13800000002", "654321", true);
        // Finishing marks that the asynchronous reply was handled, and only then are the stored
        // values checked.
        waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("case.review,law.enforce", SharedPreferencesUtils.getParam(activity, Constants.PERMISSIONS, ""));
        assertEquals(Set.of("REVIEWER", "LAW_OFFICER"), JPushInterface.getTags());
        // The stored password must not contain the typed text, yet the form rebuilt below must
        // show both account and password again.
        assertFalse(((String) SharedPreferencesUtils.getParam(activity, Constants.PASSWORD, "")).contains("654321"));
        activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("13800000002", text(activity, R.id.account));
        assertEquals("654321", text(activity, R.id.password));
    }

    @Test
    public void wrongPasswordToastsServerMessageAndClearsLogin() throws Exception {
        // A login is stored first, so that its clearing to an empty token can be seen after the
        // server rejects the wrong password.
        storeLogin("13800000001", "123456");
        login("13800000001", "000000", true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppTools.getTokenFromPreferences(activity));
    }

    @Test
    public void unreachableServerToastsNetworkError() throws Exception {
        // Stopping the inherited server makes the request fail. finally starts a new one and puts
        // it back in the field, so later tests find a server running.
        server.stop(0);
        try {
            login("13800000001", "123456", true);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));
        } finally {
            server = DustServer.start();
        }
    }

    @Test
    public void inputIsCheckedBeforeSending() {
        // There is no waitFor here because these toasts must appear during the click itself. A
        // password of one space counts as missing.
        login("13800000001", "123456", false);
        assertEquals("请先同意服务协议", ShadowToast.getTextOfLatestToast());
        login("", "123456", true);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login("13800000001", " ", true);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void focusSwapsFieldIcons() {
        activity = Robolectric.setupActivity(LoginActivity.class);
        // Focus drives both icons: the focused field shows its highlight drawable and the other
        // shows its default.
        activity.findViewById(R.id.password).requestFocus();
        assertEquals(R.drawable.login_password_highlight, icon(R.id.password_img));
        assertEquals(R.drawable.login_account_default, icon(R.id.account_img));
        activity.findViewById(R.id.account).requestFocus();
        assertEquals(R.drawable.login_password_default, icon(R.id.password_img));
        assertEquals(R.drawable.login_account_highlight, icon(R.id.account_img));
    }

    private int icon(int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons compare
        // as R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void linksOpenAgreementPrivacyAndForgottenPassword() {
        activity = Robolectric.setupActivity(LoginActivity.class);
        TextView agreement = activity.findViewById(R.id.tv_service_agreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // Links are followed by calling each span's onClick directly rather than by touching the
        // text.
        links[0].onClick(agreement);
        assertEquals(ServiceAgreementActivity.class.getName(), nextScreen());
        links[1].onClick(agreement);
        assertEquals(ServicePrivacyActivity.class.getName(), nextScreen());
        activity.findViewById(R.id.forget_password).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), nextScreen());

        // The assignment compiles only because ServicePrivacyActivity extends
        // ServiceAgreementActivity. The subclass fills the same title and text views with privacy
        // content.
        ServiceAgreementActivity screen = Robolectric.setupActivity(ServicePrivacyActivity.class);
        assertEquals("隐私政策", text(screen, R.id.action_bar_title));
        assertEquals(screen.getString(R.string.service_privacy_text), text(screen, R.id.text));
        screen.findViewById(R.id.back_layout).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneStatePermissionIsAskedAgainWhenRefused() {
        activity = Robolectric.setupActivity(LoginActivity.class);
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // A grant must not trigger any new request, while a denial must request the same
        // permission array again.
        activity.onRequestPermissionsResult(LoginActivity.REQUEST_READ_PHONE_STATE, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(activity).getLastRequestedPermission());
        activity.onRequestPermissionsResult(LoginActivity.REQUEST_READ_PHONE_STATE, permissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
