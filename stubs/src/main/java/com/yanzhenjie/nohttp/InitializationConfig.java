/*
 * Stand-in for NoHttp 1.1.x's InitializationConfig: holds the network executor.
 */
package com.yanzhenjie.nohttp;

import android.content.Context;

/**
 * Keeps only the executor, while NoHttp's own config also sets timeouts, cache and cookies.
 */
public class InitializationConfig {

    private final NetworkExecutor mNetworkExecutor;

    private InitializationConfig(Builder builder) {
        mNetworkExecutor = builder.mNetworkExecutor;
    }

    public NetworkExecutor getNetworkExecutor() {
        return mNetworkExecutor;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NetworkExecutor mNetworkExecutor;

        public Builder networkExecutor(NetworkExecutor executor) {
            mNetworkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
