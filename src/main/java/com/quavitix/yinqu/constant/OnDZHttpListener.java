package com.quavitix.yinqu.constant;

import com.google.gson.JsonObject;

/**
 * Answer of a request sent through BaseActivity or BaseFragment: the parsed body, or on failure
 * an empty object, or null when no answer came.
 */
public interface OnDZHttpListener {

    void onSucceed(JsonObject json);

    void onFailed(JsonObject json);
}
