/*
 * Robolectric tests start MainActivity against a local HTTP server and check its update check,
 * navigation, file chooser and the two JavaScript bridges, "android" and "dysdk". Each test gets a
 * fresh server whose /update path answers a version envelope and whose other paths answer
 * zero-filled bodies, and AppConfig is pointed at that server. Results are read from the scripts
 * the WebView records, polled by await while the main looper is advanced, so background downloads
 * and posted callbacks get to run.
 */
package com.belmevia.h5ads.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import common.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class H5ScreenTest {
    private static final String PACKAGE = "com.zhkg.zhijian";
    private HttpServer server;
    private String base;
    /**
     * Holds the last body POSTed to /update; it is written on the server's thread and read on the
     * test thread.
     */
    private final AtomicReference<String> updateRequest = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free loopback port, so no test depends on a fixed one.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            // /update returns a code-0 envelope whose data gives versionCode 99, an APK at
            // base/app.apk and forceUpdate false.
            if (path.equals("/update")) {
                updateRequest.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // The handler reads base only when a request arrives, after base has been set
                // below.
                body = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"versionCode\":99,\"downloadUrl\":\"" + base
                        + "/app.apk\",\"forceUpdate\":false}}").getBytes(StandardCharsets.UTF_8);
            } else {
                // Other paths get zeros: 50000 bytes for names ending in .bin and 3000 otherwise,
                // sizes the download checks rely on.
                body = new byte[path.endsWith(".bin") ? 50000 : 3000];
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The real port is known only after binding, so base is built from the server's address.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // AppConfig fields are static and outlive a test, so each setUp points home at this server
        // and clears updateUrl, which leaves the update check off unless a test sets it.
        AppConfig.homeUrl = base + "/home";
        AppConfig.updateUrl = "";
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once and frees its port before the next test.
        server.stop(0);
    }

    /**
     * Up to 400 rounds of a 25 ms sleep plus 10 ms of main-looper time give a condition about 10 s
     * of real time before the final assertion fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume before any assertion runs.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean ran(MainActivity activity, String script) {
        // A substring match over every script the WebView was asked to run, so a caller can check
        // just a prefix such as a listener name and id.
        return activity.webView.getJavascriptCalls().stream().anyMatch(call -> call.contains(script));
    }

    @Test
    public void screenLoadsHomeChecksForUpdateAndGoesBack() throws InterruptedException {
        // Set before start, since the screen is expected to read the update URL as it starts.
        AppConfig.updateUrl = base + "/update";
        MainActivity activity = start();
        assertEquals(base + "/home", activity.webView.getUrl());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));

        // The server claims 99 against the app's version code 8; once the dialog shows, the exact
        // JSON the app sent is compared.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("{\"versionCode\":8,\"packageName\":\"" + PACKAGE + "\"}", updateRequest.get());
        assertEquals(View.VISIBLE, activity.updateWarnLayer.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        // The negative button must dismiss the dialog and, after the looper runs, hide the warning
        // layer.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.updateWarnLayer.getVisibility());

        // After a second page, back must return to home in the WebView instead of finishing the
        // activity.
        activity.webView.loadUrl(base + "/next");
        activity.onBackPressed();
        assertEquals(base + "/home", activity.webView.getUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPageOfAnotherHostOpensInTheBrowserAwayFromTheBridges() {
        MainActivity activity = start();
        WebViewClient client = activity.webView.getWebViewClient();
        // A same-host address stays in the WebView; another host is taken over and handed to an
        // ACTION_VIEW intent carrying the exact address.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, base + "/next"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://ads.example.invalid/landing"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://ads.example.invalid/landing", browser.getDataString());
    }

    @Test
    public void fileChooserResultReachesThePage() {
        MainActivity activity = start();
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        // The method reference picked::set serves as the page's Uri[] callback; the params are
        // null, so the chooser must not need them.
        activity.webView.getWebChromeClient().onShowFileChooser(activity.webView, picked::set, null);
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        Uri file = Uri.parse("content://files/1");
        // A RESULT_OK result must reach the callback as a one-element array, and the screen must
        // then drop the stored callback.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked.get());
        assertNull(activity.uploadCallbacks);
    }

    @Test
    public void androidBridgeDoesItsWorkAndCallsThePageBack() throws Exception {
        MainActivity activity = start();
        MainActivity.NativeBridge bridge = (MainActivity.NativeBridge) activity.webView.getJavascriptInterface("android");

        // The app's own package counts as installed, so both checks answer 1.
        bridge.CheckInstall(PACKAGE);
        assertTrue(ran(activity, "javascript:CheckInstall_Return(1)"));
        assertEquals(1, bridge.checkAppInstalled(PACKAGE));
        assertEquals(35, bridge.getSystemVersion());

        // file.bin is 50000 bytes, so the final progress call gives name, total and bytes so far
        // as file.bin, 50000 and 50000.
        bridge.download(base + "/file.bin");
        await(() -> ran(activity, "javascript:onProgress('file.bin',50000,50000)"));

        // The test waits for code 2 and then checks that code 1 and the reward verification were
        // also sent to onReward.
        bridge.loadRewardAd("u1", "opts", "onReward");
        await(() -> ran(activity, "\"code\":2"));
        assertTrue(ran(activity, "javascript:onReward({\"msg\":\"加载成功并展现\",\"code\":1})"));
        assertTrue(ran(activity, "\"rewardVerify\":{\"reward\":true}"));

        bridge.saveImage("data:image/png;base64,iVBORw0KGgo=");
        await(() -> ran(activity, "javascript:onSaveImageResult('success', \"图片保存成功\");"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge.CheckInstall("tool");
        bridge.downloadApkFile(7, 0, base + "/tool.apk");
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and given one start command.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(com.belmevia.h5ads.service.DownFileService.class, service).create().startCommand(0, 1);
        // Both listeners must carry the id 7 passed to downloadApkFile.
        await(() -> ran(activity, "javascript:downloadApkFileFinishListener(7,"));
        assertTrue(ran(activity, "javascript:downloadApkFileProcessListener(7,100)"));

        bridge.openTaojin(base + "/taojin");
        Intent taojin = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5ActivityOpt.class.getName(), taojin.getComponent().getClassName());
        // Building H5ActivityOpt from the recorded intent shows that the address arrived in its
        // extra and was loaded.
        H5ActivityOpt page = Robolectric.buildActivity(H5ActivityOpt.class, taojin).setup().get();
        assertEquals(base + "/taojin", page.webView.getUrl());
    }

    @Test
    public void dysdkBridgeInstallsAnApkAndShowsAds() throws Exception {
        // Granted before start, so the screen already holds them when InstallAPP runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        MainActivity.LiteBridge bridge = (MainActivity.LiteBridge) activity.webView.getJavascriptInterface("dysdk");
        assertEquals(8, bridge.getAppVersionCode());
        assertEquals(PACKAGE, bridge.getAppPackageName());
        assertEquals("1.0.7", bridge.getAppVersionName());

        bridge.CheckInstall("game");
        bridge.InstallAPP(base + "/game.apk");
        AtomicReference<Intent> install = new AtomicReference<>();
        await(() -> {
            // Each getNextStartedActivity call removes one recorded start, so the loop drains them
            // all and keeps any ACTION_VIEW found.
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(started.getAction())) install.set(started);
            }
            return install.get() != null;
        });
        assertTrue(ran(activity, "javascript:setProgress('game',100)"));
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        // "Download" is the value of Environment.DIRECTORY_DOWNLOADS; the file must hold the 3000
        // bytes sent for a name not ending in .bin.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "game.apk");
        assertEquals(3000, Files.size(apk.toPath()));

        bridge.loadInterstitialAd("onInterstitial");
        await(() -> ran(activity, "javascript:onInterstitial({\"msg\":\"加载成功并展现\",\"code\":1})"));
    }

    @Test
    public void imageTypesDataUrisAndEmptyUrlRules() throws Exception {
        MainActivity activity = start();
        MainActivity.NativeBridge bridge = (MainActivity.NativeBridge) activity.webView.getJavascriptInterface("android");

        assertEquals("image/png", bridge.detectMimeFromBytes(new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47}));
        assertEquals("image/gif", bridge.detectMimeFromBytes("GIF89a".getBytes(StandardCharsets.US_ASCII)));
        // Unrecognised bytes still give image/jpeg here, while the file-based check gives null for
        // the same bytes.
        assertEquals("image/jpeg", bridge.detectMimeFromBytes(new byte[]{1, 2, 3}));
        File unknown = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unknown.bin");
        Files.write(unknown.toPath(), new byte[]{1, 2, 3});
        assertNull(bridge.detectImageMimeType(unknown));

        assertEquals(".webp", bridge.extensionForDataUri("data:image/webp;base64,AA=="));
        // An unlisted type such as tiff gives .png as its extension but image/jpeg as its MIME
        // type.
        assertEquals(".png", bridge.extensionForDataUri("data:image/tiff;base64,AA=="));
        assertEquals("image/bmp", bridge.mimeFromDataUri("data:image/bmp;base64,AA=="));
        assertEquals("image/jpeg", bridge.mimeFromDataUri("data:image/tiff;base64,AA=="));
        assertTrue(MainActivity.isBase64Image("data:image/gif;base64,R0lGOD=="));
        assertFalse(MainActivity.isBase64Image("https://example.invalid/a.gif"));

        // Each empty address must end in a toast and start no work; the looper is idled so the
        // toast is posted before its text is read.
        bridge.download("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载地址为空", ShadowToast.getTextOfLatestToast());
        bridge.InstallAPP("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载地址出错", ShadowToast.getTextOfLatestToast());
        bridge.openBrowser("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("传入的地址为空", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // An SVG data URI must be answered with an error result, even with INTERNET granted.
        bridge.saveImage("data:image/svg+xml;base64,AAAA");
        await(() -> ran(activity, "javascript:onSaveImageResult('error', \"图片地址无效\");"));
        assertNotNull(bridge.getTaojinParams());
    }
}
