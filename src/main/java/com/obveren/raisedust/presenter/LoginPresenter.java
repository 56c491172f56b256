/*
 * Drives login for its view. login shows a progress dialog, posts the form and, whichever way the
 * request ends, dismisses the dialog before reporting exactly one of four outcomes;
 * getUserPermissions goes through ApiService.enqueue instead.
 */
package com.obveren.raisedust.presenter;

import com.obveren.raisedust.eneity.HttpErrorInfo;
import com.obveren.raisedust.eneity.UserInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter {
    private final LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    public void login(HashMap<String, String> params, boolean savePassword) {
        view.showNormalProgressDialog("正在登录...");
        ApiService.API.login(params).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                view.dismissNormalProgressDialog();
                // Checked before the flag because a non-2xx answer has no body, e.g. a 500 reaches
                // onHttpError with its code and reason.
                if (!response.isSuccessful()) {
                    view.onHttpError(new HttpErrorInfo(response.code(), response.message()));
                } else if (response.body() != null && response.body().getFlag() == 1) {
                    view.loginSuccess(response, savePassword);
                } else {
                    // Reached by a 2xx answer whose body is null or whose flag is not 1; the view
                    // gets that body, possibly null.
                    view.loginFailure(response.body());
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                // Dismissed in both callbacks, so the dialog closes whichever way the request
                // ends.
                view.dismissNormalProgressDialog();
                view.onNetError(t);
            }
        });
    }

    public void getUserPermissions(long userId) {
        // Both outcomes hand over the body; on failure it is null when the server sent none or
        // could not be reached.
        ApiService.enqueue(ApiService.API.getUserPermissions(userId),
                view::getUserPermissionsSuccess, view::getUserPermissionsFailure);
    }
}
