/*
 * Shows a web page in a WebView: initView enables JavaScript, keeps navigation in this view and
 * sets the title from the "title" extra, and initData loads the "url" extra.
 */
package com.hjq.usedcar.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;

/**
 *    desc   : 网页界面：标题取 "title"，加载 "url"
 */
public final class WebViewActivity extends MyActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.webview_activity;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view);
        // 开启 JS，页面内的链接仍在本界面打开
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        setTitle(getString("title"));
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getString("url"));
    }
}
