/*
 * Sends the version request through ApiService.enqueue, passing the answer on success and
 * discarding the body on failure.
 */
package com.obveren.raisedust.presenter;

public class AppPresenter {
    private final AppContract.View view;

    public AppPresenter(AppContract.View view) {
        this.view = view;
    }

    /** Fetches the latest version of the app. */
    public void getAPPVersion() {
        ApiService.enqueue(ApiService.API.getAPPVersion(), view::getAPPVersionSuccess, info -> view.getAPPVersionFail());
    }
}
