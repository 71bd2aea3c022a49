package com.norlaro.maintain;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.MaintainServer;

/** The stand-in server on a free loopback port, started once and reset to its seed per test. */
public final class TestServer {
    private static MaintainServer server;

    public static MaintainServer start() throws IOException {
        if (server == null) {
            server = new MaintainServer(0);
            System.setProperty("maintain.server", "http://127.0.0.1:" + server.port() + "/");
        }
        server.reset();
        return server;
    }

    /** Runs the main looper until done holds: HTTP answers come back to it from worker threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
