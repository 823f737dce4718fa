/*
 * Sets up process-wide services when the app starts. MultiDex is installed while the base context
 * is attached; then onCreate loads the stored user and sets up the NoHttp client over OkHttp,
 * logging, screen-size adaptation, the map SDK, the chat helper and the push clients. A static
 * field holds the instance from construction on, so getInstance returns it even before onCreate.
 */
package com.quavitix.yinqu.application;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.ui.huanxin.DemoHelper;
import com.heytap.msp.push.HeytapPushManager;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

public class BaseApplication extends Application {

    /**
     * Assigned in the constructor, which runs before attachBaseContext and onCreate; until the
     * base context is attached, the instance has no base context yet.
     */
    public static BaseApplication mApplicationContext;
    public BaseApplication() {
        mApplicationContext = this;
    }

    public static BaseApplication getInstance() {
        return mApplicationContext;
    }

    private void initAutoSize() {
        // Subunits.NONE turns off AutoSize subunit support, leaving its default unit handling.
        AutoSizeConfig.getInstance().getUnitsManager().setSupportSubunits(Subunits.NONE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before onCreate, so classes in the secondary dex files load there.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first in onCreate, so the stored user is in place before every later step here.
        UserBean.getInstance().readLocal(this);
        // NoHttp must be initialized before any request is made, and it sends requests through
        // OkHttp.
        NoHttp.initialize(InitializationConfig.newBuilder(this)
                .networkExecutor(new OkHttpNetworkExecutor())
                .build());
        // NoHttp's own logger is enabled under the tag NoHttpResponse.
        Logger.setDebug(true);
        Logger.setTag("NoHttpResponse");
        /** 今日头条适配方案 */
        initAutoSize();
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        // Log tag.
        builder.tag("NoHttpResponse-result");
        PrettyFormatStrategy config = builder.build();

        // isLoggable returns true for every priority and tag, so this adapter passes all Logger
        // output.
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return true; //是否启用
            }
        });
        //百度地图初始化
        SDKInitializer.initialize(getApplicationContext());
        // The chat helper is given the instance that the constructor stored in the static field.
        DemoHelper.getInstance().init(getInstance());
        // HeytapPushManager and the push error listener are set up only in the main process, while
        // the PushManager lines after this block run in every process that creates the
        // application.
        if (EaseUI.getInstance().isMainProcess(this)) {
            HeytapPushManager.init(this, true);
            EMPushHelper.getInstance().setPushListener(new PushListener() {
                @Override
                public void onError(EMPushType pushType, long errorCode) {
                    EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                }
            });
        }
        PushManager.getInstance().initialize(getInstance());
        // The debug logger's log method is empty, so the messages it receives are dropped.
        PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
            }
        });

    }
}
