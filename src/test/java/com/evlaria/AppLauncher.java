/*
 * Launches one activity, then follows each explicit intent that it and its successors start,
 * letting the main looper run after each. At the end it dumps the last activity's view tree and
 * the React Native host's registrations to standard output.
 */
package com.evlaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlaria.ad.SplashActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric as the launcher would (README): SplashActivity, then each
 * activity it starts; or the activity named by -Dactivity=... (extras from -Dextra.NAME=...).
 * Prints the activities started, the views on screen and what the React Native host registered.
 * Run only on demand: the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String named = System.getProperty("activity", "");
        // An empty -Dactivity selects SplashActivity; otherwise the value must be a fully
        // qualified class on the test classpath.
        Intent intent = new Intent(app, named.isEmpty() ? SplashActivity.class : Class.forName(named));
        // substring(6) strips the six-character "extra." prefix, so -Dextra.id=7 becomes an extra
        // "id" with value "7"; every extra is a String.
        System.getProperties().stringPropertyNames().stream().filter(key -> key.startsWith("extra."))
                .forEach(key -> intent.putExtra(key.substring(6), System.getProperty(key)));
        Activity activity = start(intent);
        // Drains the queue of started activities, including ones queued while earlier ones start;
        // an intent without a component is only reported. activity ends up as the last one
        // started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("== Asked the system: " + next.getAction());
            } else {
                activity = start(next);
            }
        }
        System.out.println("== Views on screen (" + activity.getClass().getName() + ")");
        printViews(activity.getWindow().getDecorView(), "  ");
        ReactApplicationContext context = ((ReactApplication) app).getReactNativeHost().getReactContext();
        System.out.println("== React Native modules: " + context.getNativeModules().keySet());
        System.out.println("== React Native view managers: " + context.getViewManagers().keySet());
    }

    private static Activity start(Intent intent) throws Exception {
        System.out.println("== Started " + intent.getComponent().getClassName());
        // asSubclass throws ClassCastException if the named class is not an Activity; callers pass
        // only intents that have a component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Advances the paused main looper by 8 seconds of virtual time, so delayed work the
        // activity posts runs before the next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        return activity;
    }

    private static void printViews(View view, String indent) {
        // Views without a positive id print no name; positive ids are looked up as resource entry
        // names.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " url=" + ((WebView) view).getUrl() : "";
        System.out.println(indent + view.getClass().getName() + id + text);
        // Each level of nesting adds two spaces of indent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
