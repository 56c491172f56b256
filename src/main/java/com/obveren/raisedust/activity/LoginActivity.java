/*
 * Shows the login form, checks its input and hands the credentials to LoginPresenter, which
 * answers through the LoginContract.View callbacks in this class. onCreate sets up an edge-to-edge
 * window, creates the presenter and calls findViews, which wires the focus icons, the click
 * listeners and the clickable agreement links, and pre-fills the fields from stored preferences. A
 * login tap goes on only when the agreement box is checked and checkInput passes. loginSuccess
 * then sets up the push and analytics SDKs, stores the login data and asks for the user's
 * permissions, and only getUserPermissionsSuccess opens MainActivity; loginFailure clears stored
 * login data.
 */
package com.obveren.raisedust.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.obveren.raisedust.App;
import com.obveren.raisedust.R;
import com.obveren.raisedust.base.BaseActivity;
import com.obveren.raisedust.eneity.UserInfo;
import com.obveren.raisedust.eneity.response.permission.PermissionResponse;
import com.obveren.raisedust.presenter.LoginContract;
import com.obveren.raisedust.presenter.LoginPresenter;
import com.obveren.raisedust.utils.AppTools;
import com.obveren.raisedust.utils.AppUtil;
import com.obveren.raisedust.utils.Initialize;
import com.obveren.raisedust.utils.SystemUtil;
import com.obveren.raisedust.utils.ToastUtils;

import java.util.HashMap;

import retrofit2.Response;

public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {
    /**
     * Request code given to requestPermissions and matched again in onRequestPermissionsResult to
     * pick out this activity's own request.
     */
    public static final int REQUEST_READ_PHONE_STATE = 10000;
    private EditText account;
    private EditText password;
    private Button btnLogin;
    private LoginPresenter presenter;
    private TextView forgetPassword;
    private CheckBox cb_service_agreement;
    private TextView tv_service_agreement;

    private static String Tag = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();

        //取消设置状态栏和Navigation Bar的背景颜色，使其背景透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 内容延伸到状态栏和导航栏下方
        View decorView = window.getDecorView();
        // These layout flags let content draw under the status and navigation bars while they stay
        // visible; with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, the transparent colors set below
        // take effect.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //设置状态栏透明
        window.setStatusBarColor(Color.TRANSPARENT);
        //设置导航栏透明
        window.setNavigationBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_login);
        // The presenter exists before findViews registers any click listener, so onClick can
        // always reach it.
        presenter = new LoginPresenter(this);

        findViews();
    }

    /**
     * 隐藏底部导航按钮
     *
     * @param mActivity 当前页面
     */
    public static void navigationBarStatusBar(Activity mActivity) {
        // Unlike onCreate, this also hides both bars (FULLSCREEN, HIDE_NAVIGATION), and
        // IMMERSIVE_STICKY lets a swipe show them only for a moment.
        View decorView = mActivity.getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
    }

    @Override
    public void findViews() {
        // Captured by the focus listeners below, which switch each icon between its highlight and
        // default drawable as its field gains or loses focus.
        final ImageView account_img = findViewById(R.id.account_img);
        final ImageView password_img = findViewById(R.id.password_img);

        account = findViewById(R.id.account);
        account.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                account_img.setImageResource(R.drawable.login_account_highlight);
            } else {
                account_img.setImageResource(R.drawable.login_account_default);
            }
        });

        password = findViewById(R.id.password);
        password.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                password_img.setImageResource(R.drawable.login_password_highlight);
            } else {
                password_img.setImageResource(R.drawable.login_password_default);
            }
        });


        btnLogin = findViewById(R.id.btn_login);
        forgetPassword = findViewById(R.id.forget_password);
        cb_service_agreement = findViewById(R.id.cb_service_agreement);
        forgetPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tv_service_agreement = findViewById(R.id.tv_service_agreement);
        // The span offsets are character indices into this text: 5 to 11 covers indices 5–10, the
        // first bracketed title with both brackets, and 12 to the end covers the second one, so
        // any change to the text means recomputing both ranges.
        String str = "阅读并接受《用户协议》与《隐私政策》";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        //ClickableSpan 为文字点击事件
        TextUserClick userClick = new TextUserClick();
        TextPrivacyClick textPrivacyClick = new TextPrivacyClick();
        builder.setSpan(userClick, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(textPrivacyClick, 12, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would get no taps.
        tv_service_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_service_agreement.setText(builder);
        // Pre-fills the mobile number from saved user data and the password that loginSuccess
        // saves when its savePassword flag is true.
        UserInfo.UserData preferences = AppTools.getUserPreferences(this);
        account.setText(preferences.getMobile());
        password.setText(AppTools.getPassword(this));
    }

    private class TextUserClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(LoginActivity.this, ServiceAgreementActivity.class));
        }
    }

    private class TextPrivacyClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            startActivity(new Intent(LoginActivity.this, ServicePrivacyActivity.class));
        }
    }

    @Override
    public void loginSuccess(Response<UserInfo> response, boolean savePassword) {
        // Runs first, so the push SDK is set up before setJpushAliasAndTag below uses the response
        // body.
        initUmengAndJpush();
        if (savePassword){
            // Saves the trimmed field text, the same value onClick sent to the presenter.
            AppTools.setPassword(this, password.getText().toString().trim());
        }
        UserInfo body = response.body();

        AppUtil.setJpushAliasAndTag(body);

        AppTools.setLoginInfo(body);
        // Long.parseLong throws NumberFormatException for an id that is not a decimal long; the
        // move to MainActivity waits for getUserPermissionsSuccess.
        presenter.getUserPermissions(Long.parseLong(body.getData().getId()));

    }

    void initUmengAndJpush() {
        // Push setup, image loader setup, token loading and MANUAL page mode happen only in the
        // main process; the analytics init below runs in every process, and the last line then
        // sets page collection to AUTO, replacing MANUAL.
        if (inMainProcess()) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(getApplicationContext());

            Initialize.initializeFresco(getApplicationContext());

            App.TOKEN = AppTools.getTokenFromPreferences(getApplicationContext());
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        }
        UMConfigure.setLogEnabled(true);//打印友盟日志
        UMConfigure.setEncryptEnabled(false);
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        // The main process of an Android app is named after its package, so any other process
        // name, or a null one, gives false.
        return packageName.equals(processName);

    }

    @Override
    public void getUserPermissionsFailure(PermissionResponse permissionResponse) {
        // A null response shows a generic failure text; otherwise the server's own message is
        // shown.
        ToastUtils.showToast(this, permissionResponse == null ? "获取权限失败" : permissionResponse.getMessage());
    }

    /**
     * 登入主界面
     */
    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish drops the login screen, so pressing back in MainActivity does not return here.
        this.finish();
    }

    @Override
    public void loginFailure(UserInfo response) {
        if (response == null){
            ToastUtils.showToast(this,"登录失败");
        }else {
            // A non-null response with flag 1 shows no toast, any other flag shows the server
            // message, and stored login data is cleared in every case.
            if (response.getFlag() != 1){
                ToastUtils.showToast(this,response.getMessage());
            }
        }
        AppTools.clearLoginInfo();
    }

    @Override
    public void getUserPermissionsSuccess(PermissionResponse permissionResponse) {
        // Permissions are stored under the application context before MainActivity starts.
        AppTools.setPermissionPreferences(App.getContext(), permissionResponse);
        startMainActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The agreement check comes before checkInput, so with the box unchecked no field
                // message appears.
                if (!cb_service_agreement.isChecked()){
                    ToastUtils.showToast(this,"请先同意服务协议");
                    return;
                }
                if (checkInput()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userName", account.getText().toString().trim());
                    params.put("password", password.getText().toString().trim());
                    // The second argument is the savePassword value that loginSuccess receives;
                    // when it is true the password is saved.
                    presenter.login(params, true);
                }
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_service_agreement:
                startActivity(new Intent(this, ServiceAgreementActivity.class));
                break;
        }

    }

    private boolean checkInput() {
        // Both fields are trimmed first, so input of only spaces counts as empty; the first empty
        // field stops the check and only one toast shows.
        if (TextUtils.isEmpty(account.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入用户名");
            return false;
        }

        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入密码");
            return false;
        }

        return true;
    }

    public void RequestPhoneStatePermission() {
        // From API 23 on it asks only when the permission is not yet granted; on older versions
        // permissions are granted at install and nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.getApplicationContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_READ_PHONE_STATE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's request code is handled; a denial or an empty result from a
        // cancelled dialog calls RequestPhoneStatePermission again.
        if(requestCode==REQUEST_READ_PHONE_STATE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e(Tag, "同意权限申请: " );
            } else {//授予失败
                Log.e(Tag, "拒绝权限重新申请: " );
                RequestPhoneStatePermission();
            }
        }

    }
}
