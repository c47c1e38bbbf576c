package download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import z0.a_2;

/**
 * Downloads an APK in this process, without a service, and tells the listener its progress in
 * percent, its end or its error.
 */
public class LiteDownloader {
    public static Listener listener;

    public interface Listener {
        void onCompleted(a_2 task);

        void onError(String tag, Throwable exception);

        void onProgress(String tag, int progress);
    }

    public static void start(Context context, String tag, String url) {
        download(context, tag, url, listener, null);
    }

    /** Downloads for the given listener; onEnd, when given, runs after the end or the error. */
    public static void download(Context context, final String tag, String url, final Listener target, final Runnable onEnd) {
        String fileName = Uri.parse(url).getLastPathSegment();
        String dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        new a_2(url, dir, fileName == null ? "download.apk" : fileName, tag).start(new a_2.Listener() {
            private int percent;

            @Override
            public void onProgress(a_2 task, long soFar, long total) {
                int now = total > 0 ? (int) (soFar * 100 / total) : 0;
                if (now != percent && target != null) {
                    percent = now;
                    target.onProgress(tag, now);
                }
            }

            @Override
            public void onCompleted(a_2 task) {
                if (target != null) target.onCompleted(task);
                if (onEnd != null) onEnd.run();
            }

            @Override
            public void onError(a_2 task, Throwable e) {
                if (target != null) target.onError(tag, e);
                if (onEnd != null) onEnd.run();
            }
        });
    }
}
