/*
 * Robolectric tests for the cast module registered as "DlnaModule", walking bind, refresh,
 * connect, play, pause, seek, disconnect and unbind against the renderer whose id is RENDERER.
 * Promise methods go through call(), which passes a Result and idles the main looper 10 ms so
 * posted callbacks can settle it. Emitted events are read back by name as plain maps; playback
 * progress arrives as ticks on the main looper while a device is connected. Further tests cover an
 * unknown device, play with no device, a seek before the duration is known, and a local file
 * served over the local HTTP server.
 */
package com.evlaria.reactpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.evlaria.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DlnaCastTest {
    /**
     * The id of the renderer that a refresh lists; connecting succeeds for this id and resolves
     * false for others.
     */
    private static final String RENDERER = "stand-in-renderer";
    private ReactApplicationContext context;
    private DlnaCastModule module;

    /** A promise that keeps what it was settled with; null while unsettled. */
    private static class Result implements Promise {
        /**
         * The resolved value, or the rejection code.
         */
        Object value;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            // Keeps the code, not the message, so a rejection shows as its code in assertions.
            value = code;
        }
    }

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        context = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
        module = (DlnaCastModule) context.getNativeModules().get("DlnaModule");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<Map<String, Object>> events(String name) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object[] event : context.getEmittedEvents()) {
            // An event with no data adds a null entry, so counts still include it.
            if (name.equals(event[0])) found.add(event[1] == null ? null : ((ReadableMap) event[1]).toHashMap());
        }
        return found;
    }

    private Result call(java.util.function.Consumer<Promise> method) {
        Result result = new Result();
        method.accept(result);
        // The value stays null if the module settles the promise later than 10 ms of looper time.
        idle(10);
        return result;
    }

    private void findAndConnect() {
        call(module::bindService);
        call(module::refreshDevices);
        // Only the connect result is checked; bind and refresh are assumed to succeed.
        assertEquals(true, call(p -> module.connectDlnaDevice(RENDERER, p)).value);
    }

    @Test
    public void castsAVideoFromBindToDisconnect() {
        assertEquals(true, call(module::bindService).value);
        assertEquals(true, call(module::refreshDevices).value);
        // One refresh emits one device-list event.
        assertEquals(1, events("NativeDlanDeviceListChanged").size());
        ReadableArray devices = (ReadableArray) call(module::getDlnaDevices).value;
        assertEquals(List.of(Map.of("id", RENDERER, "name", "Stand-in renderer")),
                List.of(((ReadableMap) devices.toArrayList().get(0)).toHashMap()));

        assertEquals(true, call(p -> module.connectDlnaDevice(RENDERER, p)).value);
        assertEquals(true, call(p -> module.setVideoPlayUri("http://127.0.0.1:9/v.m3u8", "video", p)).value);
        // A remote URI is played as given, unchanged.
        assertEquals("http://127.0.0.1:9/v.m3u8", DLNACastManager.INSTANCE.getPlayingUri());
        // Three seconds of looper time give at least three progress ticks; the last reports "3"
        // and the first a duration of "600000", both as strings.
        idle(3000);
        List<Map<String, Object>> progress = events("NativeVideoPlayProgressUpdate");
        assertTrue(progress.size() >= 3);
        assertEquals("3", progress.get(progress.size() - 1).get("progress"));
        assertEquals("600000", progress.get(0).get("duration"));
        assertEquals(Map.of("state", "PLAYING", "deviceId", RENDERER), events("NativeAvTransportStateChanged").get(0));

        module.togglePlayState();
        // While paused, two more seconds leave the last progress at "3".
        idle(2000);
        assertEquals("PAUSED_PLAYBACK", events("NativeAvTransportStateChanged").get(1).get("state"));
        progress = events("NativeVideoPlayProgressUpdate");
        assertEquals("3", progress.get(progress.size() - 1).get("progress"));

        // Seek takes the position as a string; the next tick reports "100".
        module.seek("100");
        idle(1000);
        progress = events("NativeVideoPlayProgressUpdate");
        assertEquals("100", progress.get(progress.size() - 1).get("progress"));

        assertEquals(true, call(module::disconnectDlnaDevice).value);
        // After disconnect the module reports no connected device.
        assertNull(module.getConnectedDeviceId());
        // The progress ticks end with the connection.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertEquals(true, call(module::unbindService).value);
    }

    @Test
    public void anUnknownDeviceAndPlayWithoutADeviceResolveFalse() {
        call(module::bindService);
        call(module::refreshDevices);
        // An unknown id resolves false rather than rejecting.
        assertEquals(false, call(p -> module.connectDlnaDevice("no-such-device", p)).value);
        // No device was connected in this test, so play resolves false.
        assertEquals(false, call(p -> module.setVideoPlayUri("http://127.0.0.1:9/v.m3u8", "video", p)).value);
    }

    @Test
    public void seekBeforeADurationIsKnownDoesNothing() {
        findAndConnect();
        Result play = new Result();
        module.setVideoPlayUri("http://127.0.0.1:9/v.m3u8", "video", play);
        // Sent with no idle after play, before any duration has been reported; the first tick
        // still reports "0".
        module.seek("100");
        idle(10);
        assertEquals(true, play.value);
        assertEquals("0", events("NativeVideoPlayProgressUpdate").get(0).get("progress"));
    }

    @Test
    public void aLocalPathIsServedThroughTheLocalServer() throws Exception {
        findAndConnect();
        // A file in the app's files directory, given to play by its absolute path.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local.ts");
        Files.write(video.toPath(), "local video".getBytes(StandardCharsets.UTF_8));
        assertEquals(true, call(p -> module.setVideoPlayUri(video.getAbsolutePath(), "video", p)).value);

        String uri = DLNACastManager.INSTANCE.getPlayingUri();
        // The played URI is the local server's base URL followed by the file's absolute path.
        assertEquals(DLNACastManager.INSTANCE.getLocalServer().getBaseUrl() + video.getAbsolutePath(), uri);
        assertTrue(uri.startsWith("http://127.0.0.1:"));
        // Reads the URI over HTTP to prove the server returns the file's bytes.
        try (InputStream in = new URL(uri).openStream()) {
            assertEquals("local video", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
