package com.elvano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elvano.sdk.platform.SdkManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.SdkServer;

/**
 * Runs the stub server on the configured port and initialises the SDK before each test.
 */
public abstract class ServerTest {

    protected static SdkServer server;

    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new SdkServer(18080);
        }
        server.requests.clear();
        server.isForbid = 0;
        server.forbidStatus = 0;
        server.paid = false;
        SdkManager.getInstance().init(context);
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper for a while, long enough for a request on this machine to be answered. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The requests the server got on paths starting with path. */
    protected static long sent(String path) {
        return server.requests.stream().filter(r -> r.startsWith(path)).count();
    }
}
