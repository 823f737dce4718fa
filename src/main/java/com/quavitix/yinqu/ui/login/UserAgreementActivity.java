/*
 * Shows the user agreement in a WebView that is built in code and placed into a container view
 * from the layout. The page is a local asset. On destroy the WebView is taken out of the container
 * before it is destroyed.
 */
package com.quavitix.yinqu.ui.login;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.mine.SetUpPrivacyPolicyActivity;

public class UserAgreementActivity extends BaseActivity {
    public FrameLayout webViewContainer;
    private WebView webView;

    public static final String TAG = SetUpPrivacyPolicyActivity.class.getSimpleName();


    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("用户协议");
        // The WebView is built on the application context rather than on the activity, so it does
        // not hold the activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebViewClient client = new WebViewClient();
        webView.setWebViewClient(client);
        // webViewContainer has to be bound before this point; if it is still null, addView throws.
        webViewContainer.addView(webView);
        // Loads a bundled HTML page from the app's assets folder, so no network request is needed.
        webView.loadUrl("file:///android_asset/user_agreement.html");

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPlay() {

    }

    @Override
    public void onDestroy() {
        // The WebView lives on the application context, so it is removed and destroyed here.
        webViewContainer.removeView(webView);
        // Destroy comes after removeView, so the view has been detached from the window before it
        // is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
