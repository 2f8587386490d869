package app.transport;

import android.os.Handler;
import android.os.HandlerThread;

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
     * new Handler() binds to the looper of the thread that first gets here, and throws if that
     * thread has no looper.
     */
    public static void ensureHandler () {
        if (mainHandler == null) {
            synchronized (MainHandler.class) {
                if (mainHandler == null)
                    mainHandler = new Handler ();
            }
        }
    }

    public static void post (Runnable runnable) {
        ensureHandler();
        mainHandler.post (runnable);
    }
}
