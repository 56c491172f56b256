package com.obveren.raisedust.presenter;

public class MessageCenterPresenter {
    private final MessageCenterContract.View view;

    public MessageCenterPresenter(MessageCenterContract.View view) {
        this.view = view;
    }

    /** Fetches the logged-in user's messages with their unread counts. */
    public void getMessage() {
        ApiService.enqueue(ApiService.API.getMessage(), view::getMessageSuccess, message -> view.getMessageFailure());
    }
}
