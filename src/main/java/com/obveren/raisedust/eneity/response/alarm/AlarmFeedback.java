/*
 * Carries one handling step of an alarm between Android components as a Parcelable. The
 * constructor reads five strings in the same order that writeToParcel writes them, and subclasses
 * append their own fields after these. CREATOR rebuilds instances from a parcel, and the getters
 * expose the values read.
 */
package com.obveren.raisedust.eneity.response.alarm;

import android.os.Parcel;
import android.os.Parcelable;

/** A construction site's feedback on an alarm; the other steps of its handling extend it. */
public class AlarmFeedback implements Parcelable {
    private String userName;
    private String userDepartment;
    private String at;
    private String content;
    /** Photo file names joined by ';'. */
    private String imgUrls;

    /**
     * The order must match writeToParcel exactly: a swap would put each value into the wrong field
     * with no error raised.
     */
    protected AlarmFeedback(Parcel in) {
        userName = in.readString();
        userDepartment = in.readString();
        at = in.readString();
        content = in.readString();
        imgUrls = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written and read back as null, so absent fields survive the round trip.
        dest.writeString(userName);
        dest.writeString(userDepartment);
        dest.writeString(at);
        dest.writeString(content);
        dest.writeString(imgUrls);
    }

    @Override
    public int describeContents() {
        // Nothing here is a file descriptor, so no special contents flag is reported.
        return 0;
    }

    public static final Creator<AlarmFeedback> CREATOR = new Creator<AlarmFeedback>() {
        @Override
        public AlarmFeedback createFromParcel(Parcel in) {
            return new AlarmFeedback(in);
        }

        @Override
        public AlarmFeedback[] newArray(int size) {
            return new AlarmFeedback[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public String getAt() {
        return at;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrls() {
        return imgUrls;
    }
}
