/*
 * Stand-in for NoHttp 1.1.x's rest.Response: the body, the status code and the time taken.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/**
 * Keeps the status code but no response headers or from-cache flag, unlike NoHttp's Response.
 */
public class Response<T> {

    private final Request<T> mRequest;
    private final T mResult;
    private final Headers mHeaders;
    private final long mNetworkMillis;
    private final Exception mException;

    public Response(Request<T> request, T result, Headers headers, long networkMillis, Exception exception) {
        mRequest = request;
        mResult = result;
        mHeaders = headers;
        mNetworkMillis = networkMillis;
        mException = exception;
    }

    public T get() {
        return mResult;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public long getNetworkMillis() {
        return mNetworkMillis;
    }

    public Exception getException() {
        return mException;
    }

    @Override
    public String toString() {
        return mRequest + " -> " + mHeaders.getResponseCode() + " " + (mException != null ? mException : mResult);
    }
}
