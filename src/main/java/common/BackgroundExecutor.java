package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs short jobs off the main thread. */
public final class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
