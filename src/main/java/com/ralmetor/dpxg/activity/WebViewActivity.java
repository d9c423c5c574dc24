/*
 * Loads the url extra in a WebView with JavaScript on, under a toolbar showing the title extra.
 * title and webView are protected so subclasses can reach them.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;

/**
 * 网页：extras 为 title 和 url
 */
public class WebViewActivity extends BaseActivity {
    protected String title;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        title = getIntent().getStringExtra("title");
        toolbar.setTitle(title);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
