/*
 * Stand-in for NoHttp's OkHttpNetworkExecutor: sends the request with OkHttp 3 (served): GET
 * parameters in the query, POST parameters as a form, as multipart when files are added or
 * multipart is asked for, or the JSON body that was set. A list value repeats its key.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpNetworkExecutor implements NetworkExecutor {

    /**
     * Timeouts are fixed here for every request, whereas NoHttp takes them from its config or from
     * each request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    @Override
    public Result execute(Request<?> request) throws IOException {
        HttpUrl url = HttpUrl.parse(request.url());
        if (url == null) {
            throw new IOException("Bad url: " + request.url());
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (request.getRequestMethod() == RequestMethod.GET) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, List<Object>> entry : request.getParams().entrySet()) {
                for (Object value : entry.getValue()) {
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(value));
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            builder.url(url).method(request.getRequestMethod().name(), body(request));
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            // Reads the whole body into a string and passes on only the status code, dropping the
            // response headers that NoHttp would hand back.
            return new Result(response.code(), response.body() == null ? "" : response.body().string());
        }
    }

    private RequestBody body(Request<?> request) {
        if (request.getJsonBody() != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getJsonBody());
        }
        boolean multipart = request.isMultipartFormEnable();
        for (List<Object> values : request.getParams().values()) {
            for (Object value : values) {
                multipart |= value instanceof FileBinary;
            }
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<Object>> entry : request.getParams().entrySet()) {
                for (Object value : entry.getValue()) {
                    form.add(entry.getKey(), String.valueOf(value));
                }
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<Object>> entry : request.getParams().entrySet()) {
            for (Object value : entry.getValue()) {
                if (value instanceof FileBinary) {
                    FileBinary binary = (FileBinary) value;
                    parts.addFormDataPart(entry.getKey(), binary.getFileName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), binary.getFile()));
                } else {
                    parts.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
        }
        return parts.build();
    }
}
