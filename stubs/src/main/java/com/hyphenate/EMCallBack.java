// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMCallBack): the outcome of an asynchronous
// call, reported on a background thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
