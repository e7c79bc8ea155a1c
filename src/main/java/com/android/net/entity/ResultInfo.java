package com.android.net.entity;

/**
 * The envelope of every API answer: code 1 is success, any other code comes with a message.
 */
public class ResultInfo<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
