// Stand-in for the X5 (Tencent) WebView SDK (a browser engine, see README). A plain view with no engine: it keeps the loaded
// URLs as history, records each javascript: URL and evaluated script, holds its JavaScript
// interfaces by name (so a run calls them as the page would), and calls its clients as a page
// loads.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import l2.o_2;
import l2.p_2;

public class WebView extends FrameLayout {
    private final p_2 mSettings = new p_2();
    private final List<String> mHistory = new ArrayList<>();
    private final List<String> mScripts = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> mInterfaces = new HashMap<>();
    private WebViewClient mClient = new WebViewClient();
    private WebChromeClient mChromeClient = new WebChromeClient();

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public p_2 getSettings() {
        return mSettings;
    }

    public void setWebViewClient(WebViewClient client) {
        mClient = client;
    }

    public WebViewClient getWebViewClient() {
        return mClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mChromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return mChromeClient;
    }

    public void addJavascriptInterface(Object object, String name) {
        mInterfaces.put(name, object);
    }

    /** The object the page reaches under this name. */
    public Object getJavascriptInterface(String name) {
        return mInterfaces.get(name);
    }

    public void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            mScripts.add(url);
            return;
        }
        mHistory.add(url);
        mClient.onPageStarted(this, url, null);
        mChromeClient.onProgressChanged(this, 100);
        mClient.onPageFinished(this, url);
    }

    public void evaluateJavascript(String script, o_2<String> resultCallback) {
        mScripts.add(script);
    }

    /** The javascript: URLs and scripts run on the page, oldest first. */
    public List<String> getJavascriptCalls() {
        synchronized (mScripts) {
            return new ArrayList<>(mScripts);
        }
    }

    public String getUrl() {
        return mHistory.isEmpty() ? null : mHistory.get(mHistory.size() - 1);
    }

    public boolean canGoBack() {
        return mHistory.size() > 1;
    }

    public void goBack() {
        if (canGoBack()) {
            mHistory.remove(mHistory.size() - 1);
        }
    }

    public void clearCache(boolean includeDiskFiles) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** x, w, z, y: the engine's other clear calls; with no engine there is nothing to clear. */
    public void x() {
    }

    public void w() {
    }

    public void z() {
    }

    public void y() {
    }
}
