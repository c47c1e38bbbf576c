// Replacement for an outside library that is not served under this name (see README): a download task:
// its URL is fetched with OkHttp on its own thread into path/filename (through a .tmp file), with
// progress along the way.
package z0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String mUrl;
    private final String mPath;
    private final String mFilename;
    private final Object mTag;

    public interface Listener {
        /** total is -1 when the server gives no length. */
        default void onProgress(a_2 task, long soFar, long total) {
        }

        void onCompleted(a_2 task);

        default void onError(a_2 task, Throwable e) {
        }
    }

    public a_2(String url, String path, String filename, Object tag) {
        mUrl = url;
        mPath = path;
        mFilename = filename;
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public String getPath() {
        return mPath;
    }

    public String getFilename() {
        return mFilename;
    }

    public void start(Listener listener) {
        new Thread(() -> {
            try {
                run(listener);
                listener.onCompleted(this);
            } catch (Exception e) {
                listener.onError(this, e);
            }
        }, "download-" + mFilename).start();
    }

    private void run(Listener listener) throws IOException {
        File dir = new File(mPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + mPath);
        }
        File tmp = new File(dir, mFilename + ".tmp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(mUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + mUrl);
            }
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                long soFar = 0;
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    soFar += count;
                    listener.onProgress(this, soFar, total);
                }
            }
        }
        if (!tmp.renameTo(new File(dir, mFilename))) {
            throw new IOException("cannot rename " + tmp);
        }
    }
}
