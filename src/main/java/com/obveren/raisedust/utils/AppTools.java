package com.obveren.raisedust.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obveren.raisedust.App;
import com.obveren.raisedust.eneity.UserInfo;
import com.obveren.raisedust.eneity.response.permission.PermissionResponse;

public class AppTools {

    /** The stored login token, "" when there is none. */
    public static String getTokenFromDoctorPreferences(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, Constants.TOKEN, "");
    }

    /** The stored user; an empty one before any login. */
    public static UserInfo.UserData getUserPreferences(Context context) {
        String json = (String) SharedPreferencesUtils.getParam(context, Constants.USER_INFO, "{}");
        return new Gson().fromJson(json, UserInfo.UserData.class);
    }

    public static void setLoginInfo(UserInfo userInfo) {
        UserInfo.UserData data = userInfo.getData();
        App.TOKEN = data.getToken();
        SharedPreferencesUtils.setParam(App.getContext(), Constants.TOKEN, data.getToken());
        SharedPreferencesUtils.setParam(App.getContext(), Constants.USER_INFO, new Gson().toJson(data));
    }

    public static void clearLoginInfo() {
        App.TOKEN = null;
        SharedPreferencesUtils.remove(App.getContext(), Constants.TOKEN, Constants.USER_INFO);
    }

    public static void setPermissionPreferences(Context context, PermissionResponse permissionResponse) {
        SharedPreferencesUtils.setParam(context, Constants.PERMISSIONS, TextUtils.join(",", permissionResponse.getData()));
    }

    /** Asks the user to turn notifications on; the confirm button opens this app's notification settings. */
    public static void ShowNotificationAllowDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("通知未开启")
                .setMessage("开启通知后才能及时收到超标报警，是否前往设置？")
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName())))
                .setNegativeButton("取消", null)
                .show();
    }

    /** The installed versionCode. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
