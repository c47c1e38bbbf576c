/*
 * Robolectric tests for the danmaku view: DanmakuManager commands name the RNDanmakuView created
 * in setUp by its React tag. Parsing of a danmaku JSON list runs on its own thread, so items()
 * alternates real sleeps with main-looper idles until the view holds enough items. loadList sets
 * the valid colours and the user id before sending the list, and the tests then check timing,
 * colour, type and priority rules, playback commands, dropped commands and following a video
 * player's position.
 */
package com.evlaria.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import com.brentvatne.exoplayer.ReactExoplayerView;
import com.evlaria.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

@RunWith(RobolectricTestRunner.class)
public class DanmakuTest {
    /**
     * The tag the view is created under and that every command below addresses.
     */
    private static final int TAG = 31;
    private ReactApplicationContext context;
    private ThemedReactContext themed;
    private DanmakuManager manager;
    private DanmakuView view;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        context = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
        manager = (DanmakuManager) context.getNativeModules().get("DanmakuManager");
        themed = new ThemedReactContext(context, activity);
        // Commands sent with TAG reach this view; other tags reach no view.
        view = (DanmakuView) context.getViewManagers().get("RNDanmakuView").createView(TAG, themed);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    /** Runs the main looper until the view holds count items (parsing runs on its own thread). */
    private List<BaseDanmaku> items(int count) throws InterruptedException {
        // Bounded at 100 rounds of 20 ms real sleep, so a missing item makes assertions fail
        // instead of hanging; the list is returned even if it is still short.
        for (int i = 0; i < 100 && view.getItems().size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // One more idle after the count is reached runs work posted after the last item was added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return view.getItems();
    }

    private void loadList() throws InterruptedException {
        WritableArray colors = Arguments.createArray();
        colors.pushString("#f00");
        // #f00 is the only valid colour; listed items in any other colour fall back to white.
        manager.setDanmakuValidColorCmd(TAG, colors);
        manager.setDanmakuUserIdCmd(TAG, "u1");
        // Three rows: mine at 12.7 s as top text from user u1, other at 3 s scrolling in green
        // from u2, and short at 5 s, which stops after its text field.
        manager.setDanmakuJsonCmd(TAG, "[[\"12.7\",\"top\",\"#f00\",\"x\",\"mine\",\"\",\"\",\"\",\"u1\"],"
                + "[\"3\",\"scroll\",\"#00ff00\",\"x\",\"other\",\"\",\"\",\"\",\"u2\"],"
                + "[\"5\",\"scroll\",\"#f00\",\"x\",\"short\"]]");
        items(3);
    }

    @Test
    public void loadsAListAndSendsOne() throws InterruptedException {
        loadList();
        // A sent item keeps its colour: #0f0 becomes green, while a listed green item turns white
        // because it is not in the valid list.
        manager.sendDanmakuCmd(TAG, "sent", "#0f0");
        List<BaseDanmaku> items = items(4);

        assertTrue(view.isPrepared());
        // Sent 1.2 s after the view's current time, so before the listed items at 3, 5 and 12.7 s.
        assertEquals(List.of("sent", "other", "short", "mine"), items.stream().map(d -> d.text.toString()).toList());
        BaseDanmaku sent = items.get(0);
        assertEquals(Color.GREEN, sent.textColor);
        // Allows 100 ms of drift between reading the view's time and the send.
        assertEquals(view.getCurrentTime() + 1200, sent.getTime(), 100);
    }

    @Test
    public void colourTypeAndOwnerRules() throws InterruptedException {
        loadList();
        List<BaseDanmaku> items = view.getItems();
        // Items come back in time order, so 3 s, 5 s and 12.7 s map to indexes 0, 1 and 2.
        BaseDanmaku other = items.get(0);
        BaseDanmaku shortOne = items.get(1);
        BaseDanmaku mine = items.get(2);

        assertEquals(List.of(3000L, 5000L, 12700L), List.of(other.getTime(), shortOne.getTime(), mine.getTime()));
        // #00ff00 is not in the valid list, so the item shows white; "scroll" becomes
        // right-to-left scrolling.
        assertEquals(Color.WHITE, other.textColor);
        assertEquals(BaseDanmaku.TYPE_SCROLL_RL, other.getType());
        assertEquals(0, other.priority);
        // The short row has no user id field yet still loads, keeping its valid red at priority 0.
        assertEquals(Color.RED, shortOne.textColor);
        assertEquals(0, shortOne.priority);
        assertEquals(BaseDanmaku.TYPE_FIX_TOP, mine.getType());
        // The row from u1, the set user id, gets priority 1 and a white border.
        assertEquals(1, mine.priority);
        assertEquals(Color.WHITE, mine.borderColor);
    }

    @Test
    public void invalidJsonLeavesTheViewEmpty() throws InterruptedException {
        manager.setDanmakuJsonCmd(TAG, "not json");
        // The parse runs off the main thread: wait, then run whatever it posted; an unparsable
        // list adds nothing.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view.getItems().isEmpty());
    }

    @Test
    public void commandsActOnTheViewAndItsContext() throws InterruptedException {
        loadList();
        manager.setDanmakuPauseStateCmd(TAG, true);
        manager.setDanmakuShowStateCmd(TAG, false);
        manager.setDanmakuOpacityCmd(TAG, 0.5);
        manager.setDanmakuTextSizeCmd(TAG, 1.2);
        // The line count is truncated: 4.9 allows 4 top lines.
        manager.setDanmakuLineNumCmd(TAG, 4.9);
        // A speed of 1.0 shows up in the config as a scroll speed factor of 1.95.
        manager.setDanmakuSpeedCmd(TAG, 1.0);
        // Seek takes seconds and the view's time is in milliseconds: 3.5 becomes 3500.
        manager.seekCmd(TAG, 3.5);
        // Commands are posted to the main looper and only take effect once it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        DanmakuContext config = view.getConfig();
        assertTrue(view.isPaused());
        assertFalse(view.isShown());
        assertEquals(0.5f, view.getAlpha(), 0f);
        assertEquals(1.2f, config.scaleTextSize, 0f);
        assertEquals(4, (int) config.maximumLines.get(BaseDanmaku.TYPE_FIX_TOP));
        assertEquals(1.95f, config.scrollSpeedFactor, 0.001f);
        assertEquals(3500, view.getCurrentTime());

        manager.setDanmakuPauseStateCmd(TAG, false);
        manager.setDanmakuShowStateCmd(TAG, true);
        manager.setDanmakuClearCmd(TAG);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isPaused());
        assertTrue(view.isShown());
        assertTrue(view.getItems().isEmpty());

        manager.setDanmakuStopCmd(TAG);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isPrepared());
    }

    @Test
    public void commandsWithNoSuchViewOrABadColourAreDropped() {
        // Tag 99 has no view, so the clear is dropped without an error.
        manager.setDanmakuClearCmd(99);
        manager.setVideoPlayerReactTag(TAG);
        // A colour that cannot be parsed means no item is added.
        manager.sendDanmakuCmd(TAG, "bad", "no colour");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getItems().isEmpty());
    }

    @Test
    public void danmakuTimeFollowsTheVideoPlayer() throws InterruptedException {
        ReactExoplayerView player = new ReactExoplayerView(themed);
        // Registered under tag 41 so the manager can find the player by that tag.
        context.registerView(41, player);
        loadList();
        manager.setVideoPlayerReactTag(41);
        shadowOf(Looper.getMainLooper()).idle();
        // Seeking the player moves the danmaku view's time with it, to 7000 ms.
        player.player.seekTo(7000);

        assertEquals(7000, view.getCurrentTime());
        manager.sendDanmakuCmd(TAG, "synced", "#fff");
        // A sent item lands 1.2 s after the player's position: 7000 + 1200 = 8200.
        assertEquals(8200, items(4).stream().filter(d -> "synced".contentEquals(d.text)).findFirst().get().getTime());
        player.player.release();
    }
}
