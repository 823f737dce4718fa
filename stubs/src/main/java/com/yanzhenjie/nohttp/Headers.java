/*
 * Stand-in for NoHttp 1.1.x's Headers: the answer's status code.
 */
package com.yanzhenjie.nohttp;

public class Headers {

    private final int mResponseCode;

    public Headers(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
