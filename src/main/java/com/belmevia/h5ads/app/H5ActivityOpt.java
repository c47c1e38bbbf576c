package com.belmevia.h5ads.app;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

import common.AppWebViewClient;

/**
 * Shows the page given in the extra "url_key" on a screen of its own.
 */
public class H5ActivityOpt extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new AppWebViewClient(this));
        String url = getIntent().getStringExtra("url_key");
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
