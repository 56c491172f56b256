/*
 * Callbacks for a screen receiving the message list or its failure.
 */
package com.obveren.raisedust.presenter;

import com.obveren.raisedust.eneity.Message;

public interface MessageCenterContract {

    interface View {
        void getMessageSuccess(Message message);

        void getMessageFailure();
    }
}
