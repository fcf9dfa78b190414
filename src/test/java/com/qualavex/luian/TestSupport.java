package com.qualavex.luian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the server stand-in once per test run and waits on work that other threads finish. */
public final class TestSupport {
    private static boolean serverStarted;

    public static synchronized void startServer() throws IOException {
        if (!serverStarted) {
            StandInServer.start(18089);
            serverStarted = true;
        }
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
