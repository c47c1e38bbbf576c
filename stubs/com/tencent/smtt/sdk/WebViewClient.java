// Stand-in for the X5 (Tencent) WebView SDK (a browser engine, see README). Hears a page load, and
// is asked before the page itself navigates: true keeps the WebView where it is.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
