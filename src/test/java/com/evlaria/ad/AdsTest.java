/*
 * Robolectric tests that drive the app's ad view managers and native modules through the React
 * context of a running MainActivity, then check the child views laid out, the events emitted and
 * the activities started. setUp pauses the choreographer so frames come from the clock, and idle()
 * steps the main looper 16 ms at a time to match. A test mounts views or calls a module, idles,
 * then reads back context.getEmittedEvents(). Modules and managers are looked up by their
 * registered names, and view() mounts a created view under the activity's content at 300 by 200 so
 * its ad child can be measured.
 */
package com.evlaria.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlaria.MainActivity;
import com.evlaria.TestCertificate;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The React context of the application's host; every helper reads modules, managers and
     * emitted events from it.
     */
    private ReactApplicationContext context;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setupLayoutHack re-posts itself every frame: frames must come from the clock, one per
        // 16 ms, or an idle never ends.
        ShadowChoreographer.setPaused(true);
        // The frame delay equals idle()'s step, so each 16 ms step of the looper yields one frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The activity is built first and the React context is read after it, from the
        // application's host.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        context = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
    }

    /** Runs the main looper frame by frame. */
    private static void idle(long seconds) {
        // Whole seconds become 16 ms steps by integer division: idle(1) runs 1000 / 16 = 62 steps,
        // 992 ms in all.
        for (long frame = 0; frame < seconds * 1000 / 16; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        // Each emitted event is an array with the event name at index 0; the cast expects that
        // name to be a String.
        for (Object[] event : context.getEmittedEvents()) names.add((String) event[0]);
        return names;
    }

    private Object eventData(String name) {
        // Returns the data of the first event with that name and ignores later ones; null if no
        // event matched.
        for (Object[] event : context.getEmittedEvents()) if (name.equals(event[0])) return event[1];
        return null;
    }

    /**
     * The unchecked cast means a wrong target type only fails with ClassCastException where the
     * result is assigned.
     */
    @SuppressWarnings("unchecked")
    private <T> T module(String name) {
        return (T) context.getNativeModules().get(name);
    }

    private Object view(String manager, int tag) {
        // Pairs the React context with the activity so views get created inside an activity
        // context.
        ThemedReactContext themed = new ThemedReactContext(context, activity);
        // Created under the given React tag; the cast expects every ad manager used here to build
        // a ViewGroup.
        ViewGroup view = (ViewGroup) context.getViewManagers().get(manager).createView(tag, themed);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(300, 200));
        // Returned as Object, so each caller casts it to the view class it expects.
        return view;
    }

    @Test
    public void adViewsLoadTheirAdsAndLayThemOut() {
        BannerAdView banner = (BannerAdView) view("BannerAdView", 11);
        JavaOnlyMap config = new JavaOnlyMap();
        config.putString("codeId", "banner-1");
        ((BannerAdViewManager) context.getViewManagers().get("BannerAdView")).setAdConfig(banner, config);
        NativeAdView nativeAd = (NativeAdView) view("NativeAdView", 12);
        ((NativeAdViewManager) context.getViewManagers().get("NativeAdView")).setCodeId(nativeAd, "native-1");
        DrawAdView drawAd = (DrawAdView) view("DrawAdView", 13);
        ((DrawAdViewManager) context.getViewManagers().get("DrawAdView")).setCodeId(drawAd, "draw-1");
        idle(1);

        // Each ad view should hold one child sized to the 300 by 200 layout params given in
        // view().
        for (ViewGroup adView : new ViewGroup[]{banner, nativeAd, drawAd}) {
            assertEquals(1, adView.getChildCount());
            assertEquals(300, adView.getChildAt(0).getWidth());
            assertEquals(200, adView.getChildAt(0).getHeight());
        }
        // The native ad text is only checked for its ending, while the banner text must match
        // exactly.
        assertTrue(((TextView) nativeAd.getChildAt(0)).getText().toString().endsWith("native-1"));
        assertEquals("Express ad banner-1", ((TextView) banner.getChildAt(0)).getText().toString());
        // The draw view is found again through the UI manager by the tag 13 it was created with.
        assertEquals(context.getUIManager().resolveView(13), drawAd);

        // The stand-in's dislike: a tap on the ad. The banner then holds no ad.
        banner.getChildAt(0).performClick();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void aReplacedOrUnmountedDrawAdIsDestroyed() {
        // Checks that the old ad is destroyed when the code id changes and the current one when
        // the view is dropped; an emptied TextView is taken as the sign of a destroyed ad.
        DrawAdView drawAd = (DrawAdView) view("DrawAdView", 14);
        DrawAdViewManager manager = (DrawAdViewManager) context.getViewManagers().get("DrawAdView");
        manager.setCodeId(drawAd, "draw-1");
        idle(1);
        TextView first = (TextView) drawAd.getChildAt(0);
        // A second code id on the same view replaces the first ad rather than adding beside it.
        manager.setCodeId(drawAd, "draw-2");
        idle(1);
        TextView second = (TextView) drawAd.getChildAt(0);
        assertEquals("", first.getText().toString());
        assertEquals("Draw ad draw-2", second.getText().toString());

        // React's unmount hook for the view; it clears the ad shown at that moment.
        manager.onDropViewInstance(drawAd);
        assertEquals("", second.getText().toString());
    }

    @Test
    public void customViewTakesTextSizeAndBorderRadius() {
        CustomViewManager manager = (CustomViewManager) context.getViewManagers().get("CustomView");
        CustomView view = (CustomView) manager.createView(21, new ThemedReactContext(context, activity));
        manager.setText(view, "hello");
        // Sizes are truncated, not rounded: 120.7 becomes a width of 120 and 80.9 a height of 80.
        manager.setWidth(view, 120.7f);
        manager.setHeight(view, 80.9f);
        manager.setBorderRadius(view, 12f);

        assertEquals("hello", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals(120, view.getLayoutParams().width);
        assertEquals(80, view.getLayoutParams().height);
        // A GradientDrawable keeps an x and a y radius for each of four corners, so one radius of
        // 12 fills all eight entries.
        float[] allCorners = {12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f};
        assertArrayEquals(allCorners, ((GradientDrawable) view.getBackground()).getCornerRadii(), 0f);
    }

    @Test
    public void interstitialFullAdSendsItsEventsAndItsErrors() {
        InterstitialFullAdModule module = module("InterstitialFullAd");
        // A successful show emits show, video-complete and close in that order within one
        // simulated second.
        module.showInterstitialFullAd("full-1");
        idle(1);
        assertEquals(List.of("onAdShow", "onVideoComplete", "onAdClose"), eventNames());

        // The activity is still current here, so this call fails on the empty code id; the next
        // call fails on the missing activity.
        module.showInterstitialFullAd("");
        context.setCurrentActivity(null);
        module.showInterstitialFullAd("full-1");
        idle(1);
        assertEquals(List.of("onAdShow", "onVideoComplete", "onAdClose", "onAdError", "onAdError"), eventNames());
        // Error events carry the message as a plain string; indexes 3 and 4 follow the three
        // success events.
        assertEquals("codeId is null or empty", context.getEmittedEvents().get(3)[1]);
        assertEquals("No current Activity available", context.getEmittedEvents().get(4)[1]);
    }

    @Test
    public void mediationInterstitialFullActivityShowsTheAdAndFinishes() {
        MediationInterstitialFullModule module = module("MediationInterstitialFull");
        module.showInterstitialFullActivity("full-2");
        // Robolectric records the started activity's intent without launching it, so the test
        // builds that activity from the intent itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("full-2", intent.getStringExtra("codeId"));

        MediationInterstitialFullActivity ad = Robolectric.buildActivity(MediationInterstitialFullActivity.class, intent).setup().get();
        idle(1);
        // The ad activity closes itself once the ad is done.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void mediationRewardActivityCallsBackOnceWithTheReward() {
        MediationRewardModule module = module("MediationReward");
        List<Object[]> calls = new ArrayList<>();
        // Each callback invocation appends its argument array, so calls.size() counts the
        // invocations.
        module.showRewardActivityWithCallback("", calls::add);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MediationRewardActivity ad = Robolectric.buildActivity(MediationRewardActivity.class, intent).setup().get();
        idle(1);

        assertEquals(1, calls.size());
        ReadableMap reward = (ReadableMap) calls.get(0)[0];
        assertEquals(true, reward.toHashMap().get("isRewardValid"));
        // The reward's extraInfo arrives as a nested map.
        assertEquals(1, ((ReadableMap) reward.toHashMap().get("extraInfo")).getInt("reward_amount"));
        // No code id given: the ad unit falls back to reward_media_id.
        assertEquals(activity.getString(com.evlaria.R.string.reward_media_id),
                ((ReadableMap) reward.toHashMap().get("ecpmInfo")).getString("slotId"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void rewardMapKeepsValueTypesAndAlwaysHasEcpmInfo() {
        MediationRewardModule module = module("MediationReward");
        AtomicReference<ReadableMap> reward = new AtomicReference<>();
        // Keeps the map from whichever callback invocation runs last.
        module.showRewardActivityWithCallback("reward-2", args -> reward.set((ReadableMap) args[0]));
        Bundle extraInfo = new Bundle();
        extraInfo.putString("name", "coins");
        extraInfo.putInt("amount", 3);
        extraInfo.putBoolean("valid", true);
        extraInfo.putDouble("ratio", 1.5);
        extraInfo.putLong("id", 5L);
        extraInfo.putString("none", null);
        // The static sender reaches the callback registered by the show call above.
        MediationRewardModule.sendRewardDataToRN(false, -12, extraInfo, null);
        // This second send does not reach the callback: the map checked below still holds
        // rewardType -12 and the first extraInfo.
        MediationRewardModule.sendRewardDataToRN(true, 0, null, null);

        Map<String, Object> map = reward.get().toHashMap();
        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "coins");
        expected.put("amount", 3);
        expected.put("valid", true);
        expected.put("ratio", 1.5);
        // A long comes back as its decimal string, 5L as "5", while int, boolean, double, String
        // and null keep their types.
        expected.put("id", "5");
        expected.put("none", null);
        assertEquals(expected, ((ReadableMap) map.get("extraInfo")).toHashMap());
        assertEquals(-12, map.get("rewardType"));
        // A null ecpm argument still yields an ecpmInfo entry, as an empty map.
        assertEquals(new HashMap<>(), ((ReadableMap) map.get("ecpmInfo")).toHashMap());
    }

    @Test
    public void mediationRewardAdSendsTheRewardEvents() {
        MediationRewardADModule module = module("MediationRewardAD");
        module.showRewardVideoAd("reward-3");
        idle(1);

        assertEquals(List.of("onAdShow", "onVideoComplete", "onRewardArrived", "onAdClose"), eventNames());
        // The reward event's data has isRewardValid, extraInfo and ecpmInfo, and the slot id
        // repeats the code id given to showRewardVideoAd.
        Map<String, Object> reward = ((ReadableMap) eventData("onRewardArrived")).toHashMap();
        assertEquals(true, reward.get("isRewardValid"));
        assertEquals("reward", ((ReadableMap) reward.get("extraInfo")).getString("reward_name"));
        assertEquals("reward-3", ((ReadableMap) reward.get("ecpmInfo")).getString("slotId"));
    }

    @Test
    public void mediationRewardAdReportsAnEmptyCodeIdAndNoActivity() {
        MediationRewardADModule module = module("MediationRewardAD");
        // Called while the activity is current, so this fails on the empty code id; the call after
        // the activity is cleared fails for lack of an activity.
        module.showRewardVideoAd("");
        context.setCurrentActivity(null);
        module.showRewardVideoAd("reward-4");
        idle(1);

        assertEquals(List.of("onAdError", "onAdError"), eventNames());
        for (Object[] event : context.getEmittedEvents()) {
            Map<String, Object> error = ((ReadableMap) event[1]).toHashMap();
            // Both failures report rewardType -13 with errorCode -1 in extraInfo.
            assertEquals(-13, error.get("rewardType"));
            assertEquals(-1, ((ReadableMap) error.get("extraInfo")).getInt("errorCode"));
        }
    }

    @Test
    public void appSignatureResolvesTheSigningCertificatesSha1() {
        // Must run before the lookup, so the package carries a known certificate.
        TestCertificate.signApp();
        AtomicReference<Object> result = new AtomicReference<>();
        ((com.evlaria.utils.AppSignatureModule) module("AppSignature")).getAppSignatureSHA1(new Promise() {
            @Override
            public void resolve(Object value) {
                result.set(value);
            }

            @Override
            public void reject(String code, String message) {
                // A rejection stores its message, so a failure shows up as that text in the
                // assertion below.
                result.set(message);
            }
        });
        // The promise resolves with an array holding one fingerprint.
        assertEquals(List.of(TestCertificate.SHA1),
                ((ReadableArray) result.get()).toArrayList());
    }
}
