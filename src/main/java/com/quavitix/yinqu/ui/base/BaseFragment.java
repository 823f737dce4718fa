/*
 * Provides a base fragment that passes each lifecycle callback on to an optional LifeCycleListener
 * and binds ButterKnife views on the content view. It starts lazyLoad only after both a visible
 * hint and a created view. Network helpers build NoHttp string requests against
 * Constant.serverUrl() and register them through request(int, ...) using the shared cancelObject.
 * They then parse the body as JSON and branch on its "res" field to call OnDZHttpListener, show
 * toasts or reset the login. Title bar and swipe-refresh helpers look up views inside
 * mContentView, so onCreateView must run before them.
 */
package com.quavitix.yinqu.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.http.CallServer;
import com.quavitix.yinqu.ui.MainActivity;
import com.quavitix.yinqu.utils.Util.DialogUtils;
import com.quavitix.yinqu.utils.Util.DisplayUtils;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.HttpURLConnection;
import java.util.Map;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base for screens: inflates the content view, runs initView/initData once per view, defers
 * lazyLoad until the fragment is both visible and has a view, and tags every request with
 * cancelObject so it can be cancelled when the view is destroyed.
 */
public abstract class BaseFragment extends SimpleImmersionFragment {

    /**
     * Set in onCreateView and released in onDestroyView; it is null until the first view exists,
     * which is why onDestroyView checks it.
     */
    public Unbinder unbinder;//黄油刀控件绑定框架
    /**
     * Root view returned by onCreateView. Helpers call findViewById on it, so calling them before
     * onCreateView dereferences null.
     */
    public View mContentView;
    /**
     * Optional observer; every forwarding callback checks it for null. It must be set before
     * onAttach or onCreate to receive the earliest calls.
     */
    public LifeCycleListener mListener;
    //每个请求都需要一个取消标记sign，来标识每个请求属于哪个页面
    // 存放任意Object对象给sign，页面销毁时取消该标记的请求
    public Object cancelObject = new Object();
    // 请求等待框
    public Dialog dialog = null;
    /**
     * Captured in onAttach and not cleared here; finish() relies on it.
     */
    public Activity mActivity;
    /**
     * Last value passed to setUserVisibleHint. It starts false, so lazyLoad waits until a hint of
     * true arrives.
     */
    public boolean isVisibleToUser;
    /**
     * True from onViewCreated until onDestroyView.
     */
    public boolean isViewInitiated;
    /**
     * Set when lazyLoad runs and never reset in this class, so lazyLoad runs at most once per
     * fragment instance, even when the view is recreated.
     */
    public boolean isDataInitiated;
    public Gson mGson;

    /**
     * 此Fragment所有显示内容
     *
     * @return
     */
    public abstract Object getContentLayout();

    /**
     * 获取Fragment意图上的数据
     */
    public void initBundleData(Bundle savedInstanceState) {
    }

    /**
     * 初始View
     *
     * @param view
     */
    public abstract void initView(View view);

    /**
     * 加载数据,绑定到视图上
     */
    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener != null) {
            mListener.onCreate(savedInstanceState);
        }
        // Gson is built before initBundleData, so subclasses can already use mGson when reading
        // arguments.
        mGson = new Gson();
        initBundleData(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (mListener != null) {
            mListener.onCreateView(inflater, viewGroup, savedInstanceState);
        }
        mContentView = createContentView(viewGroup);
        // A View returned by getContentLayout may be reused and still belong to an earlier parent.
        // Detaching it avoids the IllegalStateException Android throws when a view with a parent
        // is added to another container.
        if (mContentView.getParent() != null) {
            ((ViewGroup)mContentView.getParent()).removeView(mContentView);
        }
        // Binding happens for each new view; the matching unbind is in onDestroyView.
        unbinder = ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    /**
     * Accepts either a ready View or an Integer layout id. For example, returning R.layout.x
     * inflates it with attachToRoot false, leaving the framework to attach it. Any other type, or
     * null, throws IllegalArgumentException.
     */
    private View createContentView(ViewGroup parent) {
        Object layout = getContentLayout();
        View contentView = null;
        if (layout instanceof View) {
            contentView = (View)layout;
        } else if (layout instanceof Integer) {
            contentView = getLayoutInflater().inflate((Integer)layout, parent, false);
        }
        if (contentView == null) throw new IllegalArgumentException("getContentLayout must View or LayoutId");
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView clears the flag, so a view recreated from the back stack is passed to
        // initView and initData again.
        if (!isViewInitiated) {
            initView(view);
            initData();
        }
        // Set after first-time setup so that loadData, called next, sees the view as ready.
        isViewInitiated = true;
        // Covers the case where setUserVisibleHint(true) arrived before the view existed.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come before or after the view is created; loadData checks both flags, so
        // the order does not matter.
        this.isVisibleToUser = isVisibleToUser;
        loadData();
    }

    private void loadData() {
        // Example: hint true arrives first while the view is not ready, so nothing happens.
        // onViewCreated then sets isViewInitiated and calls loadData, so lazyLoad runs. After
        // that, isDataInitiated blocks any later call.
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            // The flag is set before lazyLoad runs, so if lazyLoad itself triggers loadData, it
            // does not run a second time.
            isDataInitiated = true;
            lazyLoad();
        }
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mListener != null) {
            mListener.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        if (mListener != null) {
            mListener.onAttach(context);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListener != null) {
            mListener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mListener != null) {
            mListener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mListener != null) {
            mListener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListener != null) {
            mListener.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later view is treated as new by onViewCreated.
        isViewInitiated = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mListener != null) {
            mListener.onDestroyView();
        }
        // 当View销毁的时候，我们就取消这个View发起的所有请求，避免回调的时候空指针
        CallServer.getInstance().cancelBySign(cancelObject);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mListener != null) {
            mListener.onDetach();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnLifeCycleListener(LifeCycleListener listener) {
        this.mListener = listener;
    }

    /**
     * The one-argument logging overloads pass the fixed tag "tag" to the two-argument forms.
     */
    public void LogD(String str) {
        LogD("tag", str);
    }

    public void LogE(String str) {
        LogE("tag", str);
    }

    public void LogI(String str) {
        LogI("tag", str);
    }

    public void LogW(String str) {
        LogW("tag", str);
    }

    public void LogD(String tag, String str) {

    }

    public void LogE(String tag, String str) {

    }

    public void LogI(String tag, String str) {

    }

    public void LogW(String tag, String str) {
    }

    public void showToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
    }

    public void showLoading() {
        // Uses the R.string.loading text as the default message.
        showLoading(StringUtils.getString(R.string.loading));
    }

    public void showLoading(String str) {
        // The dialog is kept in the field so hiddLoading can dismiss it.
        dialog = DialogUtils.showLoadingDialog(getActivity(), str);
    }

    /**
     * Setting the field to null afterwards makes repeated calls do nothing.
     */
    public void hiddLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 访问网络
     *
     * @param url
     */
    public Request<String> request(String url, Map<String, Object> params, final OnDZHttpListener listener) {
        // isSolveFail defaults to true, so business errors show a toast here before onFailed is
        // called.
        return request(url, params, listener, true);
    }

    /**
     * 访问网络（GET请求）
     *
     * @param url
     * @param params 请求参数，可为null
     */
    public Request<String> requestGet(String url, Map<String, Object> params, final OnDZHttpListener listener) {
        // 1.创建get请求
        Request<String> stringRequest = NoHttp.createStringRequest(Constant.serverUrl() + url, RequestMethod.GET);
        // 2.添加请求参数
        if (params != null) stringRequest.add(params);
        // what：区分请求
        request(1, stringRequest, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                hiddLoading();//隐藏加载框
                // A status of 400 or more is only logged on this path, and the listener gets no
                // callback.
                int code = response.getHeaders().getResponseCode();
                if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    LogI(StringUtils.getString(R.string.network_return__header_error, code));
                    return;
                }
                // Starts as an empty object. A body that fails to parse, or that is valid JSON but
                // not an object (getAsJsonObject throws IllegalStateException), falls through with
                // no "res" field.
                JsonObject data = new JsonObject();
                try {
                    data = JsonParser.parseString(response.get()).getAsJsonObject();
                } catch (JsonParseException ex) {
                    LogE("JsonSyntaxException: " + ex);
                    LogI(StringUtils.getString(R.string.network_return_json_syntax_exception, response));
                } catch (IllegalStateException ex) {
                    LogE("IllegalStateException: " + ex);
                }
                // A missing "res" counts as 1001. Example: {"list":[]} has no res and size 1, so
                // onSucceed is called. An empty or unparseable body has size 0, so only the
                // server_error toast is shown.
                int res = data.get("res") == null ? 1001 : data.get("res").getAsInt();//提取响应代码
                if (res == 10000) {
                    listener.onSucceed(data);
                } else if (res == 1001) {
                    if (data.size() > 0) {
                        listener.onSucceed(data);
                    } else {
                        showToast(StringUtils.getString(R.string.server_error));
                    }
                } else if (res == 9997) {// 清除登录信息并跳转主页
                    // Clears the in-memory user, saves the cleared state, then opens MainActivity
                    // with request code 100.
                    UserBean.getInstance().clear();
                    UserBean.getInstance().saveToLocal(getActivity());
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    // Any other res shows the server's "msg" when present, else the generic error
                    // text.
                    if (data.get("msg") != null) {
                        String resStr = data.get("msg").getAsString();
                        showToast(resStr);
                    } else {
                        showToast(StringUtils.getString(R.string.error));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Checks connectivity at the moment of failure to choose between the
                // server-maintenance and no-network messages.
                if (isNetworkConnected(mContentView.getContext())) {
                    showToast(StringUtils.getString(R.string.server_maintain));
                } else {
                    showToast(StringUtils.getString(R.string.network_anomaly));
                }
                hiddLoading();//隐藏加载框
            }

            @Override
            public void onFinish(int what) {
                // Stops the pull-to-refresh indicator once the request ends, whatever the result.
                setSwipeRefreshFalse();
            }
        });
        // Returned after it has already been handed to CallServer, so callers can keep a reference
        // to it.
        return stringRequest;
    }

    /**
     * 访问网络（POST请求）
     *
     * @param url
     * @param params        请求参数，可为null
     * @param isSolveFail   业务失败时是否在此提示错误信息
     */
    public Request<String> request(String url, Map<String, Object> params, final OnDZHttpListener listener, final boolean isSolveFail) {
        // 1.创建POST请求
        final Request<String> stringRequest = NoHttp.createStringRequest(Constant.serverUrl() + url, RequestMethod.POST);
        // The token field is sent only while UserBean reports a logged-in user, and it is added
        // before the caller's params.
        if (isLogin()) stringRequest.add("token", getToken());
        // 2.添加参数
        if (params != null) stringRequest.add(params);
        // what：区分请求
        request(1, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {//开始请求
            }

            @Override
            public void onSucceed(int what, Response<String> response) {//成功请求
                hiddLoading();//隐藏加载框
                // Logs the raw body before the status check.
                LogUtils.d(response.get());
                int code = response.getHeaders().getResponseCode();
                //响应码
                JsonObject data = new JsonObject();
                // Unlike the GET path, a status of 400 or more also shows a toast and calls
                // onFailed with an empty JsonObject rather than null.
                if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    LogI(StringUtils.getString(R.string.network_return__header_error, code));
                    showToast(StringUtils.getString(R.string.network_return__header_error, code));
                    listener.onFailed(data);
                    return;
                }
                try {
                    data = JsonParser.parseString(response.get()).getAsJsonObject();
                } catch (JsonParseException ex) {
                    LogE("JsonSyntaxException: " + ex);
                    LogI(StringUtils.getString(R.string.network_return_json_syntax_exception, response));
                } catch (IllegalStateException ex) {
                    LogE("IllegalStateException: " + ex);
                }
                // Same rule as the GET path. Example: a parse failure leaves data empty, so res
                // becomes 1001 with size 0. That shows server_error and calls onFailed once.
                int res = data.get("res") == null ? 1001 : data.get("res").getAsInt();//提取响应代码
                if (res == 10000) {//成功
                    listener.onSucceed(data);
                } else if (res == 1001) {
                    if (data.size() > 0) {
                        listener.onSucceed(data);
                    } else {
                        showToast(StringUtils.getString(R.string.server_error));
                        listener.onFailed(data);
                    }
                } else if (res == 9997) {
                    UserBean.getInstance().clear();
                    UserBean.getInstance().saveToLocal(getActivity());
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    // With isSolveFail false, the caller gets onFailed with no toast and must show
                    // its own message. With true, a toast of "msg" or the generic error comes
                    // first.
                    if (!isSolveFail) {
                        listener.onFailed(data);
                    } else {
                        if (data.get("msg") != null) {
                            String resStr = data.get("msg").getAsString();
                            showToast(resStr);
                            listener.onFailed(data);
                        } else {
                            showToast(StringUtils.getString(R.string.error));
                            listener.onFailed(data);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {//失败请求
                if (isNetworkConnected(mContentView.getContext())) {
                    showToast(StringUtils.getString(R.string.server_maintain));
                } else {
                    showToast(StringUtils.getString(R.string.network_anomaly));
                }
                // Transport failures pass null to onFailed, while business failures pass the
                // parsed JsonObject, so listeners must handle both.
                listener.onFailed(null);
                hiddLoading();//隐藏加载框
            }

            @Override
            public void onFinish(int what) {//结束请求
                // Same indicator reset as the GET path.
                setSwipeRefreshFalse();
            }
        });
        return stringRequest;
    }

    @Override
    public void initImmersionBar() {
        //初始化沉浸式
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Dark status-bar text is requested only when ImmersionBar reports that the device
        // supports it.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
        immersionBar.init();
        //解决标题栏与状态栏重叠
        View topView = mContentView.findViewById(R.id.include_title_two_right_image_ll);
        if (topView != null) ImmersionBar.setTitleBar(this, new View[]{topView});
    }

    /**
     * 解决布局与状态栏重叠问题
     *
     * @param view
     */
    public void fitsLayoutOverlap(View view) {
        // Same status-bar adjustment as in initImmersionBar, for any view the caller chooses.
        ImmersionBar.setTitleBar(this, new View[]{view});
    }

    /**
     * 设置标题栏背景色
     */
    public void setBackground(int color) {
        RelativeLayout topView = mContentView.findViewById(R.id.include_title_two_right_image_ll);
        if (topView != null) topView.setBackgroundColor(color);
    }

    /**
     * 设置标题栏背景透明度
     *
     * @param alpha 透明度  0-255
     */
    public void setBackgroundAlpha(int alpha) {
        RelativeLayout topView = mContentView.findViewById(R.id.include_title_two_right_image_ll);
        // mutate() gives this view its own drawable state, so changing the alpha does not affect
        // other views sharing the same background drawable.
        if (topView != null) topView.getBackground().mutate().setAlpha(alpha);
    }

    /**
     * 设置 DecorView 适应系统窗口
     */
    public void setFitSystemWindow() {
        getActivity().getWindow().getDecorView().setFitsSystemWindows(true);
    }

    /**
     * 发送本地广播
     */
    public void sendBroadcast(Context context, String key) {
        // Sends an Intent whose action is key, only to receivers registered with
        // LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(key));
    }

    /**
     * 获取软按钮栏高度
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Compares the usable display height with the real height; the difference is the
        // soft-button bar. Example: real 2340 and usable 2200 give 140, and equal heights give 0.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    /**
     * 判断软键盘是否显示
     *
     * @return
     */
    public boolean isSoftShowing() {
        //获取当前屏幕的高度
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();
        //当前窗口中可见部分的高度
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Treats the keyboard as shown when the visible bottom, minus the soft-button bar, is
        // below two thirds of the decor height. Example: height 2340 gives a threshold of 1560; a
        // visible bottom of 1300 with a 140 bar gives 1160, which is less than 1560, so the result
        // is true.
        return screenHeight * 2 / 3 > rect.bottom - getSoftButtonsBarHeight();
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideInputManger() {
        if (isSoftShowing()) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput flips the keyboard state, so it is called only after
                // isSoftShowing has reported the keyboard as visible.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 弹开输入法键盘
     */
    public void showKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Runs 200 ms later. showSoftInput acts on the focused view, so focus is requested in the
        // same task just before it.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    editText.requestFocus();
                    inputManager.showSoftInput(editText, 0);
                }
            }
        }, 200);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // The title helpers look up the shared action_bar_title id and skip silently when the
        // layout lacks it.
        TextView view = mContentView.findViewById(R.id.action_bar_title);
        if (view != null) view.setText(title);
    }

    /**
     * 设置标题文本大小
     *
     * @param size
     */
    public void setTextSize(float size) {
        TextView view = mContentView.findViewById(R.id.action_bar_title);
        if (view != null) view.setTextSize(size);
    }

    /**
     * 设置标题文本颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        TextView view = mContentView.findViewById(R.id.action_bar_title);
        if (view != null) view.setTextColor(color);
    }

    /**
     * 设置返回按钮是否可见
     *
     * @param visibility
     */
    public void setBackVisibility(boolean visibility) {
        ImageView backView = mContentView.findViewById(R.id.bar_back);
        // Uses GONE rather than INVISIBLE, so the hidden button also gives up its space.
        if (backView != null) backView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断网络连接是否已开
     * true 已打开  false 未打开
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false when the service is missing or no network is active; otherwise it reports
        // NetworkInfo.isAvailable().
        ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = null;
        if (mConnectivityManager != null) {
            mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        }
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    public final void startActivity(Class<?> activityClass) {
        startActivity(activityClass, null);
    }

    public final void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activityClass);
        // A null bundle means the Intent carries no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void startActivityForResult(Class<?> activityClass, int requestCode) {
        startActivityForResult(activityClass, null, requestCode);
    }

    public final void startActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 结束此页面
     */
    public void finish() {
        // Uses the Activity cached in onAttach and does nothing if the fragment never attached.
        if (mActivity != null) mActivity.finish();
    }

    /**
     * 获取空数据展示视图
     *
     * @return
     */
    public View getEmptyView() {
        // The decor view is passed only to supply layout params; with attachToRoot false, the
        // caller decides where to add the view.
        return getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup)getActivity().getWindow().getDecorView(), false);
    }

    /**
     * 是否已登录
     *
     * @return
     */
    public boolean isLogin() {
        return UserBean.getInstance().loginOk;
    }

    public String getToken() {
        return UserBean.getInstance().token;
    }

    public int getUserId() {
        return UserBean.getInstance().userId;
    }

    /**
     * 下拉刷新
     */
    public void setSwipeRefresh() {
        final SwipeRefreshLayout swipe = mContentView.findViewById(R.id.base_swipe_refresh_layout);
        // Pull-to-refresh reruns initData, not lazyLoad, and leaves isDataInitiated unchanged.
        if (swipe != null) swipe.setOnRefreshListener(this::initData);

    }

    /**
     * 停止刷新
     */
    public void setSwipeRefreshFalse() {
        SwipeRefreshLayout swipe = mContentView.findViewById(R.id.base_swipe_refresh_layout);
        // The isRefreshing check leaves the indicator untouched when no refresh is in progress.
        if (swipe != null && swipe.isRefreshing()) swipe.setRefreshing(false);
    }

    /**
     * 异步加载圆形图片
     *
     * @param imageView
     * @param url
     */
    public void imageCircularLoadUrl(ImageView imageView, String url) {
        // Relative paths get Constant.serverUrl() prepended, while anything starting with "http",
        // https included, is used as is. A null url throws NullPointerException here.
        if (!url.startsWith("http")) url = Constant.serverUrl() + url;
        Glide.with(this).load(url)
                .apply(new RequestOptions().circleCrop())
                .into(imageView);
    }

    /**
     * 异步加载圆角图片
     *
     * @param imageView
     * @param url
     */
    public void imageFilletLoadUrl(ImageView imageView, String url, int radius) {
        if (!url.startsWith("http")) url = Constant.serverUrl() + url;
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(this).load(url)
                .apply(
                        requestOptions.transform(
                                new RoundedCorners(DisplayUtils.dp2px(mContentView.getContext(), radius))
                        )
                ).into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param imageView
     * @param url
     */
    public void imageLoadUrl(ImageView imageView, String url) {
        if (!url.startsWith("http")) url = Constant.serverUrl() + url;
        Glide.with(this).load(url).into(imageView);
    }

    public <T> void request(int what, Request<T> request, OnResponseListener<T> listener) {
        // Every request built by this class passes through here and gets cancelObject as its sign,
        // which lets onDestroyView cancel it. The what value reaches the listener callbacks
        // unchanged.
        request.setCancelSign(cancelObject);
        CallServer.getInstance().add(what, request, listener);
    }
}
