// Replacement for an outside library that is not served under this name (see README): HTTP calls with
// OkHttp. e() starts a POST of a string body: a(url), c(body), d(media type), b() builds the
// call, and its b(callback) runs it.
package w2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import y2.b_2;

public class a_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostString e() {
        return new PostString();
    }

    public static class PostString {
        private String mUrl;
        private String mContent = "";
        private MediaType mMediaType = MediaType.parse("text/plain; charset=utf-8");

        public PostString a(String url) {
            mUrl = url;
            return this;
        }

        public PostString c(String content) {
            mContent = content;
            return this;
        }

        public PostString d(MediaType mediaType) {
            mMediaType = mediaType;
            return this;
        }

        public RequestCall b() {
            return new RequestCall(new Request.Builder().url(mUrl).post(RequestBody.create(mContent, mMediaType)).build());
        }
    }

    public static class RequestCall {
        private final Request mRequest;

        RequestCall(Request request) {
            mRequest = request;
        }

        public void b(final b_2 callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            CLIENT.newCall(mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.c(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response closing = response) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        String body = response.body().string();
                        main.post(() -> callback.d(body, 0));
                    } catch (IOException e) {
                        main.post(() -> callback.c(call, e, 0));
                    }
                }
            });
        }
    }
}
