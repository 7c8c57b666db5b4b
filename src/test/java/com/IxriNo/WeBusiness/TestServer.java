/*
 * Starts one API server for the whole test JVM on first request, and lets tests run the
 * Robolectric main looper until an asynchronous result they wait for has arrived.
 */
package com.IxriNo.WeBusiness;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

/**
 * The server stand-in shared by the tests of one run, on the port the build's BaseApiURL names.
 */
public final class TestServer {
    private static ApiServer server;

    public static synchronized ApiServer get() {
        // The port comes from the apiserver.port system property, or 18765 when it is unset.
        // Because get is synchronized, two callers cannot start two servers.
        if (server == null)
            server = ApiServer.start(Integer.parseInt(System.getProperty("apiserver.port", "18765")));
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive there), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // This is checked only while the condition is false, so a condition that already holds
            // returns at once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
