package common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belmevia.h5ads.app.MainActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import l2.o_2;

/**
 * Shows the load progress in the screen's progress bar, and opens the file picker for the page;
 * the picker's result (request code 0) goes back through the screen's upload callbacks.
 */
public class AppWebChromeClient extends WebChromeClient {
    private final MainActivity activity;

    public AppWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openFileChooser(o_2<Uri> uploadFile, String acceptType, String capture) {
        activity.uploadCallback = uploadFile;
        pickFile();
    }

    @Override
    public boolean onShowFileChooser(WebView view, o_2<Uri[]> filePathCallback, FileChooserParams params) {
        activity.uploadCallbacks = filePathCallback;
        pickFile();
        return true;
    }

    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), 0);
    }
}
