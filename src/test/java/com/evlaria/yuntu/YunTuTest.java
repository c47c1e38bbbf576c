/*
 * Robolectric tests for YuntuSplashActivity and YunTuRewardModule. The splash test checks that the
 * ad sits in splash_container after one simulated second with nothing started, and that by four
 * seconds MainActivity has been started and the splash is finishing. The reward tests build
 * MainActivity so the React context has a current activity, construct the module directly on that
 * context, then read back the emitted event names and data.
 */
package com.evlaria.yuntu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evlaria.MainActivity;
import com.evlaria.R;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YunTuTest {

    /**
     * Advances the main looper's clock by millis, running the tasks that fall due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void yuntuSplashShowsItsAdThenOpensMainActivity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuntuSplashActivity.class);
        YuntuSplashActivity splash = Robolectric.buildActivity(YuntuSplashActivity.class, intent).setup().get();
        idle(1000);
        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        // At one second the splash has not yet moved on.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Four seconds in all since the splash was built.
        idle(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private ReactApplicationContext context() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
    }

    private List<String> eventNames(ReactApplicationContext context) {
        List<String> names = new ArrayList<>();
        for (Object[] event : context.getEmittedEvents()) names.add((String) event[0]);
        return names;
    }

    @Test
    public void rewardVideoSendsItsEvents() {
        // Builds MainActivity so the application's React context exists and has a current
        // activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        ReactApplicationContext context = context();
        // Made directly on the context rather than taken from its registered modules.
        new YunTuRewardModule(context).showRewardVideoAd("reward-placement");
        idle(100);

        assertEquals(List.of("onAdShow", "onVideoComplete", "onRewardArrived", "onAdClose"), eventNames(context));
        // The reward event's data holds exactly these two entries, with rewardType 0.
        assertEquals(Map.of("isRewardValid", true, "rewardType", 0), ((ReadableMap) context.getEmittedEvents().get(2)[1]).toHashMap());
    }

    @Test
    public void rewardVideoReportsALoadErrorAndNoActivity() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ReactApplicationContext context = context();
        YunTuRewardModule module = new YunTuRewardModule(context);
        // An empty placement id fails while loading, emitting a load error before the activity is
        // cleared.
        module.showRewardVideoAd("");
        idle(100);
        context.setCurrentActivity(null);
        module.showRewardVideoAd("reward-placement");
        idle(100);

        assertEquals(List.of("onAdError", "onAdError"), eventNames(context));
        Map<String, Object> loadError = ((ReadableMap) ((ReadableMap) context.getEmittedEvents().get(0)[1]).toHashMap().get("extraInfo")).toHashMap();
        // The load error's code is the string "40001", while the no-activity error below uses the
        // int -1.
        assertEquals("40001", loadError.get("errorCode"));
        assertEquals("placement id is empty", loadError.get("errorMsg"));
        Map<String, Object> noActivity = ((ReadableMap) ((ReadableMap) context.getEmittedEvents().get(1)[1]).toHashMap().get("extraInfo")).toHashMap();
        assertEquals(-1, noActivity.get("errorCode"));
        // The no-activity error also carries rewardType -13.
        assertEquals(-13, ((ReadableMap) context.getEmittedEvents().get(1)[1]).toHashMap().get("rewardType"));
    }
}
