/*
 * Uploads local images to object storage through the OSS SDK and reports their public URLs.
 * uploadFile builds a client, stores the file under a fresh random key and posts progress, success
 * or failure to the main thread through mainHandler. uploadFiles chains uploadFile calls through
 * uploadNext, one file after another. It folds each file's progress into a total for the whole
 * batch and collects the URLs in path order.
 */
package com.quavitix.yinqu.utils.ALiUpload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.quavitix.yinqu.constant.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads local images to the object storage (endpoint and bucket are settings, see Constant) and
 * gives back their public URLs. Callbacks come on the main thread; progress is a percentage.
 */
public class ALiUploadManager {

    public interface ALiCallBack {
        void onSuccess(PutObjectRequest request, PutObjectResult result, String url);

        void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

        void process(long currentSize, long totalSize, double progress);
    }

    public interface ALiCallBacks {
        void onSuccess(List<String> urls);

        void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

        void process(long currentSize, long totalSize, double progress);
    }

    /**
     * Shared instance, created on the first getInstance call under the class lock.
     */
    private static ALiUploadManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ALiUploadManager getInstance() {
        if (instance == null) {
            instance = new ALiUploadManager();
        }
        return instance;
    }

    /**
     * A new client is built for every upload, using the application context rather than the
     * caller's.
     */
    private OSS client(Context context) {
        ClientConfiguration configuration = new ClientConfiguration();
        // An endpoint given by IP address is sent its own address as the host.
        configuration.setIpWithHeader(Uri.parse(Constant.ossEndpoint()).getAuthority());
        return new OSSClient(context.getApplicationContext(), Constant.ossEndpoint(),
                new OSSPlainTextAKSKCredentialProvider(Constant.ossAccessKeyId(), Constant.ossAccessKeySecret()), configuration);
    }

    /**
     * The object's public address; an endpoint given by IP address serves it under its own address.
     */
    private static String publicUrl(OSS oss, String bucket, String key) {
        Uri endpoint = Uri.parse(Constant.ossEndpoint());
        return Patterns.IP_ADDRESS.matcher(endpoint.getHost()).matches() ? endpoint + "/" + key : oss.presignPublicObjectURL(bucket, key);
    }

    private static String objectKey(String localPath) {
        // The extension is used only when the last dot comes after the last slash. /sdcard/pic.png
        // gives .png, while /sdcard/a.b/photo has its dot in a folder name and falls back to .jpg.
        int dot = localPath.lastIndexOf('.');
        String extension = dot >= 0 && dot > localPath.lastIndexOf('/') ? localPath.substring(dot) : ".jpg";
        // The UUID without its four hyphens is 32 hex characters, so uploading the same file twice
        // gives two different keys.
        return "images/" + UUID.randomUUID().toString().replace("-", "") + extension;
    }

    public void uploadFile(Context context, String localPath, ALiCallBack callBack) {
        OSS oss = client(context);
        PutObjectRequest put = new PutObjectRequest(Constant.ossBucket(), objectKey(localPath), localPath);
        // The SDK calls this on its own thread, so each update is posted to the main thread. A
        // totalSize of 0 reports 100 instead of dividing by zero; 512 of 2048 bytes reports 25.0.
        put.setProgressCallback((request, currentSize, totalSize) -> mainHandler.post(() ->
                callBack.process(currentSize, totalSize, totalSize == 0 ? 100 : currentSize * 100.0 / totalSize)));
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String url = publicUrl(oss, request.getBucketName(), request.getObjectKey());
                mainHandler.post(() -> callBack.onSuccess(request, result, url));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mainHandler.post(() -> callBack.onError(request, clientException, serviceException));
            }
        });
    }

    /**
     * Uploads the files one after another; the URLs come back in the order of the paths.
     */
    public void uploadFiles(Context context, List<String> localPaths, ALiCallBacks callBacks) {
        long total = 0;
        for (String path : localPaths) {
            total += new File(path).length();
        }
        // Both lists are copies, so the caller may change its own list while the chain runs. total
        // is the sum of File.length values, which is 0 for a file that does not exist.
        uploadNext(context, new ArrayList<>(localPaths), new ArrayList<>(), 0, total, callBacks);
    }

    private void uploadNext(Context context, List<String> paths, List<String> urls, long done, long total, ALiCallBacks callBacks) {
        // The next index is the number of URLs collected so far, so the chain ends when every path
        // has one. For an empty path list, onSuccess runs at once on the caller's thread, not
        // through mainHandler.
        if (urls.size() == paths.size()) {
            callBacks.onSuccess(urls);
            return;
        }
        String path = paths.get(urls.size());
        long size = new File(path).length();
        uploadFile(context, path, new ALiCallBack() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                urls.add(url);
                // The next file starts only after this one succeeds, which keeps the URLs in path
                // order. done grows by this file's size as measured before its upload.
                uploadNext(context, paths, urls, done + size, total, callBacks);
            }

            @Override
            public void onError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure ends the chain: later files are not uploaded and the URLs gathered so
                // far are not passed on.
                callBacks.onError(request, clientException, serviceException);
            }

            @Override
            public void process(long currentSize, long totalSize, double progress) {
                // Example: with files of 100 and 300 bytes and 150 bytes of the second sent,
                // uploaded is 250 of 400, reported as 62.5.
                long uploaded = done + currentSize;
                callBacks.process(uploaded, total, total == 0 ? 100 : uploaded * 100.0 / total);
            }
        });
    }
}
