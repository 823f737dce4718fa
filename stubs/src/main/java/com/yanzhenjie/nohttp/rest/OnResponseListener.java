/*
 * Stand-in for NoHttp 1.1.x's rest.OnResponseListener. Every answer with a status code comes to
 * onSucceed; onFailed is for requests that got no answer.
 */
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
