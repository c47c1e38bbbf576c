package common;

import android.app.Activity;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * The screen's WebView client: pages load in the WebView itself.
 */
public class AppWebViewClient extends WebViewClient {

    public AppWebViewClient(Activity activity) {
    }
}
