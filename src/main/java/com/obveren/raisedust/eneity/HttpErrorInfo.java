/*
 * Immutable pair of an HTTP status code and its reason phrase, built by LoginPresenter for a
 * non-2xx login answer.
 */
package com.obveren.raisedust.eneity;

public class HttpErrorInfo {
    private final int code;
    private final String message;

    public HttpErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
