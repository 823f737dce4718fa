/*
 * Holds one NoHttp request queue, made on first use. Callers add requests with a what code that
 * comes back to their listener, and can cancel them together by the sign set on each request.
 */
package com.quavitix.yinqu.http;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * The app's one request queue.
 */
public class CallServer {

    private static CallServer instance;

    private final RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * synchronized so two threads calling at once cannot each make a queue.
     */
    public static synchronized CallServer getInstance() {
        if (instance == null) {
            instance = new CallServer();
        }
        return instance;
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        requestQueue.add(what, request, listener);
    }

    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }
}
