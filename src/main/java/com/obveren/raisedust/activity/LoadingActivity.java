/*
 * Start-up screen that decides where the user goes. With a saved token it logs in again in the
 * background using the stored mobile number and password, acting as the LoginContract view.
 * Success sets up analytics and push, saves the login and opens MainActivity, while failure clears
 * the saved login and opens LoginActivity. With no token it waits 1.5 seconds and opens
 * LoginActivity.
 */
package com.obveren.raisedust.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.obveren.raisedust.App;
import com.obveren.raisedust.R;
import com.obveren.raisedust.eneity.HttpErrorInfo;
import com.obveren.raisedust.eneity.UserInfo;
import com.obveren.raisedust.eneity.response.permission.PermissionResponse;
import com.obveren.raisedust.presenter.LoginContract;
import com.obveren.raisedust.presenter.LoginPresenter;
import com.obveren.raisedust.utils.AppTools;
import com.obveren.raisedust.utils.AppUtil;
import com.obveren.raisedust.utils.Initialize;
import com.obveren.raisedust.utils.SystemUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

public class LoadingActivity extends Activity implements LoginContract.View {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.loading_layout);
        // A non-empty token means an earlier session; a null or empty token leads to the delayed
        // login screen.
        if (!TextUtils.isEmpty(AppTools.getTokenFromPreferences(this))) {
            LoginPresenter loginPresenter = new LoginPresenter(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("userName", AppTools.getUserPreferences(this).getMobile());
            params.put("password", AppTools.getPassword(this));
            loginPresenter.login(params, false);
            // The return skips the timer so only one navigation happens, and the presenter
            // callbacks decide the next screen.
            return;
        }
        // Timer runs the task on its own background thread after 1500 ms, then this activity
        // finishes.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                LoadingActivity.this.startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
                LoadingActivity.this.finish();
            }
        }, 1500L);
    }

    public static void navigationBarStatusBar(Activity activity) {
        // Delegates to LoginActivity's helper of the same name.
        LoginActivity.navigationBarStatusBar(activity);
    }

    @Override
    public void loginSuccess(Response<UserInfo> response, boolean savePassword) {
        // Push and analytics are set up here, before the alias and tag are applied and before the
        // sign-in is recorded.
        initUmengAndJpush();
        UserInfo body = response.body();
        UserInfo.UserData data = body.getData();
        AppUtil.setJpushAliasAndTag(body);
        AppTools.setLoginInfo(body);
        startMainActivity();
        // Records the sign-in, and a "login" event carrying the mobile number under the key
        // "accout".
        MobclickAgent.onProfileSignIn(data.getMobile());
        HashMap<String, Object> map = new HashMap<>();
        map.put("accout", data.getMobile());
        MobclickAgent.onEventObject(App.getContext(), "login", map);
    }

    public void initUmengAndJpush() {
        System.out.println("ahhah");
        // Push, Fresco, the cached App.TOKEN and manual page mode are set only in the process
        // named after the package.
        if (inMainProcess()) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(getApplicationContext());
            Initialize.initializeFresco(getApplicationContext());
            App.TOKEN = AppTools.getTokenFromPreferences(getApplicationContext());
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        }
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(false);
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
        // Runs in every process and after the block above, so the page collection mode ends as
        // AUTO even in the main process.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public boolean inMainProcess() {
        // Compares the package name with the current process name, since Android names the default
        // process after the package.
        return getPackageName().equals(SystemUtil.getProcessName(this));
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void loginFailure(UserInfo userInfo) {
        // When the background re-login fails, the stored info is cleared and the user is sent to
        // the manual login screen.
        AppTools.clearLoginInfo();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Left empty: this screen shows no progress dialog and ignores permission and error callbacks,
     * so on the token path only loginSuccess and loginFailure move off it.
     */
    @Override
    public void showNormalProgressDialog(String message) {
    }

    @Override
    public void dismissNormalProgressDialog() {
    }

    @Override
    public void getUserPermissionsSuccess(PermissionResponse permissionResponse) {
    }

    @Override
    public void getUserPermissionsFailure(PermissionResponse permissionResponse) {
    }

    @Override
    public void onHttpError(HttpErrorInfo httpErrorInfo) {
    }

    @Override
    public void onNetError(Throwable throwable) {
    }
}
