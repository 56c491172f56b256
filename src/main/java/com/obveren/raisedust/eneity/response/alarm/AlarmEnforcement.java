/*
 * Adds no fields, so it parcels exactly like AlarmFeedback; its own CREATOR makes unparceling
 * yield this type rather than the parent.
 */
package com.obveren.raisedust.eneity.response.alarm;

import android.os.Parcel;

/** An enforcement or supervision step of an alarm's handling. */
public class AlarmEnforcement extends AlarmFeedback {

    protected AlarmEnforcement(Parcel in) {
        super(in);
    }

    public static final Creator<AlarmEnforcement> CREATOR = new Creator<AlarmEnforcement>() {
        @Override
        public AlarmEnforcement createFromParcel(Parcel in) {
            return new AlarmEnforcement(in);
        }

        @Override
        public AlarmEnforcement[] newArray(int size) {
            return new AlarmEnforcement[size];
        }
    };
}
