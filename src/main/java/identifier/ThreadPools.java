package identifier;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The identifier work's background threads: up to two, gone when idle. */
public final class ThreadPools {
    /**
     * Idle threads end after 60 seconds. The queue has no bound, so tasks wait instead of being
     * rejected.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
}
