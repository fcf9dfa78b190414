package com.qualavex.luian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the server stand-in once per test run and waits on work that other threads finish. */
public final class TestSupport {
    private static int serverPort;

    /** Starts the server stand-in on a free port and points the app's server setting and Java's http proxy at it. */
    public static synchronized int startServer() throws IOException {
        if (serverPort == 0) {
            serverPort = StandInServer.start(0).getAddress().getPort();
            System.setProperty("app.server", "http://127.0.0.1:" + serverPort + "/");
            // The street-view lookup goes to sv.map.baidu.com; this sends it to the stand-in.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(serverPort));
        }
        return serverPort;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
