/*
 * Runtime error carrying an optional numeric code and a message, which getMessage returns from its
 * own field rather than from the superclass.
 */
package com.dorromex.port.retrofit.http;

/**
 * 自定义异常处理
 */
public class ApiException extends RuntimeException {
    private int code;
    private String msg;
    public static final int UNKNOWN_ERROR = 500;//未知错误

    public ApiException(int code) {
        // Only the mapped message is kept; the code is not stored, so getCode returns 0.
        this(getApiExceptionMessage(code));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
        msg = detailMessage;
    }

    public ApiException(int code, String msg) {
        super(msg);
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    /**
     * Every code, UNKNOWN_ERROR or any other, maps to the same text.
     */
    private static String getApiExceptionMessage(int code) {
        String msg;
        switch (code) {
            case UNKNOWN_ERROR:
                msg = "未知错误";
                break;
            default:
                msg = "未知错误";
                break;
        }
        return msg;
    }
}
