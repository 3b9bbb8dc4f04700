package com.gardetro.wuye.network.response;

/**
 * The envelope of every answer: errno 0 is success, errmsg the message to show; code is 0 unless
 * the answer sets it.
 */
public class Response {
    private int errno;
    private String errmsg;
    private int code;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getCode() {
        return code;
    }
}
