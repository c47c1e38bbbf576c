// Stand-in for the X5 (Tencent) WebView SDK (a browser engine, see README). Hears a page's progress and its file chooser.
package com.tencent.smtt.sdk;

import android.net.Uri;

import l2.o_2;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void openFileChooser(o_2<Uri> uploadFile, String acceptType, String capture) {
    }

    public boolean onShowFileChooser(WebView view, o_2<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    public static class FileChooserParams {
    }
}
