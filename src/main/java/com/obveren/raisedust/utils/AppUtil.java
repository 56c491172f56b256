package com.obveren.raisedust.utils;

import com.obveren.raisedust.App;
import com.obveren.raisedust.eneity.UserInfo;

import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

public class AppUtil {

    /** Pushes reach the user by id, and the user's roles by tag. */
    public static void setJpushAliasAndTag(UserInfo userInfo) {
        UserInfo.UserData data = userInfo.getData();
        JPushInterface.setAlias(App.getContext(), 1, data.getId());
        JPushInterface.setTags(App.getContext(), 2, new HashSet<>(data.getRoles()));
    }
}
