/*
 * Runs the app's single screen: a full-screen WebView that loads the configured home page and
 * exposes two JavaScript bridges, window.android and window.dysdk. Through them the page saves
 * images, checks, downloads, installs and opens apps, reads device identifiers and shows
 * interstitial and rewarded ads. Results go back to the page as javascript: strings that call page
 * functions, some with fixed names and some named by the page. Bridge calls write shared activity
 * fields such as pendingPackage, installOnFinish, apkTaskId and apkMode, which download listener
 * callbacks read later. onCreate requests permissions, checks for an update and sets up the
 * WebView, in that order.
 */
package com.belmevia.h5ads.app;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.AppConfig;
import common.AppHelper;
import common.AppWebChromeClient;
import common.AppWebViewClient;
import common.ContextHolder;
import common.Permissions;

import model.ApiResponse;
import model.VersionInfo;
import model.VersionRequest;

import download.LiteDownloader;

import tools.DeviceInfo;
import tools.DownloadHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmevia.h5ads.service.DownFileService;
import com.tencent.smtt.sdk.WebView;
import com.zhkg.yuntu.AdRewardVerify;
import com.zhkg.yuntu.YunTuInterstitial;
import com.zhkg.yuntu.YunTuReward;
import com.zhkg.yuntu.domain.YunTuError;
import com.zhkg.yuntu.listener.YunTuSdkInterstitialListener;
import com.zhkg.yuntu.listener.YunTuSdkRewardListener;
import com.zhkg.yuntu.req.InterstitialYunTuRequest;
import com.zhkg.yuntu.req.RewardYunTuRequest;
import com.zhkg.yuntu.utils.YunTuLog;
import com.zhkg.zhijian.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import l2.o_2;
import l2.p_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import s.f_2;

import w.l_2;

/**
 * Owns the WebView and the state both bridges share. appContext is the activity itself, which is
 * what lets the bridges build dialogs on it and cast it to Activity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, before configureWebView creates the bridges. Every bridge null
     * check on appContext relies on that assignment, and requestPermissionOrError casts it to
     * Activity.
     */
    public Context appContext;
    public FrameLayout container;
    /**
     * Made visible when a newer version is found. It is hidden again only when a non-forced update
     * prompt is cancelled, so a forced update leaves it visible.
     */
    public FrameLayout updateWarnLayer;
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Bound to the main looper, so callJavascript can be called from ad SDK callbacks on any
     * thread and still evaluate the script on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single-file chooser callback. onActivityResult for request code 0 hands it one Uri or null
     * and then clears it, so a result is delivered at most once.
     */
    public o_2<Uri> uploadCallback;
    /**
     * Multi-file chooser callback. On success it receives a one-element array, whose element is
     * null when the result Intent carries no data; on cancel it receives null.
     */
    public o_2<Uri[]> uploadCallbacks;
    /**
     * Whole-string match of a data URI for the five listed image types, with only standard Base64
     * characters after the comma. saveImage uses it to choose between decoding in place and
     * downloading. A payload containing whitespace, line breaks or the URL-safe characters - and _
     * does not match and is treated as a URL.
     */
    public static final Pattern base64ImagePattern =
            Pattern.compile("^data:image/(png|jpeg|gif|bmp|webp);base64,[a-zA-Z0-9+/=]*$");
    /**
     * Page-chosen id echoed back in the downloadApkFile finish, error and progress callbacks. It
     * holds the value from the latest downloadApkFile call, so overlapping downloads all report
     * under the last id.
     */
    public int apkTaskId;
    /**
     * When it is 1, a download started by downloadApkFile is installed as soon as it completes.
     * Any other value only reports the file path to the page.
     */
    public int apkMode;
    /**
     * Selects which callback family NativeBridge uses: true after InstallAPP (setProgress), false
     * after downloadApkFile (downloadApkFile*Listener). The flag is global, so starting one kind
     * of download switches how a still-running download of the other kind reports.
     */
    public boolean installOnFinish;
    /**
     * Written by CheckInstall in either bridge. It is passed as the tag to DownFileService and
     * LiteDownloader, and onError and onProgress compare the event tag with it, dropping events
     * for any other tag.
     */
    public String pendingPackage;

    /**
     * 进度处理器
     */
    public final Handler progressHandler = new Handler(new Handler.Callback() {
        // Receives the messages that download and downloadAndInstall let DownloadHelper send
        // through this handler. The handler is created while the activity is constructed on the
        // main thread, so it uses the main looper and loadUrl runs there. Only what == 1 is
        // handled: arg1 is the total size, arg2 the progress and obj the tag. For example, tag
        // apk1 with arg1 2048 and arg2 512 loads javascript:onProgress('apk1',2048,512), and a
        // null obj becomes an empty tag. Returning false also lets the Handler's own handleMessage
        // run.
        @Override
        public boolean handleMessage(Message msg) {
            // 更新UI：
            if (msg.what == 1) {
                // Messages can still arrive after the activity starts finishing; the isFinishing
                // check drops them then.
                if (webView != null && !isFinishing()) {
                    int totalSize = msg.arg1;
                    int progress = msg.arg2;
                    Object tag = msg.obj;

                    String tagName = tag == null ? "" : tag.toString();
                    String script = String.format("javascript:onProgress('%s',%d,%d)", tagName, totalSize, progress);
                    webView.loadUrl(script);
                }

            }
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200: {
                //SDK  activity返回处理
                if (resultCode == 200) {
                    // Only resultCode 200, not RESULT_OK, counts here. The extra holds a function
                    // name, which callJavascript calls with no arguments.
                    String result = data.getExtras().getString("callBack");
                    callJavascript(webView, result, "");
                }; break;
            }
            case 0: {
                // On cancel or success both chooser callbacks are answered, the single-file one
                // first. uploadCallbacks is cleared after the switch. The early returns happen
                // only when it is already null, so skipping that clear changes nothing. Any other
                // result code returns without answering, which leaves both callbacks set.
                switch (resultCode) {
                    case Activity.RESULT_CANCELED: {
                        // Reset the callbacks to null to signal the cancellation of the file upload.
                        if (uploadCallback != null) {
                            uploadCallback.onReceiveValue(null);
                            uploadCallback = null;
                        }
                        if (uploadCallbacks != null) {
                            uploadCallbacks.onReceiveValue(null);
                        } else {
                            return;
                        }
                        break;
                    }
                    case Activity.RESULT_OK: {
                        if (uploadCallback != null) {
                            // A result Intent without data yields null, which the page sees the
                            // same way as a cancel.
                            Uri result = data == null ? null : data.getData();
                            uploadCallback.onReceiveValue(result);
                            uploadCallback = null;
                        }
                        if (uploadCallbacks != null) {
                            Uri result = data == null ? null : data.getData();
                            // The result is wrapped as a one-element array even for the multi-file
                            // callback, so at most one file ever comes back.
                            uploadCallbacks.onReceiveValue(new Uri[]{result});
                        } else {
                            return;
                        }
                        break;
                    }
                    default:
                        return;
                }
                uploadCallbacks = null;
                break;}
        }


    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first. The activity's default back handling, which closes
        // the screen, runs only when there is no earlier page.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    // 创建
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen, then requests missing permissions, starts the asynchronous update
        // check and configures the WebView, in that order. The update check returns at once, so
        // the home page starts loading before any update prompt appears.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //删除状态栏颜色
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        //内容延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // appContext has to be set before configureWebView creates the bridges, because their null
        // guards and dialogs depend on it.
        this.appContext = this;
        ContextHolder.getInstance().init(appContext);
        //布局设置
        container = findViewById(com.sigmob.sdk.R.id.container);
        updateWarnLayer = findViewById(R.id.fl_update_warn);
        webView = findViewById(R.id.web_view);
        // A transparent WebView background, together with the transparent status bar and the
        // LAYOUT_FULLSCREEN flag above, lets the page draw under the status bar.
        // getStatusBarHeight gives the page the inset to pad by.
        webView.setBackgroundColor(Color.TRANSPARENT);
        progressBar = findViewById(R.id.progress_bar);
        // 检查权限
        this.requestRuntimePermissions();
        // 检查更新
        this.checkForUpdate();
        // 配置WebView
        this.configureWebView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity, so it can suspend its own
        // processing while the screen is hidden.
        this.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bridges registered themselves as the download listeners; they go with the screen.
        DownFileService.listener = null;
        LiteDownloader.listener = null;
    }

    /**
     * Calls a page function by name on the main looper. The arguments string is spliced in as raw
     * JavaScript, so callers pass JSON or nothing. An empty or null arguments value gives a
     * no-argument call. For example, functionName onAdResult with arguments {"code":1} evaluates
     * javascript:onAdResult({"code":1}). The value each evaluation returns is discarded by the
     * empty callbacks.
     */
    public final void callJavascript(final WebView targetView, final String functionName, final String arguments) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(arguments)) {
                    targetView.evaluateJavascript("javascript:" + functionName + "()", new o_2<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                } else {
                    targetView.evaluateJavascript("javascript:" + functionName + "(" + arguments + ")", new o_2<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Collects only the permissions not yet granted out of phone state, external storage write and
     * fine location, and asks for them in one system request with code 1024. When all three are
     * already granted, no request is made. checkSelfPermission and requestPermissions here are the
     * API 23 Activity methods, as the TargetApi annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void requestRuntimePermissions() {
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionList.size() != 0) {
            String[] reqPermission = new String[permissionList.size()];
            permissionList.toArray(reqPermission);
            requestPermissions(reqPermission, 1024);
        }
    }

    public final void checkForUpdate() {
            // An unset or empty update URL turns the whole check off.
            String url = AppConfig.updateUrl;
            if (null == url || "".equals(url)) {
                return;
            }
            Gson gson = new Gson();
            // The request body is Gson's JSON of the installed version code and package name,
            // wrapped in VersionRequest.
            String versionCode = gson.toJson(new VersionRequest(com.blankj.utilcode.util.AppUtils.getAppVersionCode(), com.blankj.utilcode.util.AppUtils.getAppPackageName()));
            // The chained builder receives the update URL, the JSON body and a UTF-8 JSON media
            // type, then a callback with two methods. c gets a Call and an Exception and does
            // nothing, so a failed check passes without any sign. d gets the response text.
            w2.a_2
                    .e()
                    .a(AppConfig.updateUrl)
                    .c(versionCode)
                    .d(MediaType.parse("application/json; charset=utf-8"))
                    .b()
                    .b(new y2.b_2() {
                        @Override
                        public void c(Call call, Exception e, int id) {
                        }

                        @Override
                        public void d(String response, int id) {
                            // The TypeToken keeps the generic VersionInfo argument, so Gson builds
                            // a VersionInfo rather than a map. A null parse or a response without
                            // data ends the check.
                            ApiResponse<VersionInfo> versionData = new Gson().fromJson(response, new TypeToken<ApiResponse<VersionInfo>>() {
                            }.getType());
                            if (null == versionData || null == versionData.getData() ) {
                                return;
                            }
                            final VersionInfo versionInfo = versionData.getData();
                            // Only a strictly higher server version code triggers the prompt.
                            // Server 12 against installed 11 shows it; 11 against 11, or 10
                            // against 11, does nothing.
                            if (versionInfo.getVersionCode() > com.blankj.utilcode.util.AppUtils.getAppVersionCode()) {
                                // The view work goes through runOnUiThread, which runs it at once
                                // when already on the main thread and posts it otherwise.
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateWarnLayer.setVisibility(View.VISIBLE);
                                        // The prompt builder gets the server's download URL, the
                                        // title 版本更新 and an empty string through its chained
                                        // calls.
                                        r.b_2 builder = q.a_2.c().b(
                                                r.e_2
                                                        .a()
                                                        .f(versionInfo.getDownloadUrl())
                                                        .g("版本更新")
                                                        .e(""));
                                        // For a forced update the callback passed to E is empty,
                                        // so the warning layer stays visible. Otherwise the
                                        // onCancel callback passed to F hides the layer again.
                                        if (versionInfo.isForceUpdate()) {
                                            builder.E(new f_2() {
                                                @Override
                                                public void a() {

                                                }
                                            });
                                        } else {
                                            builder.F(new n.d_2() {
                                                @Override
                                                public void onCancel() {
                                                    updateWarnLayer.setVisibility(View.GONE);
                                                }
                                            });
                                        }
                                        builder.c(MainActivity.this);
                                    }
                                });
                            }
                        }
                    });
    }

    /**
     * configureWebView calls this before the home page loads, so each launch starts without HTTP
     * cache files or app cache directory contents. Any exception in the sequence is logged and
     * skips the remaining steps, including the directory delete.
     */
    public void clearWebViewCache() {
        try {
            webView.clearCache(true);
            webView.x();
            webView.w();
            webView.z();
            webView.y();
            deleteCacheDirectory();
        } catch (Exception e) {
            Log.i("acme","clearCache error: "+e.getMessage());
        }
    }

    public final void deleteCacheDirectory() {
        // Removes the app's private cache directory itself along with everything in it, because
        // deleteRecursive deletes the root last.
        File cacheDir = getCacheDir();
        deleteRecursive(cacheDir.getAbsoluteFile());
    }

    /**
     * Depth-first delete: files are removed directly, and directories are emptied by recursion and
     * then removed by the final delete call. A path that does not exist returns at once. Delete
     * results are not checked, so an entry that cannot be deleted stays without any error. For
     * cache/a/b.txt the order is b.txt, then a, then cache.
     */
    public void deleteRecursive(File fileOrDirectory) {
        // 确保路径存在，否则会报异常
        if (!fileOrDirectory.exists()) return;
        if (fileOrDirectory.isFile()) {
            // 文件就直接删除
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            // 文件夹递归
            File[] files = fileOrDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursive(files[i]);
            }
        }
        fileOrDirectory.delete();
    }

    public final void configureWebView() {
        // Sets up the WebView before anything loads: user agent, settings, the two JavaScript
        // bridges, the clients, a cache wipe and finally the home page. Objects added with
        // addJavascriptInterface appear only on the next page load, so adding them before loadUrl
        // makes them available to the very first page.
        p_2 webSettings = webView.getSettings();
        String userAgent = webSettings.a();
        // The marker is appended to the WebView's default agent, so the page can tell it runs
        // inside this app. A default agent ending in Safari/537.36 becomes one ending in
        // Safari/537.36; acmeSDK.
        userAgent = userAgent + "; acmeSDK";
        webSettings.u(userAgent);
        webSettings.l(true);
        webSettings.o(false);
        webSettings.t(true);
        webSettings.m(true);
        webSettings.s(100);
        webSettings.r(true);
        webSettings.e(true);
        webSettings.i(false);
        webSettings.b(true);
        webSettings.k(true);
        webSettings.n(true);
        webSettings.h("utf-8");
        webSettings.f(-1);
        webSettings.j(true);
        webSettings.g(true);
        webSettings.c(true);
        webSettings.q(false);
        webSettings.d(this.getFilesDir().getAbsolutePath() + File.separator + "ACME_SDK");
        webSettings.p(0);

        // Add javascript interface
        webView.addJavascriptInterface(new NativeBridge(), "android");
        // NativeBridge is registered as window.android and LiteBridge as window.dysdk. Each
        // constructor also installs its bridge as the static download listener of its service,
        // DownFileService and LiteDownloader respectively.
        webView.addJavascriptInterface(new LiteBridge(), "dysdk");
        webView.setWebViewClient(new AppWebViewClient(this) {
            // The bridges are for the home page's host: a page of another host opens in the browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is by host alone, so any path or scheme on the home host stays inside
                // the WebView. URIs without a host, such as tel: or mailto:, have a null host that
                // differs from the home host and are handed to an ACTION_VIEW intent.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppConfig.homeUrl).getHost())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No app opens it: the page stays.
                }
                // Returning true tells the WebView the navigation was handled, so the current page
                // stays loaded whether or not another app opened the link.
                return true;
            }
        });
        webView.setWebChromeClient(new AppWebChromeClient(this));
        // The cache wipe comes right before the load, so the home page is fetched fresh.
        clearWebViewCache();
        webView.loadUrl(AppConfig.homeUrl);
    }

    /**
     * Exposed to the page as window.android. Its JavascriptInterface methods are what the page can
     * call; the other methods are helpers for image saving and ad loading. As DownFileService's
     * listener it turns download events into page callbacks, and installOnFinish chooses between
     * setProgress and the downloadApkFile*Listener functions.
     */
    public class NativeBridge implements DownFileService.DownloadListener {
        /**
         * Cached ad objects. A later request reuses an ad that is still ready; otherwise a new one
         * replaces it. They belong to this bridge, so the dysdk bridge keeps separate ones.
         */
        public YunTuInterstitial interstitialAd;
        public YunTuReward rewardAd;

        public NativeBridge() {
            // Creating the bridge replaces any earlier static listener. The most recently created
            // NativeBridge therefore receives DownFileService events until onDestroy clears the
            // slot.
            DownFileService.listener = NativeBridge.this;
        }

        /**
         * The script's result is discarded. The only caller reaches this through webView.post,
         * which runs it on the UI thread.
         */
        private void evaluateJs(String script) {
            webView.evaluateJavascript(
                    script, null);
        }

        public final void scanMediaFile(File file, String mimeType) {
            // The media scanner broadcast makes the newly written file visible to gallery apps. It
            // is used only on the pre-Android-10 paths, where images are written as plain files.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            appContext.sendBroadcast(scanIntent);
        }

        public final void showStoragePermissionDialog() {
            // The dialog is built on appContext, which is the activity, so it can be shown as a
            // window. Confirming opens the permission settings; cancelling only dismisses.
            if (appContext == null ) return;
            AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
            dialog.setMessage("你还未获取存储权限哦，现在去获取？");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppHelper.openPermissionSettings(appContext);
                }
            });
            dialog.setNegativeButton("取消", null);
            dialog.show();
        }
        @JavascriptInterface
        public void Browser(String link) {
            if (appContext == null) return;
            AppHelper.openBrowser(appContext, link);
        }
        /**
         * Reads the whole stream into memory in 4096-byte chunks until read returns -1, then
         * returns the bytes. An IOException is logged and rethrown to the caller. The stream is
         * closed in every case, and an error while closing is only logged.
         */
        public final byte[] readStream(InputStream inputStream) throws IOException {
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                    // The size check only logs and never stops reading. It runs after every chunk,
                    // so a 3 MB body (768 chunks) logs once for each of the 512 chunks read after
                    // the first 1,048,576 bytes.
                    if (output.size() > 1024 * 1024) { // 1MB
                        Log.d("acme-log","内存占用较大，考虑进行优化操作，当前已读取数据量："+output.size()+" bytes");
                    }
                }
                return output.toByteArray();
            } catch (IOException e) {
                YunTuLog.d("#####读取输入流出现异常: " + e.getMessage());
                throw e;
            } finally {
                try {
                    // The stream is closed here even on success. Callers that also close it in
                    // try-with-resources rely on a second close having no effect, as the Closeable
                    // contract requires.
                    inputStream.close();
                } catch (IOException e) {
                    YunTuLog.d("#####关闭输入流时出现异常: " + e.getMessage());
                }
            }
        }

        /**
         * Fetches an image URL asynchronously and saves it to the shared Pictures collection. The
         * outcome is reported to the page through onSaveImageResult, including from the permission
         * and URL checks.
         */
        public final void downloadAndSaveImage(String imageUrl) {
            // 确定文件类型（只取路径最后一段中的扩展名）
            int lastDotIndex = imageUrl.lastIndexOf('.');
            int lastSlashIndex = imageUrl.lastIndexOf('/');
            String fileExtension = (lastDotIndex != -1 && lastDotIndex > lastSlashIndex) ? imageUrl.substring(lastDotIndex) : ".jpg"; // 默认 .jpg
            // 检查网络权限
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.INTERNET)
                    != PackageManager.PERMISSION_GRANTED) {
                // INTERNET is granted at install time when it is declared, so this branch is
                // reached only when it is not declared. The request and the error report go out
                // together, so after granting, the page has to call saveImage again.
                requestPermissionOrError(Manifest.permission.INTERNET, 1001, "缺少网络权限，无法保存图片");
                return;
            }
            // 检查存储权限（仅限 Android 10 以下版本）
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Writing a plain file to the public Pictures directory needs
                // WRITE_EXTERNAL_STORAGE only below Android 10. From Android 10 on, the app's own
                // MediaStore inserts need no storage permission.
                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionOrError(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1002, "缺少存储权限，无法保存图片");
                    return;
                }
            }
            // HttpUrl.parse accepts only http and https URLs. Anything else, including a data: URI
            // that failed the Base64 pattern, is reported as an invalid address before any request
            // is made.
            if (HttpUrl.parse(imageUrl) == null) {
                notifySaveImageResult("error", "图片地址无效");
                return;
            }
            // 创建 OkHttpClient 发送请求
            OkHttpClient client = new OkHttpClient();
            // enqueue runs the request on OkHttp's dispatcher threads, so both callbacks below run
            // off the main thread. They report through notifySaveImageResult, which posts to the
            // WebView.
            Request request = new Request.Builder().url(imageUrl).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifySaveImageResult("error", "网络请求失败: " + e.getMessage());
                }
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        // Android 10 and later: the whole body is read into memory so that its
                        // leading bytes can pick the MIME type before the MediaStore entry is
                        // created.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Android 10 及以上版本，使用 MediaStore 保存图片
                            try (InputStream inputStream = response.body().byteStream()) {
                                byte[] data = readStream(inputStream);
                                String mimeType = detectMimeFromBytes(data);
                                saveToMediaStore(data, mimeType);
                                notifySaveImageResult("success", "图片保存成功");
                            } catch (IOException e) {
                                notifySaveImageResult("error", "保存图片出现异常: " + e.getMessage());
                            }
                        } else {
                            // Android 10 以下版本，直接保存到文件系统
                            File imageFile = null;
                            try {
                                // Below Android 10 the file is created first, with the URL's
                                // extension, and the body is streamed straight into it. The MIME
                                // type is sniffed only afterwards, from the written file.
                                imageFile = createImageFile(fileExtension);
                                try (InputStream inputStream = response.body().byteStream();
                                     FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                                    byte[] buffer = new byte[4096];
                                    int bytesRead;
                                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                                        outputStream.write(buffer, 0, bytesRead);
                                    }
                                }
                                // 通知媒体库扫描新图片
                                String mimeType = detectImageMimeType(imageFile);
                                scanMediaFile(imageFile, mimeType);
                                notifySaveImageResult("success", "图片保存成功");
                            } catch (IOException e) {
                                // A partly written file is deleted on failure. imageFile is still
                                // null when createImageFile itself threw, and then there is
                                // nothing to delete.
                                if (imageFile != null && imageFile.exists()) {
                                    imageFile.delete();
                                }
                                notifySaveImageResult("error", "保存图片出现异常: " + e.getMessage());
                            }
                        }
                    } else {
                        // A non-success response's body is closed here. The success branches close
                        // it through the byte stream's try-with-resources.
                        notifySaveImageResult("error", "网络响应失败");
                        response.body().close();
                    }
                }
            });
        }

        /**
         * Decodes a data URI already matched by isBase64Image and stores it. Below Android 10 it
         * becomes a UUID-named file in Pictures followed by a media scan; from Android 10 on it
         * goes through saveToMediaStore. For example, a data:image/gif;base64, header gives
         * extension .gif and MIME image/gif.
         */
        public final void saveBase64Image(String base64Image) {
            try {
                // 提取 base64 数据部分
                String[] parts = base64Image.split(",");
                // The pattern allows no comma in the payload, so the only comma is the one after
                // base64, and parts[1] is the whole payload.
                String base64Data = parts[1];
                // 解码 base64 数据
                byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);
                // Extension and MIME type come from the URI header, not from the decoded bytes.
                // For input that passed isBase64Image, one of the five prefixes always matches, so
                // the defaults are not reached.
                String fileExtension = extensionForDataUri(base64Image);
                String fileName = UUID.randomUUID().toString() + fileExtension;
                // The UUID name is applied only on this branch; on the MediaStore branch
                // saveToMediaStore generates its own name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    File pictureFolder = getPicturesDirectory();
                    File imageFile = createFileInDir(pictureFolder, fileName);
                    writeBytesToFile(decodedBytes, imageFile);
                    scanMediaFile(imageFile, detectImageMimeType(imageFile));
                } else {
                    String mimeType = mimeFromDataUri(base64Image);
                    saveToMediaStore(decodedBytes, mimeType);
                }
                // An IOException from the directory, file or MediaStore step skips this success
                // report and sends the error instead.
                notifySaveImageResult("success", "图片保存成功");
            } catch (IOException e) {
                notifySaveImageResult("error", "保存图片出现异常: " + e.getMessage());
            }
        }

        /**
         * Replaces the file's contents with the bytes and closes the stream even when the write
         * throws.
         */
        public final void writeBytesToFile(byte[] data, File file) throws IOException {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(data);
            }
        }

        /**
         * Returns the shared Pictures directory, creating it when absent; a failed mkdirs becomes
         * an IOException that callers report to the page. Both callers reach it only on the
         * pre-Android-10 branch.
         */
        public final File getPicturesDirectory() throws IOException {
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!storageDir.exists()) {
                if (!storageDir.mkdirs()) {
                    Log.d("acme-log","######存储目录创建失败");
                    throw new IOException("存储目录创建失败");
                }else {
                    Log.d("acme-log","######存储目录创建成功");
                }
            }
            return storageDir;
        }

        /**
         * createNewFile returns false only when a file of that name already exists, which
         * practically never happens with a random UUID name; that case is still turned into an
         * IOException.
         */
        public final File createImageFile(String fileExtension) throws IOException {
            String imageFileName = UUID.randomUUID().toString() + fileExtension;
            File storageDir = getPicturesDirectory();
            File image = new File(storageDir, imageFileName);
            if (!image.createNewFile()) {
                Log.d("acme-log","######图片文件创建失败");
                throw new IOException("图片文件创建失败");
            }else {
                Log.d("acme-log","######图片文件创建成功: "+image.getAbsolutePath());
            }
            return image;
        }

        /**
         * Same contract as createImageFile, but the directory and name come from the caller.
         * saveBase64Image passes the Pictures directory and a UUID name plus the header's
         * extension.
         */
        public final File createFileInDir(File dir, String fileName) throws IOException {
            File file = new File(dir, fileName);
            if (file.createNewFile()) {
                Log.d("acme-log","######图片文件创建成功: "+file.getAbsolutePath());
            } else {
                Log.d("acme-log","######图片文件创建失败");
                throw new IOException("图片文件创建失败");
            }
            return file;
        }

        /**
         * Maps the data URI header to a file extension. The fallbacks are .png here, image/jpeg in
         * mimeFromDataUri and .jpg in extensionForMime.
         */
        public final String extensionForDataUri(String dataUri) {
            // Each prefix includes the semicolon, so headers such as data:image/jpg; or
            // data:image/pngx; fall through to the default.
            if (dataUri.startsWith("data:image/jpeg;")) {
                return ".jpg";
            } else if (dataUri.startsWith("data:image/png;")) {
                return ".png";
            } else if (dataUri.startsWith("data:image/gif;")) {
                return ".gif";
            } else if (dataUri.startsWith("data:image/bmp;")) {
                return ".bmp";
            } else if (dataUri.startsWith("data:image/webp;")) {
                return ".webp";
            }
            return ".png"; // 默认
        }

        /**
         * Same header table, giving the MIME type that the MediaStore entry is created with.
         */
        public final String mimeFromDataUri(String dataUri) {
            if (dataUri.startsWith("data:image/jpeg;")) {
                return "image/jpeg";
            } else if (dataUri.startsWith("data:image/png;")) {
                return "image/png";
            } else if (dataUri.startsWith("data:image/gif;")) {
                return "image/gif";
            } else if (dataUri.startsWith("data:image/bmp;")) {
                return "image/bmp";
            } else if (dataUri.startsWith("data:image/webp;")) {
                return "image/webp";
            }
            return "image/jpeg"; // 默认
        }

        /**
         * Turns a MIME type into the extension for the MediaStore display name. Its inputs come
         * from detectMimeFromBytes or mimeFromDataUri, and both return only the five listed types,
         * so the .jpg fallback is not reached from them.
         */
        public final String extensionForMime(String mimeType) {
            if ("image/jpeg".equals(mimeType)) {
                return ".jpg";
            } else if ("image/png".equals(mimeType)) {
                return ".png";
            } else if ("image/gif".equals(mimeType)) {
                return ".gif";
            } else if ("image/bmp".equals(mimeType)) {
                return ".bmp";
            } else if ("image/webp".equals(mimeType)) {
                return ".webp";
            }
            return ".jpg"; // 默认
        }

        /**
         * Compares the first 12 bytes of a file with each format's leading signature. Returns null
         * when none matches or when reading fails. In a file shorter than 12 bytes the rest of the
         * array stays zero, and zeros match no signature.
         */
        public final String detectImageMimeType(File file) {
            String mimeType = null;
            try (InputStream inputStream = new FileInputStream(file)) {
                byte[] bytes = new byte[12];
                inputStream.read(bytes);
                // toHex yields lowercase digits, hence toUpperCase before comparing with the
                // uppercase signatures.
                String header = toHex(bytes).toUpperCase();
                if (header.startsWith("FFD8FF")) {
                    mimeType = "image/jpeg";
                } else if (header.startsWith("89504E47")) {
                    mimeType = "image/png";
                } else if (header.startsWith("47494638")) {
                    mimeType = "image/gif";
                } else if (header.startsWith("424D")) {
                    mimeType = "image/bmp";
                } else if (header.startsWith("52494646")) {
                    mimeType = "image/webp";
                }
            } catch (IOException e) {
                Log.d("acme-log","######getImageMimeType error: "+e.getMessage());
                e.printStackTrace();
            }
            return mimeType;
        }

        /**
         * Byte-array counterpart of detectImageMimeType, used on the Android 10+ download path.
         * Unlike that method it never returns null: it falls back to image/jpeg, so the MediaStore
         * entry always gets a type. Data shorter than 12 bytes leaves zeros in the rest of the
         * header.
         */
        public final String detectMimeFromBytes(byte[] data) throws IOException {
            try (InputStream inputStream = new ByteArrayInputStream(data)) {
                byte[] bytes = new byte[12];
                inputStream.read(bytes);
                String header = toHex(bytes).toUpperCase();
                if (header.startsWith("FFD8FF")) {
                    return "image/jpeg";
                } else if (header.startsWith("89504E47")) {
                    return "image/png";
                } else if (header.startsWith("47494638")) {
                    return "image/gif";
                } else if (header.startsWith("424D")) {
                    return "image/bmp";
                } else if (header.startsWith("52494646")) {
                    return "image/webp";
                } else {
                    return "image/jpeg"; //默认类型
                }
            }
        }
        /**
         * Each byte is masked with 0xFF so that a negative byte prints as two hex digits, not a
         * sign-extended int. Byte -1 gives ff; byte 10 gives a, which is padded to 0a. Twelve
         * bytes therefore give 24 lowercase characters.
         */
        public final String toHex(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        }

        /**
         * Android 10+ path: inserts a row in the shared images collection under Pictures, then
         * writes the bytes through the returned content URI. The display name is a fresh UUID plus
         * the extension for the MIME type, so image/png gives a name ending in .png. A null URI
         * from insert becomes an IOException so that the caller reports an error.
         */
        public final void saveToMediaStore(byte[] data, String mimeType) throws IOException {
            // 使用 MediaStore 保存图片
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, UUID.randomUUID().toString() + extensionForMime(mimeType));
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // RELATIVE_PATH is an Android 10 column. Both callers reach this method only when
            // SDK_INT is at least Q.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri imageUri = appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (imageUri != null) {
                try (OutputStream fos = appContext.getContentResolver().openOutputStream(imageUri)) {
                    fos.write(data);
                } catch (IOException e) {
                    Log.d("acme-log", "######保存图片到媒体库出现异常: " + e.getMessage());
                    // The half-written entry goes, and the caller reports the error.
                    appContext.getContentResolver().delete(imageUri, null, null);
                    throw e;
                }
            } else {
                throw new IOException("保存图片到媒体库失败");
            }
        }

        /**
         * appContext is the activity, so the cast holds. The error is reported right away, without
         * waiting for the user's answer to the request.
         */
        public final void requestPermissionOrError(String permission, int requestCode, String errorMessage) {
            // 请求权限，同时通过 JavaScript 回调报告错误
            ActivityCompat.requestPermissions((Activity) appContext, new String[]{permission}, requestCode);
            notifySaveImageResult("error", errorMessage);
        }

        public final void notifySaveImageResult(String status, String message) {
            String script = String.format("javascript:onSaveImageResult('%s', %s);", status, new Gson().toJson(message));
            webView.post(() -> evaluateJs(script));
        }

        /**
         * Answers asynchronously by calling one of two page functions with the package name as a
         * single-quoted string: CheckAppCallback when the app is installed, CheckAppNoInstall
         * otherwise. webView.post runs the loadUrl on the UI thread, whatever thread delivers the
         * bridge call.
         */
        @JavascriptInterface
        public void CheckAppIsInstall(final String packageName) {
            if (AppHelper.isAppInstalled(appContext, packageName)) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:CheckAppCallback('" + packageName + "')");
                    }
                });
            } else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:CheckAppNoInstall('" + packageName + "')");
                    }
                });
            }
        }

        @JavascriptInterface
        public void InstallAPP(final String downUrl) {
            if (appContext == null) return;
            if (TextUtils.isEmpty(downUrl)) {
                ToastUtils.r("下载地址出错");
                return;
            }
            if (AppHelper.isPermissionCheckNeeded()) {
                //判断权限
                if (AppHelper.lacksPermissions(appContext, Permissions.storage)) {
                    //无存储权限
                    showStoragePermissionDialog();
                    return;
                }
            }
            // Set only after every guard passes, so a rejected call leaves the previous mode in
            // place for downloads already running.
            installOnFinish = true;
            DownFileService.start(appContext, pendingPackage, downUrl);
        }

        @JavascriptInterface
        public void OpenAPP(String packageName) {
            if (appContext == null) return;
            AppHelper.openApp(appContext, packageName);
        }

        @JavascriptInterface
        public void CheckInstall(final String tag) {
            pendingPackage = tag;
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (appContext == null) return;
                    boolean installed = AppHelper.isAppInstalled(appContext, tag);
                    if (webView != null) {
                        //回调
                        webView.loadUrl("javascript:CheckInstall_Return(" + (installed ? "1)" : "0)" ));
                    }
                }
            });
        }



        @JavascriptInterface
        public void clearCache() {
            try {
                webView.clearCache(true);
                webView.x();
                webView.w();
                webView.z();
                webView.y();
                deleteCacheDirectory();
            } catch (Exception e) {
                Log.i("acme","clearCache error: "+e.getMessage());
            }
        }
        @JavascriptInterface
        public int checkAppInstalled(String packageName) {
            return (AppHelper.isAppInstalled(appContext, packageName) ? 1 : 0);
        }
        @JavascriptInterface
        public void saveImage(String url) {
            if (isBase64Image(url)) {
                saveBase64Image(url);
            } else {
                downloadAndSaveImage(url);
            }
        }

        @JavascriptInterface
        public int getSystemVersion() {
            return w.d_2.a();
        }

        @JavascriptInterface
        public void download(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.r("下载地址为空");
                    }else {
                        DownloadHelper.download(MainActivity.this, url, null, progressHandler);
                    }
                }
            });
        }

        @JavascriptInterface
        public void downloadAndInstall(final String url, final String fileName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.r("下载地址为空");
                    }else {
                        DownloadHelper.download(MainActivity.this, url, fileName, progressHandler);
                    }
                }
            });
        }

        @JavascriptInterface
        public void startApp(final String packageName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(packageName)) {
                        ToastUtils.r("包名为空");
                        return;
                    }
                    try {
                        ToastUtils.r("即将打开应用...");
                        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.r("该应用不存在！请稍后再试");
                    }
                }
            });
        }

        @JavascriptInterface
        public void startAnotherApp(final String packageName) {
            if (appContext == null) return;
            AppHelper.openApp(appContext, packageName);
        }

        @JavascriptInterface
        public void openBrowser(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.r("传入的地址为空");
                        } else {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void loadInterstitialAd(final String result) {
            loadInterstitial(result);
        }

        @JavascriptInterface
        public void loadRewardAd(final String userId, final String options, final String result) {
            loadRewardVideo(userId, options, result);
        }

        @JavascriptInterface
        public void openUrlInBrowser(final String url) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 检查是否有人可以处理此意图
            if (intent.resolveActivity(appContext.getPackageManager()) != null) {
                appContext.startActivity(intent);
            } else {
                Toast.makeText(appContext, "未找到可用浏览器", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public String getImei() {
            String imei = o0.b_2.b(appContext);
            if (l_2.a(imei)) {
                try {
                    TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    Method method = manager.getClass().getMethod("getImei", int.class);
                    imei = (String) method.invoke(manager, 0);
                } catch (Exception e) {
                    // The second slot is tried next.
                }
            }
            if (l_2.a(imei)) {
                try {
                    TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    Method method = manager.getClass().getMethod("getImei", int.class);
                    return (String) method.invoke(manager, 1);
                } catch (Exception e) {
                    return "";
                }
            }
            return imei;
        }

        @JavascriptInterface
        public String getOaid() {
            return o0.b_2.c(appContext);
        }

        @JavascriptInterface
        public String getTaojinParams() {
            Map<String, Object> params = new HashMap<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String oaid = o0.b_2.c(appContext);
                params.put("OAID", oaid);
            } else {
                String imei = DeviceInfo.getImei(appContext);
                if (!TextUtils.isEmpty(imei)) {
                    params.put("IMEI", imei);
                }
                String deviceImei = DeviceInfo.getDeviceImei(appContext);
                if (!TextUtils.isEmpty(deviceImei)) {
                    params.put("GetIMEI", deviceImei);
                }
                String imsi = DeviceInfo.getImsi(appContext);
                if (!TextUtils.isEmpty(imsi)) {
                    params.put("IMSI", imsi);
                }
                String serialNumber = DeviceInfo.getSerialNumber();
                if (!TextUtils.isEmpty(serialNumber)) {
                    params.put("SerialNumber", serialNumber);
                }
            }
            String androidId = DeviceInfo.getAndroidId(appContext);
            if (!TextUtils.isEmpty(androidId)) {
                params.put("AndroidId", androidId);
            }
            int[] screenWidthHeight = DeviceInfo.getScreenResolution(appContext);
            // Width and height come from index 0 and index 1 of the array, so {1080, 2340} gives
            // 1080x2340.
            params.put("ScreenResolution", screenWidthHeight[0] + "x" + screenWidthHeight[1]);
            String screenInch = DeviceInfo.getScreenSize(appContext);
            if (!TextUtils.isEmpty(screenInch)) {
                params.put("ScreenSize", screenInch);
            }
            String mobileModel = DeviceInfo.getMobileModel();
            if (!TextUtils.isEmpty(mobileModel)) {
                params.put("MobileModel", mobileModel);
            }
            String androidVersion = DeviceInfo.getSystemVersion();
            if (!TextUtils.isEmpty(androidVersion)) {
                params.put("SysVer", androidVersion);
            }
            // Timestamp is in whole seconds, as a string, truncated by integer division: 12345678
            // ms gives 12345.
            params.put("Timestamp", (System.currentTimeMillis() / 1000) + "");
            return new Gson().toJson(params);
        }

        @JavascriptInterface
        public void openTaojin(String callBack) {
            // Opens H5ActivityOpt with the page's argument in the url_key extra; nothing is
            // returned to the page here.
            Intent intent = new Intent(MainActivity.this, H5ActivityOpt.class);
            Bundle bundle = new Bundle();
            bundle.putString("url_key", callBack);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public int getStatusBarHeight() {
            int height = 0;
            int resId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                height = appContext.getResources().getDimensionPixelSize(resId);
            }
            return height;
        }

        @JavascriptInterface
        public void exitApp() {
            // finishAffinity closes this task's activities, and System.exit(0) then ends the
            // process, so no further bridge call or callback is delivered.
            finishAffinity();
            System.exit(0);
        }

        @JavascriptInterface
        public void downloadApkFile(final int taskId, final int mode, final String downUrl) {
            apkTaskId = taskId;
            apkMode = mode;

            if (appContext == null) return;
            if (TextUtils.isEmpty(downUrl)) {
                ToastUtils.r("下载地址出错");
                return;
            }
            if (AppHelper.isPermissionCheckNeeded()) {
                //判断权限
                if (AppHelper.lacksPermissions(appContext, Permissions.storage)) {
                    //无存储权限
                    showStoragePermissionDialog();
                    return;
                }
            }
            // false routes completion, error and progress for DownFileService downloads to the
            // downloadApkFile listeners; with mode 1, onCompleted still installs.
            installOnFinish = false;
            DownFileService.start(appContext, pendingPackage, downUrl);
        }

        @Override
        public void onCompleted(final z0.a_2 task) {
            if (null != task) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //下载完成回调
                        if (webView != null) {
                            if (installOnFinish) {
                                webView.loadUrl("javascript:setProgress('" + task.getTag().toString() + "',100)");
                                String fileName = task.getFilename();
                                String filePath = task.getPath();
                                if (appContext == null) {
                                    return;
                                }
                                AppHelper.installApk(appContext, new File(filePath, fileName));
                            } else {
                                webView.loadUrl("javascript:downloadApkFileFinishListener(" + apkTaskId + ",'"+task.getPath()+"')");
                                if (1 == apkMode) {
                                    String fileName = task.getFilename();
                                    String filePath = task.getPath();
                                    if (appContext == null) {
                                        return;
                                    }
                                    AppHelper.installApk(appContext, new File(filePath, fileName));
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final String tag, final Throwable exception) {
            if (TextUtils.equals(pendingPackage, tag)) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            if (installOnFinish) {
                                webView.loadUrl("javascript:setProgress('" + tag + "',-1)");
                            } else {
                                webView.loadUrl("javascript:downloadApkFileErrorListener(" + apkTaskId + "," + new Gson().toJson(exception.toString()) + ")");
                            }
                        }
                    }
                });
                if (appContext == null) {
                    return;
                }
                ToastUtils.r("下载失败");
            }
        }

        @Override
        public void onProgress(final String tag, final int progress) {
            if (TextUtils.equals(pendingPackage, tag)) {
                //回调下载进度
                if (progress > 0 && progress <= 100) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                if (installOnFinish) {
                                    webView.loadUrl("javascript:setProgress('" + tag + "'," + progress + ")");
                                } else {
                                    webView.loadUrl("javascript:downloadApkFileProcessListener(" + apkTaskId + "," + progress + ")");
                                }
                            }
                        }
                    });
                }
            }
        }

        /**
         * Shows the cached ad when it is ready. Otherwise builds a new one with
         * AppConfig.interstitialAdId, starts loading and shows it from
         * onInterstitialAdLoadSuccess. The listener captures result when the ad is created, so a
         * reused ready ad reports to the function named in the earlier call, not the current one.
         */
        public final void loadInterstitial(final String result) {
            if (null != interstitialAd && interstitialAd.isAdReady()) {
                interstitialAd.show(null);
            } else {
                interstitialAd = new YunTuInterstitial(MainActivity.this, new InterstitialYunTuRequest(AppConfig.interstitialAdId, null, null), new YunTuSdkInterstitialListener() {
                    /**
                     * 广告成功展示回调
                     */
                    @Override
                    public void onInterstitialAdPlayStart() {
                        // Only the shown and error events call the page; clicks, closing and play
                        // end are not reported.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 1);
                        map.put("msg", "加载成功并展现");
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    /**
                     * 广告成功加载回调
                     */
                    @Override
                    public void onInterstitialAdLoadSuccess(String callbackPlacementId) {
                        // Showing from the load callback means a single page call both loads and
                        // displays the ad.
                        if (null != interstitialAd && interstitialAd.isAdReady()) {
                            interstitialAd.show(null);
                        }
                    }

                    /**
                     * 广告被点击回调
                     */
                    @Override
                    public void onInterstitialAdClicked() {
                    }

                    /**
                     * 广告成功关闭回调
                     */
                    @Override
                    public void onInterstitialAdClosed() {

                    }

                    @Override
                    public void onInterstitialAdLoadError(YunTuError error, String s) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 0);
                        // The SDK's error message is sent as msg with code 0, the same code for
                        // load and play errors, so the page cannot tell the two apart.
                        map.put("msg", error.msg);
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    @Override
                    public void onInterstitialAdPlayError(YunTuError error, String s) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 0);
                        map.put("msg", error.msg);
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    /**
                     * 广告播放结束回调
                     */
                    @Override
                    public void onInterstitialAdPlayEnd() {

                    }
                });

                interstitialAd.loadInterstitialAd();
            }
        }

        /**
         * params carries options and userId. A ready cached ad is shown with the new params. A
         * fresh ad is created with a request holding userId and these params, and it is shown with
         * them once loaded. The listener and its result name are fixed when the ad is created, so
         * a reused ad reports to the function from the earlier call.
         */
        public final void loadRewardVideo(final String userId, final String options, final String result) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("options", options);
            params.put("userId", userId);
            if (null != rewardAd && rewardAd.isReady()) {
                rewardAd.show(params);
            } else {
                rewardAd = new YunTuReward(MainActivity.this, new RewardYunTuRequest(AppConfig.rewardAdId, userId, params), new YunTuSdkRewardListener() {

                    @Override
                    public void onVideoAdClosed() {
                        //广告被关闭回调。
                    }

                    @Override
                    public void onVideoAdLoadError(YunTuError error, String s) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 0);
                        map.put("msg", error.msg);
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    @Override
                    public void onVideoAdPlayError(YunTuError error, String s) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 0);
                        map.put("msg", error.msg);
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    @Override
                    public void onVideoAdClicked() {
                    }

                    @Override
                    public void onVideoAdPlayEnd() {

                    }

                    @Override
                    public void onVideoRewarded(String transId, AdRewardVerify adRewardVerify) {
                        // Reward events carry code 2 plus the SDK's transaction id and
                        // verification object, which sets them apart from code 1 for playback
                        // start. The JSON is logged before it is sent to the page.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 2);
                        map.put("msg", "奖励达成");
                        map.put("transId", transId);
                        map.put("rewardVerify", adRewardVerify);
                        String jsonStr = b.a_2.r(map);
                        Log.i("acme","##############onGetRewarded result: "+jsonStr);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    @Override
                    public void onVideoAdPlayStart() {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 1);
                        map.put("msg", "加载成功并展现");
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    /**
                     * 当前广告加载/填充成功回调。
                     */
                    @Override
                    public void onVideoAdLoadSuccess(String placementId) {
                        // Showing on load means one page call both loads and plays the video.
                        if (null != rewardAd && rewardAd.isReady()) {
                            rewardAd.show(params);
                        }
                    }
                });
                rewardAd.loadRewardAd();
            }
        }

    }

    /**
     * Exposed to the page as window.dysdk, with some of NativeBridge's methods. Downloads go
     * through LiteDownloader and are always installed on completion. getImei has no
     * TelephonyManager fallback, and there are package and version getters. It has none of the
     * image saving, download, downloadApkFile, openUrlInBrowser, getTaojinParams, openTaojin,
     * getStatusBarHeight or exitApp methods. Its ad objects are its own, separate from
     * NativeBridge's.
     */
    public class LiteBridge implements LiteDownloader.Listener {
        public YunTuInterstitial interstitialAd;
        public YunTuReward rewardAd;

        public LiteBridge() {
            // Replaces any earlier LiteDownloader listener; onDestroy clears the slot.
            LiteDownloader.listener = LiteBridge.this;
        }

        public final void showStoragePermissionDialog() {
            // Same settings prompt as NativeBridge's, built on the activity context.
            if (appContext == null ) return;
            AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
            dialog.setMessage("你还未获取存储权限哦，现在去获取？");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppHelper.openPermissionSettings(appContext);
                }
            });
            dialog.setNegativeButton("取消", null);
            dialog.show();
        }

        @JavascriptInterface
        public void Browser(String link) {
            if (appContext == null) return;
            AppHelper.openBrowser(appContext, link);
        }

        @JavascriptInterface
        public void CheckAppIsInstall(final String packageName) {
            if (AppHelper.isAppInstalled(appContext, packageName)) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:CheckAppCallback('" + packageName + "')");
                    }
                });
            } else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:CheckAppNoInstall('" + packageName + "')");
                    }
                });
            }
        }

        @Override
        public void onCompleted(final z0.a_2 task) {
            if (null != task) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //下载完成回调
                        if (webView != null) {
                            webView.loadUrl("javascript:setProgress('" + task.getTag().toString() + "',100)");
                        }
                    }
                });
                String fileName = task.getFilename();
                String filePath = task.getPath();
                if (appContext == null) {
                    return;
                }
                AppHelper.installApk(appContext, new File(filePath, fileName));
            }
        }

        @Override
        public void onError(final String tag, final Throwable exception) {
            if (TextUtils.equals(pendingPackage, tag)) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl("javascript:setProgress('" + tag + "',-1)");
                        }
                    }
                });
                if (appContext == null) {
                    return;
                }
                ToastUtils.r("下载失败");
            }
        }

        @Override
        public void onProgress(final String tag, final int progress) {
            if (TextUtils.equals(pendingPackage, tag)) {
                //回调下载进度
                if (progress > 0 && progress <= 100) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView == null) return;
                            webView.loadUrl("javascript:setProgress('" + tag + "'," + progress + ")");
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void InstallAPP(final String downUrl) {
            if (appContext == null) return;
            if (TextUtils.isEmpty(downUrl)) {
                ToastUtils.r("下载地址出错");
                return;
            }
            if (AppHelper.isPermissionCheckNeeded()) {
                //判断权限
                if (AppHelper.lacksPermissions(appContext, Permissions.storage)) {
                    //无存储权限
                    showStoragePermissionDialog();
                    return;
                }
            }
            LiteDownloader.start(appContext, pendingPackage, downUrl);
        }

        @JavascriptInterface
        public void OpenAPP(String packageName) {
            if (appContext == null) return;
            AppHelper.openApp(appContext, packageName);
        }

        @JavascriptInterface
        public void CheckInstall(final String tag) {
            pendingPackage = tag;
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (appContext == null) return;
                    boolean installed = AppHelper.isAppInstalled(appContext, tag);
                    if (webView != null) {
                        //回调
                        webView.loadUrl("javascript:CheckInstall_Return(" + (installed ? "1)" : "0)" ));
                    }
                }
            });
        }


        @JavascriptInterface
        public void clearCache() {
            try {
                webView.clearCache(true);
                webView.x();
                webView.w();
                webView.z();
                webView.y();
                deleteCacheDirectory();
            } catch (Exception e) {
                Log.i("acme","clearCache error: "+e.getMessage());
            }
        }
        @JavascriptInterface
        public int checkAppInstalled(String packageName) {
            return (AppHelper.isAppInstalled(appContext, packageName) ? 1 : 0);
        }

        @JavascriptInterface
        public int getSystemVersion() {
            return w.d_2.a();
        }

        @JavascriptInterface
        public void downloadAndInstall(final String url, final String fileName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.r("下载地址为空");
                    }else {
                        DownloadHelper.download(MainActivity.this, url, fileName, progressHandler);
                    }
                }
            });
        }

        @JavascriptInterface
        public void startApp(final String packageName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(packageName)) {
                        ToastUtils.r("包名为空");
                        return;
                    }
                    try {
                        ToastUtils.r("即将打开应用...");
                        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.r("该应用不存在！请稍后再试");
                    }
                }
            });
        }

        @JavascriptInterface
        public void startAnotherApp(final String packageName) {
            if (appContext == null) return;
            AppHelper.openApp(appContext, packageName);
        }

        @JavascriptInterface
        public void openBrowser(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.r("传入的地址为空");
                        } else {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void loadInterstitialAd(final String result) {
            loadInterstitial(result);
        }

        @JavascriptInterface
        public void loadRewardAd(final String userId, final String options, final String result) {
            loadRewardVideo(userId, options, result);
        }

        @JavascriptInterface
        public String getImei() {
            return o0.b_2.b(appContext);
        }

        @JavascriptInterface
        public String getOaid() {
            return o0.b_2.c(appContext);
        }

        @JavascriptInterface
        public String getAppPackageName() {
            return com.blankj.utilcode.util.AppUtils.getAppPackageName();
        }

        @JavascriptInterface
        public String getAppVersionName() {
            return com.blankj.utilcode.util.AppUtils.getAppVersionName();
        }

        @JavascriptInterface
        public int getAppVersionCode() {
            return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
        }

        /**
         * Same flow as NativeBridge.loadInterstitial, but the ad is cached in this bridge's own
         * field, so it is never shared with window.android.
         */
        public final void loadInterstitial(final String result) {
            if (null != interstitialAd && interstitialAd.isAdReady()) {
                interstitialAd.show(null);
            } else {
                interstitialAd = new YunTuInterstitial(MainActivity.this, new InterstitialYunTuRequest(AppConfig.interstitialAdId, null, null), new YunTuSdkInterstitialListener() {
                    /**
                     * 广告成功展示回调
                     */
                    @Override
                    public void onInterstitialAdPlayStart() {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 1);
                        map.put("msg", "加载成功并展现");
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    /**
                     * 广告成功加载回调
                     */
                    @Override
                    public void onInterstitialAdLoadSuccess(String callbackPlacementId) {
                        if (null != interstitialAd && interstitialAd.isAdReady()) {
                            interstitialAd.show(null);
                        }
                    }

                    /**
                     * 广告被点击回调
                     */
                    @Override
                    public void onInterstitialAdClicked() {
                    }

                    /**
                     * 广告成功关闭回调
                     */
                    @Override
                    public void onInterstitialAdClosed() {

                    }

                    @Override
                    public void onInterstitialAdLoadError(YunTuError error, String s) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 0);
                        map.put("msg", error.msg);
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    @Override
                    public void onInterstitialAdPlayError(YunTuError error, String s) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 0);
                        map.put("msg", error.msg);
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    /**
                     * 广告播放结束回调
                     */
                    @Override
                    public void onInterstitialAdPlayEnd() {

                    }
                });

                interstitialAd.loadInterstitialAd();
            }
        }

        /**
         * Same flow as NativeBridge.loadRewardVideo, with this bridge's own cached reward ad and
         * the same capture of result at creation.
         */
        public final void loadRewardVideo(final String userId, final String options, final String result) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("options", options);
            params.put("userId", userId);
            if (null != rewardAd && rewardAd.isReady()) {
                rewardAd.show(params);
            } else {
                rewardAd = new YunTuReward(MainActivity.this, new RewardYunTuRequest(AppConfig.rewardAdId, userId, params), new YunTuSdkRewardListener() {

                    @Override
                    public void onVideoAdClosed() {
                        //广告被关闭回调。
                    }

                    @Override
                    public void onVideoAdLoadError(YunTuError error, String s) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 0);
                        map.put("msg", error.msg);
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    @Override
                    public void onVideoAdPlayError(YunTuError error, String s) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 0);
                        map.put("msg", error.msg);
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    @Override
                    public void onVideoAdClicked() {
                    }

                    @Override
                    public void onVideoAdPlayEnd() {

                    }

                    @Override
                    public void onVideoRewarded(String transId, AdRewardVerify adRewardVerify) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 2);
                        map.put("msg", "奖励达成");
                        map.put("transId", transId);
                        map.put("rewardVerify", adRewardVerify);
                        String jsonStr = b.a_2.r(map);
                        Log.i("acme","##############onGetRewarded result: "+jsonStr);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    @Override
                    public void onVideoAdPlayStart() {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("code", 1);
                        map.put("msg", "加载成功并展现");
                        String jsonStr = b.a_2.r(map);
                        callJavascript(
                                webView,
                                result,
                                jsonStr
                        );
                    }

                    /**
                     * 当前广告加载/填充成功回调。
                     */
                    @Override
                    public void onVideoAdLoadSuccess(String placementId) {
                        if (null != rewardAd && rewardAd.isReady()) {
                            rewardAd.show(params);
                        }
                    }
                });
                rewardAd.loadRewardAd();
            }
        }
    }
    /**
     * Uses matches, so the entire string must fit the pattern; a matching prefix alone returns
     * false.
     */
    public static boolean isBase64Image(String data) {
        return base64ImagePattern.matcher(data).matches();
    }

}
