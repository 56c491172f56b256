/*
 * Gson target for the login answer. Its nested user record, with id, mobile, token, name and
 * roles, is also written by AppTools into preferences as JSON and read back from there.
 */
package com.obveren.raisedust.eneity;

import java.util.List;

public class UserInfo extends BaseResponse {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public static class UserData {
        private String id;
        private String mobile;
        private String token;
        private String name;
        private List<String> roles;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public List<String> getRoles() {
            return roles;
        }
    }
}
