package com.dorromex.port.retrofit.model;

/**
 * The server's reply envelope: code 200 carries the data, any other code an error message.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
