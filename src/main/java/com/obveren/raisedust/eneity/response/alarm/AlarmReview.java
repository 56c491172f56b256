/*
 * Parcels the five inherited feedback strings first and the reason last; reading mirrors that
 * order.
 */
package com.obveren.raisedust.eneity.response.alarm;

import android.os.Parcel;

/** A manual review of an alarm, with the reason for the over-limit reading. */
public class AlarmReview extends AlarmFeedback {
    private String reason;

    protected AlarmReview(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes the reason after the parent's fields.
        reason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(reason);
    }

    /**
     * Needed so a parcel rebuilds an AlarmReview carrying its reason rather than a plain
     * AlarmFeedback.
     */
    public static final Creator<AlarmReview> CREATOR = new Creator<AlarmReview>() {
        @Override
        public AlarmReview createFromParcel(Parcel in) {
            return new AlarmReview(in);
        }

        @Override
        public AlarmReview[] newArray(int size) {
            return new AlarmReview[size];
        }
    };

    public String getReason() {
        return reason;
    }
}
