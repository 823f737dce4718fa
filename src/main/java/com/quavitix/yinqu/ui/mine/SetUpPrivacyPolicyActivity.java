/*
 * Shows the bundled privacy policy page in a WebView that is added at runtime to webViewContainer,
 * and tears that WebView down in onDestroy.
 */
package com.quavitix.yinqu.ui.mine;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.ui.base.BaseActivity;

public class SetUpPrivacyPolicyActivity extends BaseActivity {

    public final static String TAG = SetUpPrivacyPolicyActivity.class.getSimpleName();
    public FrameLayout webViewContainer;
    private WebView webView;

    @Override
    public Object getLayout() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initPlay() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("隐私政策");

        webView = new WebView(getApplicationContext());
        // Sized to fill the container; the WebViewClient keeps link navigation inside this WebView
        // instead of handing it to another app.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient());
        webViewContainer.addView(webView);

        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }

    @Override
    public void onDestroy() {
        // The WebView lives on the application context, so it is removed and destroyed here.
        webViewContainer.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

}
