package com.obveren.raisedust.eneity;

/** The flag (1 means success) and message that every answer of the server carries. */
public class BaseResponse {
    private int flag;
    private String message;

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
