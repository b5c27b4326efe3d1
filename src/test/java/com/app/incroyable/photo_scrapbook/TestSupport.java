/*
 * Helpers shared by the Robolectric tests. startServer runs the stub server on a free port and
 * points every server setting the app reads at it. waitFor pumps the main looper until a condition
 * holds.
 */
package com.app.incroyable.photo_scrapbook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import stubserver.StubServer;
import unnamed.SharedData;

/** Starts the stub server over stubs/server/files and points the app's server setting at it. */
public final class TestSupport {
    /**
     * A relative path, resolved against the working directory of the test run.
     */
    public static final File FILES = new File("stubs/server/files");

    public static HttpServer startServer(File folder) throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the address.
        HttpServer server = StubServer.start(folder, 0);
        String url = "http://localhost:" + server.getAddress().getPort();
        // These settings are static, so the server started last serves every activity built
        // afterwards.
        System.setProperty("scrapbook.server", url);
        SharedData.baseUrl = url + "/";
        SharedData.CONFIG_URL = url + "/config.json";
        return server;
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, roughly ten seconds. When time runs out it returns without
        // failing, so callers assert afterwards.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs anything posted after the condition turned true. If the condition
        // already holds, this is the only idle.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
