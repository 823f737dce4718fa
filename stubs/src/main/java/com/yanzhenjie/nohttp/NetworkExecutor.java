/*
 * Stand-in for NoHttp 1.1.x's NetworkExecutor: performs one request and gives back the status code
 * and the body.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;

import java.io.IOException;

public interface NetworkExecutor {

    Result execute(Request<?> request) throws IOException;

    final class Result {
        public final int code;
        public final String body;

        public Result(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}
