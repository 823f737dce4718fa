package com.quavitix.yinqu.constant;

import com.google.gson.JsonObject;

/**
 * Answer of an upload sent through BaseActivity.updateField, with the request's what.
 */
public interface OnDZHttpImgListener {

    void onSucceed(int what, JsonObject json);
}
