/*
 * Exercises DownloadManagerModule and DownloadForegroundService end to end against a local HTTP
 * server that serves a small text body for each path. start() calls startDownload and then hands
 * the service intent the module queued to a Robolectric service controller. Each test then waits
 * on real threads and inspects the events the React context recorded, the files in dir and the
 * notification. Each test uses its own task id, and events() filters by it.
 */
package com.evlaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private HttpServer server;
    private String base;
    private ReactApplicationContext context;
    private DownloadManagerModule module;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One handler serves every path. Paths starting with /slow wait 1.5 s before replying, and
        // paths starting with /missing get 404. Every body is "segment " plus the path, e.g.
        // "segment /a.ts".
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/slow")) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] body = ("segment " + path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
            // Closing the response body ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Segment URLs are built on this base, with the port the server picked.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        context = ((ReactApplication) app).getReactNativeHost().getReactContext();
        module = (DownloadManagerModule) context.getNativeModules().get("DownloadManager");
        // Downloads go to filesDir/downloads; the tests look there for finished and temporary
        // files.
        dir = new File(app.getFilesDir(), "downloads");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Starts a task through the module, then runs the service as the system would on that call. */
    private ServiceController<DownloadForegroundService> start(String taskId, String... urls) {
        WritableArray array = Arguments.createArray();
        for (String url : urls) array.pushString(url);
        module.startDownload(taskId, array, dir.getAbsolutePath());
        // Robolectric does not run a started service by itself, so the queued intent is taken from
        // the shadow application and delivered with flags 0 and start id 1.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(DownloadForegroundService.class, intent).create().startCommand(0, 1);
    }

    private List<String> events(String taskId) {
        // Each entry is an array of name then payload; keeps the names of events whose payload is
        // a map with this task id, in emission order, and drops events with other payloads.
        return context.getEmittedEvents().stream()
                .filter(e -> e[1] instanceof ReadableMap && taskId.equals(((ReadableMap) e[1]).getString("taskId")))
                .map(e -> (String) e[0]).collect(Collectors.toList());
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // Polls every 50 ms until the condition holds or the deadline passes; it never fails by
        // itself, so the assertions that follow report a timeout.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(50);
    }

    private static long poolThreads() {
        // Counts live threads whose names start with "pool-", the prefix given by the default
        // thread factory in Executors.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
        // BigInteger(1, digest) reads the digest as unsigned, and %032x left-pads with zeros, so a
        // hash with leading zero bytes still gives 32 characters. getBytes uses the default
        // charset; the URLs here are ASCII.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void aTaskOfThreeSegmentsLeavesThreeCompleteTsFiles() throws Exception {
        String[] urls = {base + "/a.ts", base + "/b.ts", base + "/c.ts"};
        // The baseline is taken before starting, so threads of other pools are not counted against
        // this task.
        long idleThreads = poolThreads();
        start("task-1", urls);
        // Segments finish on parallel threads, so the last progress event may follow downloadComplete,
        // and the notification changes just after it.
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Supplier<String> text = () -> shadowOf(notifications).getNotification(1).extras.getString("android.text");
        // Five events means one start, three progress and one completion; the wait lasts up to 10
        // s.
        waitFor(() -> events("task-1").size() >= 5 && "所有视频已下载完成~".equals(text.get()), 10000);

        List<String> names = events("task-1");
        assertEquals("downloadStart", names.get(0));
        // Sorting makes the check independent of the order in which parallel segments report; only
        // downloadStart must come first.
        assertEquals(List.of("downloadComplete", "downloadProgress", "downloadProgress", "downloadProgress", "downloadStart"),
                names.stream().sorted().collect(Collectors.toList()));
        List<Integer> progress = new ArrayList<>();
        for (Object[] e : context.getEmittedEvents()) {
            if ("downloadProgress".equals(e[0])) {
                ReadableMap map = (ReadableMap) e[1];
                progress.add(map.getInt("current"));
                assertEquals(3, map.getInt("total"));
                // Each file in dir is named by the MD5 of its full URL plus ".ts".
                assertEquals(new File(dir, md5(map.getString("url")) + ".ts").getAbsolutePath(), map.getString("filePath"));
            }
        }
        progress.sort(null);
        // Once sorted, the current values must be exactly 1, 2, 3, so no count repeats or is
        // skipped, and every event reports total 3.
        assertEquals(List.of(1, 2, 3), progress);
        for (String url : urls) {
            File ts = new File(dir, md5(url) + ".ts");
            // The path after base is what the server echoes, so each file must hold the whole
            // body.
            assertEquals("segment " + url.substring(base.length()), new String(Files.readAllBytes(ts.toPath()), StandardCharsets.UTF_8));
        }
        // No partial .tmp file may remain once every segment has finished.
        String[] tmp = dir.list((d, name) -> name.endsWith(".tmp"));
        assertArrayEquals(new String[0], tmp);
        assertEquals("所有视频已下载完成~", text.get());
        // The finished task's pool ends its threads.
        waitFor(() -> poolThreads() == idleThreads, 5000);
        assertEquals(idleThreads, poolThreads());
    }

    @Test
    public void aServiceRestartedBeforeReactIsHeldStillGoesForeground() {
        // With no React context held, the service created without a start intent must still post a
        // foreground notification.
        ReactContextHolder.setReactContext(null);
        DownloadForegroundService service = Robolectric.buildService(DownloadForegroundService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void aSegmentThatKeepsFailingEndsInDownloadError() throws Exception {
        start("task-2", base + "/ok.ts", base + "/missing.ts");
        // The 45-second limit leaves time for the failing segment to be retried before it reports.
        waitFor(() -> events("task-2").contains("downloadError"), 45000);

        // One progress event for ok.ts, then the error, and no downloadComplete.
        assertEquals(List.of("downloadStart", "downloadProgress", "downloadError"), events("task-2"));
        ReadableMap error = (ReadableMap) context.getEmittedEvents().stream()
                .filter(e -> "downloadError".equals(e[0])).findFirst().get()[1];
        // index is the failing URL's zero-based position, 1 for missing.ts, and the message must
        // carry the HTTP status.
        assertEquals(1, error.getInt("index"));
        assertTrue(error.getString("error").contains("404"));
    }

    @Test
    public void stoppingATaskDropsItsQueuedSegments() throws Exception {
        String[] urls = new String[8];
        for (int i = 0; i < urls.length; i++) urls[i] = base + "/slow" + i + ".ts";
        ServiceController<DownloadForegroundService> service = start("task-3", urls);
        // stopDownload queues another service intent, which is delivered to the same service with
        // start id 2.
        module.stopDownload("task-3");
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        // Eight slow segments at 1.5 s each would take 12 s one after another, far more than 5 s.
        // Segments already in flight may still report, but at most five progress events and no
        // completion are allowed.
        Thread.sleep(5000);

        List<String> events = events("task-3");
        assertFalse(events.contains("downloadComplete"));
        assertTrue(events.stream().filter("downloadProgress"::equals).count() <= 5);
    }

    @Test
    public void anEmptyTaskSendsOnlyDownloadStart() throws Exception {
        // With no URLs, only downloadStart may be emitted; this is checked after 500 ms.
        start("task-4");
        Thread.sleep(500);
        assertEquals(List.of("downloadStart"), events("task-4"));
    }

    @Test
    public void openNotificationPanelSettlesItsPromise() {
        // Holds the resolved value, or "code: message" if rejected.
        AtomicReference<Object> result = new AtomicReference<>();
        module.openNotificationPanel(new Promise() {
            @Override
            public void resolve(Object value) {
                result.set(value);
            }

            @Override
            public void reject(String code, String message) {
                result.set(code + ": " + message);
            }
        });
        // Read straight after the call, so openNotificationPanel must settle the promise with true
        // before it returns.
        assertEquals(true, result.get());
    }
}
