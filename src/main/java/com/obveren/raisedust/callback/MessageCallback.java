/*
 * Receives a count of unread messages from whatever computes it.
 */
package com.obveren.raisedust.callback;

public interface MessageCallback {
    void getUnreadCount(int count);
}
