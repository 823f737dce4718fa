/*
 * Stand-in for NoHttp 1.1.x's rest.Request: a request's address, method, parameters (a list value
 * repeats its key; null is sent as ""), files, JSON body and cancel sign.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no parse step, so the queue hands back the raw body string whatever T is, whereas NoHttp's
 * requests parse the answer into T.
 */
public class Request<T> {

    private final String mUrl;
    private final RequestMethod mMethod;
    private final Map<String, List<Object>> mParams = new LinkedHashMap<>();
    private Object mCancelSign;
    private boolean mMultipart;
    private String mJsonBody;
    private volatile boolean mCanceled;

    public Request(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    public String url() {
        return mUrl;
    }

    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    public Map<String, List<Object>> getParams() {
        return mParams;
    }

    private void addValue(String key, Object value) {
        List<Object> values = mParams.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mParams.put(key, values);
        }
        values.add(value);
    }

    public Request<T> add(String key, String value) {
        addValue(key, value == null ? "" : value);
        return this;
    }

    public Request<T> add(String key, FileBinary binary) {
        addValue(key, binary);
        return this;
    }

    public Request<T> add(Map<String, ?> params) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    addValue(entry.getKey(), item instanceof FileBinary ? item : String.valueOf(item));
                }
            } else if (value instanceof FileBinary) {
                addValue(entry.getKey(), value);
            } else {
                addValue(entry.getKey(), value == null ? "" : value.toString());
            }
        }
        return this;
    }

    public void setCancelSign(Object sign) {
        mCancelSign = sign;
    }

    public Object getCancelSign() {
        return mCancelSign;
    }

    public void setMultipartFormEnable(boolean enable) {
        mMultipart = enable;
    }

    public boolean isMultipartFormEnable() {
        return mMultipart;
    }

    public void setDefineRequestBodyForJson(String json) {
        mJsonBody = json;
    }

    public String getJsonBody() {
        return mJsonBody;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public String toString() {
        return mMethod + " " + mUrl + " " + mParams;
    }
}
