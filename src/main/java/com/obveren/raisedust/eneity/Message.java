/*
 * Gson target for the message answer: the shared flag and message plus one entry per kind, each
 * holding a title and count.
 */
package com.obveren.raisedust.eneity;

import java.util.List;

public class Message extends BaseResponse {
    private List<MessageData> data;

    public List<MessageData> getData() {
        return data;
    }

    public static class MessageData {
        private String title;
        /** Unread messages of this kind. */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
