/*
 * Gson target for the version answer: the shared flag and message, plus a nested record of the
 * newest version's code, name, download url, size and description, all read through getters.
 */
package com.obveren.raisedust.eneity;

public class AppVersionInfo extends BaseResponse {
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public static class VersionData {
        private int versionCode;
        private String versionName;
        private String url;
        private long size;
        private String desc;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        public long getSize() {
            return size;
        }

        public String getDesc() {
            return desc;
        }
    }
}
