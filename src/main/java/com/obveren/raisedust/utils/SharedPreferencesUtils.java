/*
 * Wraps a single SharedPreferences file. setParam picks the typed put from the runtime class of
 * the value, getParam picks the typed get from the default, and remove deletes several keys in one
 * edit. Every write uses apply, so it is visible in memory at once and reaches disk later.
 */
package com.obveren.raisedust.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one preferences file; the type of a value is taken from the value or the default. */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "raisedust";

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Anything not Integer, Boolean, Float or Long is cast to String, so e.g. a Double
            // throws ClassCastException; a null value removes the key.
            editor.putString(key, (String) object);
        }
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = preferences(context);
        // The default decides the type, e.g. a default of 0 returns an Integer; reading a key
        // stored with another type throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default reads a string; with null, a missing key gives null.
        return sp.getString(key, (String) defaultObject);
    }

    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // All removals share one editor, so they land together in a single apply.
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
