/*
 * Declares the app's custom push-message permission name as a constant.
 */
package com.obveren.raisedust;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.obveren.airraisedust.permission.JPUSH_MESSAGE";
    }
}
