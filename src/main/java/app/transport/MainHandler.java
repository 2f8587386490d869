package app.transport;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MainHandler {
    public static Handler mainHandler = null;
    public static HandlerThread handlerThread = null;
    public static final AtomicBoolean initialized = new AtomicBoolean (false);

    static {
        // The executor is created but not kept.
        new ScheduledThreadPoolExecutor (1);
    }

    /**
     * The handler is made on the first call, from any thread, and runs its tasks on the main thread.
     */
    public static void ensureHandler () {
        if (mainHandler == null) {
            synchronized (MainHandler.class) {
                if (mainHandler == null)
                    mainHandler = new Handler (Looper.getMainLooper ());
            }
        }
    }

    public static void post (Runnable runnable) {
        ensureHandler();
        mainHandler.post (runnable);
    }
}
