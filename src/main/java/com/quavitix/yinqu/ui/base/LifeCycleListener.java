/*
 * Declares callbacks that mirror Activity and Fragment lifecycle steps; BaseFragment passes its
 * own lifecycle callbacks to an implementation registered with setOnLifeCycleListener.
 */
package com.quavitix.yinqu.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface LifeCycleListener {
    void onActivityCreated(Bundle savedInstanceState);

    void onAttach(Context context);

    void onCreate(Bundle savedInstanceState);

    /**
     * BaseFragment calls this before building its content view; it returns void, so the listener
     * cannot supply the view.
     */
    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onDestroy();

    void onDestroyView();

    void onDetach();

    void onPause();

    // 从当前的Activity跳转到新的Acitivty时，走哪些方法？
    // 1.之前的Activity走onPause()
    // 2.新的Activity走onCreate()...
    // 3.之前的的Activity走onStop()
    // 当新的Activity回退时，如何操作？
    // 新的Activity被销毁了onDestroy()
    // 之前的Activity走什么方法？onRestart()-->onStart()
    // 当程序由A进入B，然后又退出，回到桌面时，B不能被看得见，相对于B来讲是屏幕不可见，相当于走onStop()
    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
