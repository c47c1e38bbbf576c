package tools;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

import common.AppHelper;
import z0.a_2;

/**
 * Downloads a file into the app's download folder and reports progress to a handler as
 * what == 1 messages: arg1 the total size, arg2 the bytes so far, obj the file name. A finished
 * APK goes to the installer.
 */
public class DownloadHelper {

    public static void download(final Activity activity, String url, String fileName, final Handler progressHandler) {
        if (fileName == null || fileName.isEmpty()) {
            fileName = Uri.parse(url).getLastPathSegment();
        }
        if (fileName == null || fileName.isEmpty()) {
            fileName = "download";
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        new a_2(url, dir.getAbsolutePath(), fileName, fileName).start(new a_2.Listener() {
            @Override
            public void onProgress(a_2 task, long soFar, long total) {
                Message.obtain(progressHandler, 1, (int) total, (int) soFar, task.getTag()).sendToTarget();
            }

            @Override
            public void onCompleted(a_2 task) {
                if (task.getFilename().endsWith(".apk")) {
                    AppHelper.runOnUiThread(() -> AppHelper.installApk(activity, new File(task.getPath(), task.getFilename())));
                }
            }

            @Override
            public void onError(a_2 task, Throwable e) {
                ToastUtils.r("下载失败");
            }
        });
    }
}
