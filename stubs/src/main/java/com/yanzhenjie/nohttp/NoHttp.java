/*
 * Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry here serves: the calls the
 * app makes. Requests run for real over HTTP on worker threads; listeners are called on the main
 * thread.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    private static InitializationConfig sConfig;

    public static void initialize(InitializationConfig config) {
        sConfig = config;
    }

    static NetworkExecutor getNetworkExecutor() {
        if (sConfig == null || sConfig.getNetworkExecutor() == null) {
            return new OkHttpNetworkExecutor();
        }
        return sConfig.getNetworkExecutor();
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(getNetworkExecutor());
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }
}
