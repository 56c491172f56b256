/*
 * Base for the app's activities: each must supply findViews, and all share one progress-dialog
 * slot and error toasts for HTTP and network failures.
 */
package com.obveren.raisedust.base;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.obveren.raisedust.eneity.HttpErrorInfo;
import com.obveren.raisedust.utils.ToastUtils;

public abstract class BaseActivity extends FragmentActivity {
    private ProgressDialog progressDialog;

    public abstract void findViews();

    public void showNormalProgressDialog(String message) {
        progressDialog = ProgressDialog.show(this, null, message);
    }

    public void dismissNormalProgressDialog() {
        // A call before any dialog was shown does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onHttpError(HttpErrorInfo httpErrorInfo) {
        // Code then message after the prefix, e.g. code 500 and message "Server Error" read "500
        // Server Error".
        ToastUtils.showToast(this, "请求失败：" + httpErrorInfo.getCode() + " " + httpErrorInfo.getMessage());
    }

    public void onNetError(Throwable throwable) {
        ToastUtils.showToast(this, "网络连接失败：" + throwable.getMessage());
    }
}
