/*
 * Gathers app-wide helpers around the login: the token and user record kept in preferences and
 * mirrored into App.TOKEN, a password encrypted with AES-GCM under a key held in the
 * AndroidKeyStore, the permission list, a notification-settings prompt and the installed version
 * code. setLoginInfo and clearLoginInfo keep the in-memory token and the stored one together.
 * setPassword and getPassword share one key alias and the "IV:ciphertext" format.
 */
package com.obveren.raisedust.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.obveren.raisedust.App;
import com.obveren.raisedust.eneity.UserInfo;
import com.obveren.raisedust.eneity.response.permission.PermissionResponse;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class AppTools {

    /** The stored login token, "" when there is none. */
    public static String getTokenFromPreferences(Context context) {
        // The String default makes SharedPreferencesUtils use getString.
        return (String) SharedPreferencesUtils.getParam(context, Constants.TOKEN, "");
    }

    /** The stored user; an empty one before any login. */
    public static UserInfo.UserData getUserPreferences(Context context) {
        // The "{}" default makes Gson build a UserData with every field null rather than return
        // null.
        String json = (String) SharedPreferencesUtils.getParam(context, Constants.USER_INFO, "{}");
        return new Gson().fromJson(json, UserInfo.UserData.class);
    }

    public static void setLoginInfo(UserInfo userInfo) {
        UserInfo.UserData data = userInfo.getData();
        // App.TOKEN is what the request interceptor reads, so calls made after this carry the new
        // token; the preferences copy outlives the process.
        App.TOKEN = data.getToken();
        SharedPreferencesUtils.setParam(App.getContext(), Constants.TOKEN, data.getToken());
        SharedPreferencesUtils.setParam(App.getContext(), Constants.USER_INFO, new Gson().toJson(data));
    }

    public static void clearLoginInfo() {
        // With the token null the interceptor sends requests without the header.
        App.TOKEN = null;
        SharedPreferencesUtils.remove(App.getContext(), Constants.TOKEN, Constants.USER_INFO);
    }

    /** Keeps the password encrypted with a key that stays in the AndroidKeyStore, as "IV:ciphertext". */
    public static void setPassword(Context context, String password) {
        try {
            // GCM needs no padding; the cipher picks a fresh random IV at init, read back below
            // with getIV.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getPasswordKey());
            byte[] encrypted = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps both parts free of line breaks, and ':' is outside the Base64
            // alphabet, so getPassword can split on it.
            SharedPreferencesUtils.setParam(context, Constants.PASSWORD, Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)
                    + ":" + Base64.encodeToString(encrypted, Base64.NO_WRAP));
        } catch (Exception e) {
            // Any failure, e.g. on a device before Android 6, drops the old value so getPassword
            // answers "" rather than an earlier password.
            SharedPreferencesUtils.remove(context, Constants.PASSWORD);
        }
    }

    /** The stored password, "" when there is none or it can't be decrypted. */
    public static String getPassword(Context context) {
        // With nothing stored the array has a single element, so a step in the try below throws
        // and the catch answers "".
        String[] stored = ((String) SharedPreferencesUtils.getParam(context, Constants.PASSWORD, "")).split(":");
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the GCM tag length in bits, the default the encrypt side used; the IV must be
            // the one saved beside the ciphertext.
            cipher.init(Cipher.DECRYPT_MODE, getPasswordKey(), new GCMParameterSpec(128, Base64.decode(stored[0], Base64.NO_WRAP)));
            // doFinal verifies the tag, so an altered value or a different key throws and ends in
            // the empty answer.
            return new String(cipher.doFinal(Base64.decode(stored[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's AES key in the AndroidKeyStore, made on first use; the store keeps AES keys from Android 6 on. */
    private static SecretKey getPasswordKey() throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Both callers catch this: setPassword then drops the stored value, and getPassword
            // answers "".
            throw new KeyStoreException("no AES keys in the AndroidKeyStore before Android 6");
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before any lookup; the AndroidKeyStore takes null as it has no
        // file to read.
        keyStore.load(null);
        // The alias reuses the preferences key name; once made, the key is found here by every
        // later call, so all stored passwords share it.
        if (keyStore.containsAlias(Constants.PASSWORD)) {
            // AndroidKeyStore entries have no per-entry password, hence null.
            return (SecretKey) keyStore.getKey(Constants.PASSWORD, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // Purposes, GCM mode and no padding must match the cipher used above, or init rejects the
        // key.
        generator.init(new KeyGenParameterSpec.Builder(Constants.PASSWORD, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    public static void setPermissionPreferences(Context context, PermissionResponse permissionResponse) {
        // Joins with commas, e.g. names a and b are stored as "a,b".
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
            // getPackageInfo declares NameNotFoundException, which must be caught; the answer is
            // then 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
