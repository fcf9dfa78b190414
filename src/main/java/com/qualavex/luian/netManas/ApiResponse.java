package com.qualavex.luian.netManas;

/** The server's answer; data is null when the request failed. */
public class ApiResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
