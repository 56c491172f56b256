/*
 * Wraps Fresco's one-time setup, which has to run before any Fresco view is used.
 */
package com.obveren.raisedust.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class Initialize {

    public static void initializeFresco(Context context) {
        Fresco.initialize(context);
    }
}
