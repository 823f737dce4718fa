/*
 * Abstract base activity that builds the screen from a subclass's layout, then runs the subclass
 * hooks initView, initData, initPlay and initListener in that order at the end of onCreate. It
 * also provides shared helpers for the title bar, swipe refresh, loading dialog, toasts, image
 * picking and the soft keyboard. Network calls build NoHttp string requests, mostly against
 * Constant.serverUrl(), and add the login token when the user is signed in. They queue through
 * request(int, Request, listener), which tags each request with cancelObject so onDestroy can
 * cancel them together. Every response handler decodes the same way: an HTTP code of 400 or more
 * is an error, the body is parsed as a JSON object, a missing "res" counts as 1001, and 10000 or a
 * non-empty 1001 object counts as success. Most callbacks also hide the loading dialog and stop
 * the swipe-refresh spinner, so the request methods and UI helpers share the dialog field and the
 * base_swipe_refresh_layout view.
 */
package com.quavitix.yinqu.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpImgListener;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.http.CallServer;
import com.quavitix.yinqu.ui.MainActivity;
import com.quavitix.yinqu.utils.Util.DialogUtils;
import com.quavitix.yinqu.utils.Util.GlideEngine;
import com.gyf.immersionbar.ImmersionBar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set to this activity in onCreate, so it is null in constructors and field initializers.
     */
    public Context mContext;
    /**
     * Created in onCreate, so like mContext it is null before that point.
     */
    public Gson mGson;
    /**
     * Cleared when most request methods build a request and set back to true in their onSucceed
     * callbacks; onFailed leaves it false, and requestUpDate never changes it.
     */
    public boolean isOnclick;
    /**
     * Shared cancel sign: request(int, Request, listener) stamps it on each queued request, and
     * onDestroy cancels every request carrying it.
     */
    public Object cancelObject = new Object();
    /**
     * Holds the dialog from the latest showLoading call; hiddLoading dismisses it and resets it to
     * null, so a second hide call does nothing.
     */
    public Dialog dialog = null;
    /**
     * The view built by convertView and passed to setContentView in onCreate.
     */
    public android.view.View mContextView;
    /**
     * Only assigned when showImmersionBar is true at onCreate; otherwise it stays null.
     */
    public ImmersionBar mImmersionBar;

    /**
     * 0竖屏，1横屏
     */
    public int orientation = 0;

    /**
     * 是否显示沉浸式状态栏
     */
    public boolean showImmersionBar = true;
    /**
     * Read once in onCreate; dark status-bar text is requested only when the immersion bar is
     * shown and the device supports a dark status-bar font.
     */
    public boolean statusBarDarkFont = true;
    /**
     * Returned by ButterKnife.bind in onCreate after setContentView, so bound views already exist
     * when initView runs.
     */
    public Unbinder unBinder;

    /**
     * First hook, called after view binding; receives the same restore bundle that onCreate got.
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * Must return either a layout resource id (Integer) or a ready View; any other type, or null,
     * makes onCreate throw.
     */
    public abstract Object getLayout();

    /**
     * Runs in onCreate after initView, and again on every pull-to-refresh once setSwipeRefresh has
     * been called.
     */
    public abstract void initData();

    /**
     * Last hook in onCreate, after initPlay, so every view and all loaded data are in place.
     */
    public abstract void initListener();

    /**
     * Runs between initData and initListener in onCreate.
     */
    public abstract void initPlay();


    /**
     * Turns getLayout() into a View: an Integer is inflated, a View is used as it is, and anything
     * else yields null. getLayout is called up to three times here, so it should return the same
     * value on each call.
     */
    private android.view.View convertView() {
        android.view.View contentView = null;
        if (getLayout() instanceof Integer) {
            @LayoutRes int layoutId = (int) getLayout();
            // With a null root the XML root's layout_ attributes are not applied; setContentView
            // then gives the view match-parent size.
            contentView = getLayoutInflater().inflate(layoutId, null, false);
        }
        if (getLayout() instanceof android.view.View) {
            contentView = (android.view.View) getLayout();
        }
        return contentView;
    }


    /**
     * The one-argument log helpers forward to the two-argument forms with the fixed tag "tag".
     */
    public void LogD(String msg) {
        LogD("tag", msg);
    }

    public void LogW(String msg) {
        LogW("tag", msg);
    }

    public void LogI(String msg) {
        LogI("tag", msg);
    }

    public void LogE(String msg) {
        LogE("tag", msg);
    }

    public void LogD(String tag, String msg) {
    }

    public void LogW(String tag, String msg) {
    }

    public void LogI(String tag, String msg) {
    }

    public void LogE(String tag, String msg) {
    }

    /**
     * Read from the UserBean singleton on every call, so a login or logout elsewhere takes effect
     * on the next request.
     */
    public String getToken() {
        return UserBean.getInstance().token;
    }

    /**
     * The request methods that send a token check this first, so logged-out requests carry no
     * token field.
     */
    public boolean isLogin() {
        return UserBean.getInstance().loginOk;
    }


    /**
     * Sends an intent with no extras through LocalBroadcastManager, so only receivers registered
     * in this app's process for that action get it; the parameter shadows the mContext field.
     */
    public void sendBroadcast(Context mContext, String action) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(action));
    }

    /**
     * The decor view supplies layout params only; with attachToRoot false the view is not added,
     * so the caller must place it.
     */
    public View getEmptyView() {
        return getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) getWindow().getDecorView(), false);
    }

    /**
     * Inflated the same way as getEmptyView, for the loading layout.
     */
    public View getLoadingLayout() {
        return getLayoutInflater().inflate(R.layout.dialog_loading_layout, (ViewGroup) getWindow().getDecorView(), false);
    }


    /**
     * 更新当个字段 背景 头像 等
     * @param photoMap 修改参数的目标值
     */
    public void updateField(Map<String,Object> photoMap,OnDZHttpImgListener onDZHttpImgListener) {
        // Delegates with what = 1 as the callback identifier.
        updateField(1,photoMap,onDZHttpImgListener);
    }

    /**
     * 上传单个文件
     * @param what  返回的标识
     * @param photoMap  上传的key类型值
     */
    public void updateField(int what,Map<String,Object> photoMap,OnDZHttpImgListener onDZHttpImgListener) {

        // Posts the map as form fields to com_upload/uploadImgbase64, with the token when logged
        // in; the listener hears only through the JSON branch below.
        isOnclick = false;
        Request<String> request = NoHttp.createStringRequest(Constant.serverUrl() + "com_upload/uploadImgbase64", RequestMethod.POST);
        if (isLogin()) {
            request.add("token", getToken());
        }
        if (photoMap != null) {
            request.add(photoMap);
        }
        request(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                isOnclick = true;
                int responseCode = response.getHeaders().getResponseCode();//服务器响应码
                // An HTTP error status is only logged; the listener is not called and no toast is
                // shown.
                if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    LogI("yinqu", "返回格式错误，错误代码：" + responseCode);
                } else {
                    JsonObject jsonObject = new JsonObject();
                    try {
                        // If the body is not a JSON object, the exception is logged and the empty
                        // object kept, so res stays 1001 and size 0 leads to the server-error
                        // toast.
                        jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                    } catch (JsonSyntaxException e) {
                        LogE("yinqu", "JsonSyntaxException: " + e);
                        LogI("服务器返回数据错误" + response);
                    } catch (IllegalStateException e1) {
                        LogE("yinqu", "IllegalStateException: " + e1);
                    }

                    // 1001 is the fallback when the body has no "res" field; a body such as
                    // {"data":1} then counts as success because it is non-empty.
                    int res = 1001;
                    if (jsonObject.get("res") != null) {
                        res = jsonObject.get("res").getAsInt();
                    }
                    //访问成功responseObj返回的是一个JSON
                    switch (res) {
                        case 10000:
                            onDZHttpImgListener.onSucceed(what, jsonObject);
                            break;
                        case 1001:
                            if (jsonObject.size() > 0) {
                                onDZHttpImgListener.onSucceed(what, jsonObject);
                            } else showToast("服务器出错，请稍后重试");
                            break;
                        // In this variant a failure code without a "msg" field shows nothing at
                        // all.
                        default:
                            if (jsonObject.get("msg") != null) {
                                String msg = jsonObject.get("msg").getAsString();
                                showToast(msg);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Shows the network toast whatever the cause; the other variants check
                // isNetworkConnected first. The listener gets no failure call.
                showToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows either outcome, so the dialog is hidden after success and
                // failure alike.
                hiddLoading();
            }
        });
    }

    /**
     * 上传视频文件
     *
     * @param file 视频文件
     */
    public void updateField(File file, OnDZHttpImgListener onDZHttpImgListener) {
        // Delegates with what = 1.
        updateField(1, file, onDZHttpImgListener);
    }

    /**
     * 上传视频文件
     *
     * @param what 返回的标识
     * @param file 视频文件
     */
    public Request<String> updateField(int what, File file, OnDZHttpImgListener onDZHttpImgListener) {
        // Sends the file as a multipart part named "video" to com_upload/uploadVideo without a
        // token; the request is returned so the caller can cancel it or inspect it.
        isOnclick = false;
        Request<String> request = NoHttp.createStringRequest(Constant.serverUrl() + "com_upload/uploadVideo", RequestMethod.POST);
        request.add("video", new FileBinary(file));
        request.setMultipartFormEnable(true);
        request(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                isOnclick = true;
                int responseCode = response.getHeaders().getResponseCode();//服务器响应码
                if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    LogI("tag", "返回格式错误，错误代码：" + responseCode);
                    // Returning here skips the listener and the JSON handling; onFinish still runs
                    // and clears the dialog and the spinner.
                    return;
                }

                JsonObject jsonObject = new JsonObject();
                try {
                    jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                } catch (JsonSyntaxException e) {
                    LogE("tag", "JsonSyntaxException: " + e);
                    LogI("服务器返回数据错误" + response);
                } catch (IllegalStateException e1) {
                    LogE("tag", "IllegalStateException: " + e1);
                }

                int res = 1001;
                if (jsonObject.get("res") != null) {
                    res = jsonObject.get("res").getAsInt();
                }
                switch (res) {
                    case 10000:
                        onDZHttpImgListener.onSucceed(what, jsonObject);
                        break;
                    case 1001:
                        if (jsonObject.size() > 0) {
                            onDZHttpImgListener.onSucceed(what, jsonObject);
                        } else showToast("服务器出错，请稍后重试");
                        break;
                    default:
                        if (jsonObject.get("msg") != null) {
                            String msg = jsonObject.get("msg").getAsString();
                            showToast(msg);
                        } else {
                            // Unlike the map upload, a failure code with no "msg" shows a generic
                            // error toast.
                            showToast("错误");
                        }
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // The toast separates no connectivity from a reachable but failing server; the
                // listener gets no failure call.
                if (!isNetworkConnected()) {
                    showToast("网络异常，请检查网络");

                } else {
                    showToast("服务器维护中，请稍后重试");
                }
                // hiddLoading does nothing once the dialog is null, so calling it here and again
                // in onFinish dismisses only once.
                hiddLoading();
            }

            @Override
            public void onFinish(int what) {
                setSwipeRefreshFalse();
                hiddLoading();
            }
        });

        return request;
    }

    /**
     * 多图片上传
     *
     * @param fileList 文件列表
     */
    public void updateFields(List<File> fileList, OnDZHttpListener onDZHttpListener) {

        isOnclick = false;
        // Every file goes under the same form key "img", named by its index: three files are sent
        // as 0.jpg, 1.jpg and 2.jpg. No token is added, and an empty list sends a request with no
        // file parts.
        Request<String> request = NoHttp.createStringRequest(Constant.serverUrl() + "SysUser/updateImg", RequestMethod.POST);
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            request.add("img", new FileBinary(file, i + ".jpg"));
        }
        request(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                isOnclick = true;
                // The dialog is hidden here and in onFailed because this variant's onFinish only
                // stops the spinner.
                hiddLoading();
                int responseCode = response.getHeaders().getResponseCode();//服务器响应码
                if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    LogI("tag", "返回格式错误，错误代码：" + responseCode);
                } else {
                    JsonObject jsonObject = new JsonObject();
                    try {
                        jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                    } catch (JsonSyntaxException e) {
                        LogE("tag", "JsonSyntaxException: " + e);
                        LogI("服务器返回数据错误" + response);
                    } catch (IllegalStateException e1) {
                        LogE("tag", "IllegalStateException: " + e1);
                    }

                    int res = 1001;
                    if (jsonObject.get("res") != null) {
                        res = jsonObject.get("res").getAsInt();
                    }
                    //访问成功responseObj返回的是一个JSON
                    switch (res) {
                        case 10000:
                            // This listener's success callback takes only the JSON object, so the
                            // what value is not passed on.
                            onDZHttpListener.onSucceed(jsonObject);
                            break;
                        case 1001:
                            if (jsonObject.size() > 0) {
                                onDZHttpListener.onSucceed(jsonObject);
                            } else showToast("服务器出错，请稍后重试");
                            break;
                        default:
                            if (jsonObject.get("msg") != null) {
                                String msg = jsonObject.get("msg").getAsString();
                                showToast(msg);
                            } else {
                                showToast("错误");
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (!isNetworkConnected()) {
                    showToast("网络异常，请检查网络");

                } else {
                    showToast("服务器维护中，请稍后重试");
                }
                hiddLoading();
            }

            @Override
            public void onFinish(int what) {
                setSwipeRefreshFalse();
            }
        });
    }


    /***
     * 发送请求
     *
     * @param url             接口地址
     * @param jsonKey         传参 参数格式：key1 value1 key2 value2 ...
     * @param onDZHttpListener 请求后回调刷新
     */
    public Request<String> request(String url, Map<String, Object> jsonKey, OnDZHttpListener onDZHttpListener) {
        // Delegates with isSolveFail = true.
        return request(url, jsonKey, onDZHttpListener, true);
    }

    /***
     * 发送请求
     *
     * @param url             接口地址
     * @param jsonKey         传参 参数格式：key1 value1 key2 value2 ...
     * @param onDZHttpListener 请求后回调刷新
     */
    public Request<String> request(String url, Map<String, Object> jsonKey, OnDZHttpListener onDZHttpListener, boolean isSolveFail) {
        isOnclick = false;
        Request<String> request;
        if (!url.startsWith("https")) {
            request = NoHttp.createStringRequest(Constant.serverUrl() + url, RequestMethod.POST);
        } else {
            request = NoHttp.createStringRequest(url, RequestMethod.POST);
        }
        if (isLogin()) {
            request.add("token", getToken());
        }
        if (jsonKey != null) {
            request.add(jsonKey);
        }
        // Always uses what = 1; responses are told apart by the listener instance, not by what.
        request(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                isOnclick = true;
                hiddLoading();
                LogI("tag", "onSucceed: " + response);

                int responseCode = response.getHeaders().getResponseCode();//服务器响应码
                // Unlike the upload helpers, an HTTP error status here shows a toast and reports
                // onFailed with an empty object, so callers can tell it apart from a network
                // failure, which passes null.
                if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    LogI("tag", "返回格式错误，错误代码：" + responseCode);
                    showToast("返回格式错误，错误代码：" + responseCode);
                    onDZHttpListener.onFailed(new JsonObject());
                    return;
                }

                JsonObject jsonObject = new JsonObject();
                try {
                    jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                } catch (JsonSyntaxException e) {
                    // The empty object falls to case 1001 with size 0 below, which shows the
                    // server error toast and calls onFailed once.
                    LogE("tag", "JsonSyntaxException: " + e);
                    LogI("服务器返回数据错误" + response);
                } catch (IllegalStateException e1) {
                    LogE("tag", "IllegalStateException: " + e1);
                }

                int res = 1001;
                if (jsonObject.get("res") != null) {
                    res = jsonObject.get("res").getAsInt();
                }
                // Each response ends in exactly one listener call: onSucceed for 10000 or a
                // non-empty 1001 object, onFailed on every other path.
                switch (res) {
                    case 10000:
                        onDZHttpListener.onSucceed(jsonObject);
                        break;
                    case 1001:
                        if (jsonObject.size() > 0) {
                            onDZHttpListener.onSucceed(jsonObject);
                        } else {
                            showToast("服务器出错，请稍后重试");
                            onDZHttpListener.onFailed(jsonObject);
                        }
                        break;
                    default:
                        // The caller is notified before the toast and receives the full object,
                        // including "res" and any "msg".
                        onDZHttpListener.onFailed(jsonObject);
                        if (jsonObject.get("msg") != null) {
                            String msg = jsonObject.get("msg").getAsString();
                            showToast(msg);
                        } else {
                            showToast("错误");
                        }
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (!isNetworkConnected()) {
                    showToast("网络异常，请检查网络");

                } else {
                    showToast("服务器维护中，请稍后重试");
                }
                // null marks a transport failure, so listeners must accept a null argument here.
                onDZHttpListener.onFailed(null);
                hiddLoading();
            }

            @Override
            public void onFinish(int what) {
                // Stops the spinner after either outcome; the dialog is hidden in onSucceed or
                // onFailed instead.
                setSwipeRefreshFalse();
            }
        });

        return request;
    }


    /***
     * 发送请求
     *
     * @param url             接口地址
     * @param jsonKey         传参 参数格式：key1 value1 key2 value2 ...
     * @param onDZHttpListener 请求后回调刷新
     */
    public Request<String> requestGet(String url, Map<String, Object> jsonKey, OnDZHttpListener onDZHttpListener) {
        // GET variant: the prefix test here is "http", so both http and https urls are used as
        // given, while relative paths get Constant.serverUrl(). The token and map entries are
        // added as request parameters.
        isOnclick = false;
        Request<String> request;
        if (!url.startsWith("http")) {
            request = NoHttp.createStringRequest(Constant.serverUrl() + url, RequestMethod.GET);
        } else {
            request = NoHttp.createStringRequest(url, RequestMethod.GET);
        }
        if (isLogin()) {
            request.add("token", getToken());
        }
        if (jsonKey != null) {
            request.add(jsonKey);
        }
        request(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                isOnclick = true;
                hiddLoading();
                LogI("tag", "onSucceed: " + response);

                int responseCode = response.getHeaders().getResponseCode();//服务器响应码
                // As in request(), an HTTP error reports onFailed with an empty object, but here
                // no toast is shown.
                if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    LogI("tag", "返回格式错误，错误代码：" + responseCode);
                    onDZHttpListener.onFailed(new JsonObject());
                    return;
                }

                JsonObject jsonObject = new JsonObject();
                try {
                    jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                } catch (JsonSyntaxException e) {
                    LogE("tag", "JsonSyntaxException: " + e);
                    LogI("服务器返回数据错误" + response);
                } catch (IllegalStateException e1) {
                    LogE("tag", "IllegalStateException: " + e1);
                }

                int res = 1001;
                if (jsonObject.get("res") != null) {
                    res = jsonObject.get("res").getAsInt();
                }
                //访问成功responseObj返回的是一个JSON
                switch (res) {
                    case 10000:
                        onDZHttpListener.onSucceed(jsonObject);
                        break;
                    case 1001:
                        if (jsonObject.size() > 0) {
                            onDZHttpListener.onSucceed(jsonObject);
                        } else {
                            showToast("服务器出错，请稍后重试");
                            onDZHttpListener.onFailed(jsonObject);
                        }
                        break;
                    default:
                        onDZHttpListener.onFailed(jsonObject);
                        if (jsonObject.get("msg") != null) {
                            String msg = jsonObject.get("msg").getAsString();
                            showToast(msg);
                        } else {
                            showToast("错误");
                        }
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // As in request(), a network failure reaches the listener as onFailed(null).
                if (!isNetworkConnected()) {
                    showToast("网络异常，请检查网络");

                } else {
                    showToast("服务器维护中，请稍后重试");
                }
                onDZHttpListener.onFailed(null);
                hiddLoading();
            }

            @Override
            public void onFinish(int what) {
                setSwipeRefreshFalse();
            }
        });

        return request;
    }

    /***
     * 发送请求
     *
     * @param url             接口地址
     * @param object          传参 参数格式：key1 value1 key2 value2 ...
     * @param onDZHttpListener 请求后回调刷新
     */
    public Request<String> requestUpDate(String url, Map<String, Object> object, OnDZHttpListener onDZHttpListener, boolean isSolveFail) {
        // The url is used exactly as given, with no server prefix, and this method never changes
        // isOnclick.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        if (isLogin()) {
            request.add("token", getToken());
        }
        if (object != null) {
            request.add(object);
        }
        request(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                hiddLoading();
                // Logs the raw body before the status check.
                LogI("tag", "response" + response.get());
                int responseCode = response.getHeaders().getResponseCode();//服务器响应码
                if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    // An HTTP error status is only logged; the listener gets no callback.
                    LogI(StringUtils.getString(R.string.network_return__header_error, responseCode));
                    return;
                }

                JsonObject jsonObject = new JsonObject();
                try {
                    jsonObject = JsonParser.parseString(response.get()).getAsJsonObject();
                } catch (JsonSyntaxException e) {
                    LogE("JsonSyntaxException: " + e);
                    LogI(StringUtils.getString(R.string.network_return_json_syntax_exception, response));
                } catch (IllegalStateException e1) {
                    LogE("IllegalStateException: " + e1);
                }

                int res = 1001;
                if (jsonObject.get("res") != null) {
                    res = jsonObject.get("res").getAsInt();
                }
                switch (res) {
                    case 10000:
                        onDZHttpListener.onSucceed(jsonObject);
                        break;
                    case 1001:
                        if (jsonObject.size() > 0) {
                            onDZHttpListener.onSucceed(jsonObject);
                        } else {
                            showToast(StringUtils.getString(R.string.server_error));
                        }
                        break;
                    // 9997 logs the user out: the singleton is cleared, the cleared state is
                    // saved, and MainActivity is opened for result with request code 100; the
                    // listener is not called.
                    case 9997:
                        UserBean.getInstance().clear();
                        UserBean.getInstance().saveToLocal(mContext);
                        startActivityForResult(new Intent(mContext, MainActivity.class), 100);
                        break;
                    default:
                        // With isSolveFail false the caller handles other codes through onFailed
                        // and no toast is shown; with true this method shows the server's "msg" or
                        // a generic error, and the listener hears nothing.
                        if (!isSolveFail) {
                            onDZHttpListener.onFailed(jsonObject);
                        } else if (jsonObject.get("msg") != null) {
                            String msg = jsonObject.get("msg").getAsString();
                            showToast(msg);
                        } else {
                            showToast(StringUtils.getString(R.string.error));
                        }
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A transport failure only produces a toast here; the listener is not told.
                if (!isNetworkConnected()) {
                    showToast(StringUtils.getString(R.string.network_anomaly));
                } else {
                    showToast(StringUtils.getString(R.string.server_maintain));
                }
                hiddLoading();
            }

            @Override
            public void onFinish(int what) {
                setSwipeRefreshFalse();
            }
        });

        return request;
    }


    /**
     * 发送请求
     *
     * @param request 请求对象
     */
    public <T> void request(int what, Request<T> request, OnResponseListener<T> onResponseListener) {
        // Every request made by this class passes through here, so each one carries cancelObject
        // and is cancelled in onDestroy.
        request.setCancelSign(cancelObject);
        CallServer.getInstance().add(what, request, onResponseListener);
    }

    /***
     * 发送请求
     *
     * @param url             接口地址
     * @param jsonKey         传参 参数格式：key1 value1 key2 value2 ...
     * @param onDZHttpListener 请求后回调刷新
     */
    public Request<String> requestJson(String url, Map<String, Object> jsonKey, OnDZHttpListener onDZHttpListener) {
        // Delegates with isSolveFail = true.
        return requestJson(url, jsonKey, onDZHttpListener, true);
    }

    /***
     * 发送请求
     *
     * @param url             接口地址
     * @param jsonKey         传参 参数格式：key1 value1 key2 value2 ...
     * @param onDZHttpListener 请求后回调刷新
     */
    public Request<String> requestJson(String url, Map<String, Object> jsonKey, OnDZHttpListener onDZHttpListener, boolean isSolveFail) {
        isOnclick = false;

        Request<String> request;
        // Same "https" prefix test as request(): any other url is appended to
        // Constant.serverUrl().
        if (!url.startsWith("https")) {
            request = NoHttp.createStringRequest(Constant.serverUrl() + url, RequestMethod.POST);
        } else {
            request = NoHttp.createStringRequest(url, RequestMethod.POST);
        }

        if (isLogin()) {
            // The token is put into the caller's map, so jsonKey must be non-null and mutable, and
            // it keeps the token afterwards. getJson also iterates it, so a null map fails even
            // when logged out.
            jsonKey.put("token", getToken());
        }
        // The whole map becomes the JSON body through getJson, so values that are not strings,
        // numbers, maps, lists or null are left out.
        request.setDefineRequestBodyForJson(getJson(jsonKey).toString());
        request(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                isOnclick = true;
                hiddLoading();
                LogI("tag", "onSucceed: " + response);

                int responseCode = response.getHeaders().getResponseCode();//服务器响应码
                if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    // An HTTP error status is only logged; the listener gets no callback.
                    LogI("tag", "返回格式错误，错误代码：" + responseCode);
                    return;
                }

                JsonObject jsonObject = new JsonObject();
                try {
                    jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                } catch (JsonSyntaxException e) {
                    LogE("tag", "JsonSyntaxException: " + e);
                    LogI("服务器返回数据错误" + response);
                } catch (IllegalStateException e1) {
                    LogE("tag", "IllegalStateException: " + e1);
                }

                int res = 1001;
                if (jsonObject.get("res") != null) {
                    res = jsonObject.get("res").getAsInt();
                }
                //访问成功responseObj返回的是一个JSON
                switch (res) {
                    case 10000:
                        onDZHttpListener.onSucceed(jsonObject);
                        break;
                    case 1001:
                        if (jsonObject.size() > 0) {
                            onDZHttpListener.onSucceed(jsonObject);
                        } else showToast("服务器出错，请稍后重试");
                        break;
                    default:
                        // Same isSolveFail split as requestUpDate; a transport failure below
                        // reaches no listener.
                        if (!isSolveFail) {
                            onDZHttpListener.onFailed(jsonObject);
                        } else if (jsonObject.get("msg") != null) {
                            String msg = jsonObject.get("msg").getAsString();
                            showToast(msg);
                        } else {
                            showToast("错误");
                        }
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (!isNetworkConnected()) {
                    showToast("网络异常，请检查网络");

                } else {
                    showToast("服务器维护中，请稍后重试");
                }
                hiddLoading();
            }

            @Override
            public void onFinish(int what) {
                setSwipeRefreshFalse();
            }
        });

        return request;
    }


    /**
     * Converts a map recursively: null becomes "", strings and numbers become primitives, maps and
     * lists recurse, and other types such as Boolean are skipped. Example: {a=null, b=true, c=3,
     * d=[x]} gives {"a":"","c":3,"d":["x"]}.
     */
    public JsonObject getJson(Map<String, Object> map) {
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object val = entry.getValue();
            if (val == null) {
                val = "";
            }
            if (val instanceof String) {
                jsonObject.addProperty(key, (String) val);
            } else if (val instanceof Number) {
                jsonObject.addProperty(key, (Number) val);
            } else if (val instanceof Map) {
                jsonObject.add(key, getJson((Map) val));
            } else if (val instanceof List) {
                jsonObject.add(key, getJson((List) val));
            }
        }
        return jsonObject;
    }

    /**
     * Same conversion for lists, except that null elements are skipped instead of becoming "", so
     * [1, null, "y"] gives [1,"y"].
     */
    public JsonArray getJson(List list) {
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            Object val = list.get(i);
            if (val instanceof String) {
                jsonArray.add((String) val);
            } else if (val instanceof Number) {
                jsonArray.add((Number) val);
            } else if (val instanceof Map) {
                jsonArray.add(getJson((Map) val));
            } else if (val instanceof List) {
                jsonArray.add(getJson((List) val));
            }
        }
        return jsonArray;
    }

    /**
     * Sets the title text if the layout has action_bar_title and always wires the back button, so
     * calling setTitle is enough to make bar_back close the screen.
     */
    public void setTitle(String title) {
        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        if (actionBarTitle != null) {
            actionBarTitle.setText(title);
        }
        setBackLister();
    }


    public void setTextColor(int textColor) {
        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        if (actionBarTitle != null) {
            actionBarTitle.setTextColor(textColor);
        }
    }

    public void setTextSize(float textSize) {
        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        if (actionBarTitle != null) {

            actionBarTitle.setTextSize(textSize);
        }
    }

    /**
     * If bar_back exists, a click first closes the keyboard when isSoftShowing reports it open,
     * then finishes the activity. The check is needed because toggleSoftInput would open a closed
     * keyboard.
     */
    public void setBackLister() {
        ImageView actionBarBack = findViewById(R.id.bar_back);
        if (actionBarBack != null) {
            actionBarBack.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    if (isSoftShowing()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    BaseActivity.this.finish();
                }
            });
        }
    }

    public void setBackVisibility(boolean flag) {
        ImageView actionBarBack = findViewById(R.id.bar_back);
        if (actionBarBack != null) {
            actionBarBack.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Wires pull-to-refresh to initData; the spinner is stopped by setSwipeRefreshFalse from the
     * request callbacks.
     */
    public void setSwipeRefresh() {
        final SwipeRefreshLayout srl = findViewById(R.id.base_swipe_refresh_layout);
        if (srl != null) {
            srl.setOnRefreshListener(() -> {
                initData();
            });
        }
    }

    /**
     * Does nothing if the layout has no base_swipe_refresh_layout or it is not refreshing.
     */
    public void setSwipeRefreshFalse() {
        final SwipeRefreshLayout srl = findViewById(R.id.base_swipe_refresh_layout);
        if (srl != null && srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
    }

    /**
     * Applies only when the layout has base_layout; the view then pads itself for the system bars.
     */
    public void setFitSystemWindow() {
        android.view.ViewGroup viewGroup = findViewById(R.id.base_layout);
        if(viewGroup != null){
            viewGroup.setFitsSystemWindows(true);
        }
    }

    public void setFitSystemWindow(@Nullable View view) {
        if (view != null) {
            view.setFitsSystemWindows(true);
        }
    }

    /**
     * GONE also removes the title layout's space from the screen, not just its drawing.
     */
    public void setTitleVisible(boolean flag) {
        RelativeLayout titleLayout = findViewById(R.id.include_title_two_right_image_ll);
        if (titleLayout != null) {
            titleLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Colours the title layout and, like setTitle, installs the back click handler.
     */
    public void setBackground(int color) {
        RelativeLayout titleLayout = findViewById(R.id.include_title_two_right_image_ll);
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(color);
        }
        setBackLister();
    }

    /***
     * 显示加载框
     */
    public void showLoading() {
        // Uses the shared loading string resource as the message.
        showLoading(StringUtils.getString(R.string.loading));

    }

    /***
     * 显示加载框
     */
    public void showLoading(String str) {
        // Overwrites the dialog field, so after two calls only the later dialog is tracked and
        // dismissed by hiddLoading.
        dialog = DialogUtils.showLoadingDialog(this, str);
    }

    /***
     * 隐藏加載框
     */
    public void hiddLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /***
     * 图片加载
     *
     * @param imageView
     * @param url
     */
    public void imageLoadUrl(ImageView imageView, String url) {
        // A url not starting with "http" is treated as a server-relative path, and url must be
        // non-null. Glide.with(this) ties the load to this activity's lifecycle.
        if (!url.startsWith("http")) {
            url = Constant.serverUrl() + url;
        }
        Glide.with(this).load(url).into(imageView);
    }

    /***
     * toast
     * @param str
     */
    public void showToast(String str) {
        Toast.makeText(BaseActivity.this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置选择图片
     *
     * @param activity 所在的界面
     */
    public void chooseAvatar(Activity activity) {
        // Opens the gallery, with a camera option, for exactly one image, cropped freely from a
        // 1:1 start ratio and compressed at quality 100. The result arrives in the given
        // activity's onActivityResult with PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .enableCrop(true)
                .isCompress(true)
                .previewEggs(false)
                .isGif(false)
                .circleDimmedLayer(false)
                .freeStyleCropEnabled(true)
                .isDragFrame(true)
                .withAspectRatio(1, 1)
                .isPreviewImage(true)
                .compressQuality(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 选择图片
     *
     * @param activity 所在的界面
     */
    public void chooseImg(Activity activity) {
        // Same single-image picker without cropping; both pickers use the same request code, so
        // onActivityResult cannot tell them apart by code.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .isPreviewImage(true)
                .compressQuality(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Order matters: subclasses must set orientation and the immersion flags before this runs (in
     * field initializers or before calling super.onCreate), the content view must be set before
     * ButterKnife.bind and findViewById, and the hooks run only after views are bound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mGson = new Gson();
        isOnclick = true;
        // 0 forces portrait and 1 landscape; any other value leaves the orientation unrequested.
        if (orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        } else if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        }
        this.mContextView = convertView();
        if (mContextView == null) {
            // A getLayout result that is neither an Integer nor a View ends here, stopping
            // creation with the empty_view string as the message.
            throw new ClassCastException(getString(R.string.empty_view));
        }
        setContentView(mContextView);
        if (showImmersionBar) {
            mImmersionBar = ImmersionBar.with(this);
            if (statusBarDarkFont && ImmersionBar.isSupportStatusBarDarkFont()) {
                //状态栏字体深色
                mImmersionBar.statusBarDarkFont(true, 0.2f);
            }
            mImmersionBar.init();
            // When the layout has the shared title layout, ImmersionBar pads it below the status
            // bar so its content is not drawn under it.
            View title_bar = findViewById(R.id.include_title_two_right_image_ll);
            if (title_bar != null) {
                ImmersionBar.setTitleBar(this, title_bar);
            }
        }
        unBinder = ButterKnife.bind(this);
        // The hooks run in this fixed order after binding, so initData can rely on views set up in
        // initView, and initListener runs last.
        initView(savedInstanceState);
        initData();
        initPlay();
        initListener();
    }


    @Override
    public void onDestroy() {
        // Cancels every request this activity queued through request(int, ...), before
        // super.onDestroy tears the activity down.
        CallServer.getInstance().cancelBySign(cancelObject);
        super.onDestroy();
    }

    /**
     * 检测网络是否可用
     */
    public boolean isNetworkConnected() {
        // Returns false when the service is missing or there is no active network; otherwise it
        // reports isAvailable, which does not show whether the server itself is reachable.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
        }
        if (ni != null) {
            return ni.isAvailable();
        }
        return false;
    }


    /**
     * 弹出键盘
     *
     * @param editText
     */
    public void showKeyboard(final EditText editText) {
        // The focusable flags are set first so requestFocus can succeed; the 200 ms delay gives
        // the view time to be attached and laid out before the input method is asked to show.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    editText.requestFocus();
                    imm.showSoftInput(editText, 0);
                }
            }
        }, 200); //给一个时间进行弹出
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // Checks isSoftShowing first because toggleSoftInput would open a keyboard that is closed.
        if (isSoftShowing()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Navigation bar height, taken as the gap between the real display height and the usable
     * height: 2340 real and 2214 usable give 126, and a usable height equal or larger gives 0.
     * getRealMetrics needs API 17, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Estimates keyboard visibility from the decor view. With a decor height of 2340 and a
     * 126-pixel navigation bar, a visible bottom of 2214 gives 1560 - 2088 = -528 (hidden), while
     * 1300 gives 1560 - 1174 = 386 (shown). The keyboard therefore counts as shown when the
     * visible bottom minus the navigation bar falls below two thirds of the decor height.
     */
    public boolean isSoftShowing() {
        //获取当前屏幕的真实高度
        int screenHeight = getWindow().getDecorView().getHeight();

        Rect rect = new Rect();
        //获取屏幕的可用高度
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleBottom = rect.bottom;
        //获取软键盘的高度
        int keyboardHeight = screenHeight * 2 / 3 - (visibleBottom - getSoftButtonsBarHeight());
        //高度大于0，表示软键盘显示
        return keyboardHeight > 0;
    }



}
