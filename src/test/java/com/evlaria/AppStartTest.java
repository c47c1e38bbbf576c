/*
 * Starts the app through Robolectric and checks the splash-to-main hand-off and the React Native
 * host's registrations. It also checks the application's SDK start-up and preload fetch, the
 * splash under a foreign signature, and where the host looks for its JS bundle. Time on the main
 * looper is advanced by hand with idleFor, so each test decides how much of the splash's delayed
 * work has run.
 */
package com.evlaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evlaria.ad.SplashActivity;
import com.evlaria.manager.PreloadDataManager;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;
import com.zhkg.yuntu.YunTuSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashReachesMainActivityOnceAndTheHostHoldsEveryPackage() {
        // After one second of looper time the container must hold exactly one child and nothing
        // may have started; peekNextStartedActivity reads the queue without consuming it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Eight more seconds must start MainActivity exactly once and finish the splash; the
        // second getNextStartedActivity proves there is no duplicate start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(true, splash.isFinishing());

        // The names are read only after MainActivity is set up. Both are compared as sorted sets,
        // so order does not matter, but any missing or extra name fails.
        Robolectric.buildActivity(MainActivity.class, started).setup();
        ReactApplicationContext context = ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactContext();
        assertEquals(new TreeSet<>(Set.of("DownloadManager", "DlnaModule", "DanmakuManager", "MediationReward",
                        "MediationRewardAD", "InterstitialFullAd", "MediationInterstitialFull", "AppSignature")),
                new TreeSet<>(context.getNativeModules().keySet()));
        assertEquals(new TreeSet<>(Set.of("RNDanmakuView", "BannerAdView", "NativeAdView", "DrawAdView", "CustomView")),
                new TreeSet<>(context.getViewManagers().keySet()));
        // The holder must store the very context the host created.
        assertEquals(context, ReactContextHolder.getReactContext());
    }

    @Test
    public void applicationStartInitialisesTheSdksAndFetchesThePreloadData() throws Exception {
        // Port 0 picks a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/preload", exchange -> {
            byte[] body = "{\"home\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Points the preload fetch at the local server; finally clears it even if onCreate throws,
        // so later tests see the default.
        System.setProperty(PreloadDataManager.URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/preload");
        try {
            // onCreate is called again by hand so its start-up work runs while the property is
            // set.
            RuntimeEnvironment.getApplication().onCreate();
            // Polls up to 100 × 20 ms, about two seconds, because the preload data may arrive
            // after onCreate returns; the loop exits as soon as it is non-null.
            for (int i = 0; i < 100 && PreloadDataManager.getInstance().getPreloadData() == null; i++) Thread.sleep(20);
        } finally {
            System.clearProperty(PreloadDataManager.URL_PROPERTY);
            server.stop(0);
        }
        assertEquals("{\"home\":[]}", PreloadDataManager.getInstance().getPreloadData());
        // Each SDK must report that start-up initialised it, and the configured app key must equal
        // the string resource.
        assertTrue(SoLoader.isInitialized());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.umeng_product_key), UMConfigure.getAppKey());
        assertTrue(YunTuSdk.getInstance().isInitialized());
    }

    @Test
    public void aForeignSignatureLoadsNoAdAndOpensMainActivity() {
        // With the app signed by TestCertificate, within one second of looper time the splash must
        // add nothing to its container and start MainActivity exactly once.
        TestCertificate.signApp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertEquals(0, container.getChildCount());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void jsBundleFileIsTheDownloadedBundleWhenPresent() throws Exception {
        ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        // getJSBundleFile is not public on ReactNativeHost, so it is called by reflection.
        Method getJSBundleFile = ReactNativeHost.class.getDeclaredMethod("getJSBundleFile");
        getJSBundleFile.setAccessible(true);
        // With no downloaded bundle on disk the host returns null.
        assertNull(getJSBundleFile.invoke(host));

        File bundle = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                "js_bundle_assets_" + BuildConfig.VERSION_NAME + "/index.android.bundle");
        // mkdirs creates the versioned directory; an empty file there is enough for the host to
        // return its absolute path.
        bundle.getParentFile().mkdirs();
        bundle.createNewFile();
        assertEquals(bundle.getAbsolutePath(), getJSBundleFile.invoke(host));
    }
}
