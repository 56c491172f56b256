/*
 * Callbacks the login screen implements for LoginPresenter: the login outcome as success, flag
 * failure, HTTP error or network error, progress-dialog control, and the permissions answer.
 * BaseActivity already has methods with the dialog and error signatures.
 */
package com.obveren.raisedust.presenter;

import com.obveren.raisedust.eneity.HttpErrorInfo;
import com.obveren.raisedust.eneity.UserInfo;
import com.obveren.raisedust.eneity.response.permission.PermissionResponse;

import retrofit2.Response;

public interface LoginContract {

    interface View {
        void loginSuccess(Response<UserInfo> response, boolean savePassword);

        void loginFailure(UserInfo userInfo);

        void showNormalProgressDialog(String message);

        void dismissNormalProgressDialog();

        void getUserPermissionsSuccess(PermissionResponse permissionResponse);

        void getUserPermissionsFailure(PermissionResponse permissionResponse);

        void onHttpError(HttpErrorInfo httpErrorInfo);

        void onNetError(Throwable throwable);
    }
}
