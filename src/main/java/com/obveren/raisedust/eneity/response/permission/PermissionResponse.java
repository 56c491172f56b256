/*
 * Gson target for the permissions answer; AppTools joins its names with commas into preferences.
 */
package com.obveren.raisedust.eneity.response.permission;

import com.obveren.raisedust.eneity.BaseResponse;

import java.util.List;

public class PermissionResponse extends BaseResponse {
    /** The names of the user's permissions. */
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
