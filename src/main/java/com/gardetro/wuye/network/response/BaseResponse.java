package com.gardetro.wuye.network.response;

/**
 * An answer whose "data" is one value of type T.
 */
public class BaseResponse<T> extends Response {
    private T data;

    public T getData() {
        return data;
    }
}
