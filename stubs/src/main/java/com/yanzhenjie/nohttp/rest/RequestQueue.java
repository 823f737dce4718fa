/*
 * Stand-in for NoHttp 1.1.x's rest.RequestQueue: runs requests on worker threads and calls the
 * listeners on the main thread; requests cancelled by their sign call no listener afterwards.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NetworkExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike NoHttp's queue, this one has no start, stop or cancelAll, and its workers run from
 * construction on.
 */
public class RequestQueue {

    private final NetworkExecutor mExecutor;
    private final ExecutorService mWorkers = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-worker");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> mPending = new CopyOnWriteArrayList<>();

    public RequestQueue(NetworkExecutor executor) {
        mExecutor = executor;
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        mPending.add(request);
        mMainHandler.post(() -> {
            if (!request.isCanceled()) {
                listener.onStart(what);
            }
        });
        mWorkers.execute(() -> {
            long start = System.currentTimeMillis();
            Response<T> response;
            try {
                NetworkExecutor.Result result = request.isCanceled() ? null : mExecutor.execute(request);
                if (result == null) {
                    return;
                }
                @SuppressWarnings("unchecked")
                T body = (T) result.body;
                response = new Response<>(request, body, new Headers(result.code),
                        System.currentTimeMillis() - start, null);
            } catch (Exception e) {
                response = new Response<>(request, null, new Headers(0),
                        System.currentTimeMillis() - start, e);
            }
            final Response<T> answer = response;
            Logger.d(answer.toString());
            mMainHandler.post(() -> {
                mPending.remove(request);
                if (request.isCanceled()) {
                    return;
                }
                if (answer.getException() == null) {
                    listener.onSucceed(what, answer);
                } else {
                    listener.onFailed(what, answer);
                }
                listener.onFinish(what);
            });
        });
    }

    public void cancelBySign(Object sign) {
        for (Request<?> request : mPending) {
            if (request.getCancelSign() == sign) {
                request.cancel();
                mPending.remove(request);
            }
        }
    }
}
