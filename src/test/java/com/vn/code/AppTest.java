package com.vn.code;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import core.ads.objects.AdManager;
import core.ads.objects.CrossAdxManager;
import core.my_activity.SplashAdActivity;
import core.team_activity.AdInterstitalSplashActivity;
import core.team_activity.DialogRate;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Base of the tests: the stub server on the port the settings name (http.proxyPort), serving a
 * fresh copy of stubs/server/www; each test starts like a new process of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final int PORT = Integer.getInteger("http.proxyPort", 8089);
    protected static File folder;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        newProcess();
        folder = Files.createTempDirectory("www").toFile();
        Path www = new File("stubs/server/www").toPath();
        try (Stream<Path> files = Files.walk(www)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!file.toString().contains("posted")) {
                    Files.copy(file, folder.toPath().resolve(www.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        server = StubServer.start(PORT, folder);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The library's process-wide state as a new process has it.
     */
    @After
    public void endProcess() throws Exception {
        newProcess();
    }

    public static void newProcess() throws Exception {
        Field isFirst = AdManager.class.getDeclaredField("isFirst");
        isFirst.setAccessible(true);
        isFirst.set(null, true);
        SplashAdActivity.SPLASH_SHOWED = false;
        AdInterstitalSplashActivity.SPLASH_SHOWED = false;
        CrossAdxManager.CROSS_LOAD = null;
        DialogRate.SHOW_RATE_PHIEN = false;
    }

    /**
     * Runs the main looper, in real time, until the condition holds; fails after 10 s.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Moves the main looper's clock on, running what falls due (count-down timers).
     */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Writes a file the server serves.
     */
    public static void serve(String path, String content) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The JSON bodies posted to the analytics endpoint so far.
     */
    public static List<String> posted() throws IOException {
        File file = new File(folder, "posted/collect.jsonl");
        return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
    }
}
