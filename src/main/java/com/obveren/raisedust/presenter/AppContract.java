/*
 * Callbacks a screen implements to learn whether the version request succeeded.
 */
package com.obveren.raisedust.presenter;

import com.obveren.raisedust.eneity.AppVersionInfo;

public interface AppContract {

    interface View {
        void getAPPVersionSuccess(AppVersionInfo appVersionInfo);

        void getAPPVersionFail();
    }
}
