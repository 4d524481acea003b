package identifier;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import task.DispatchTask;

/**
 * PPS 服务连接
 */
public final class PpsServiceConnection implements ServiceConnection {
    /**
     * Zero core threads and a 60 second keep-alive let the pool shrink to nothing; once 2048 tasks
     * are queued, further tasks are dropped silently.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0, 3, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(2048), new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Capacity 1 holds at most one pending binder between the dispatch task and takeBinder.
     */
    public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);
    public boolean bound = false;

    /**
     * 使用来自 {@link #onServiceConnected(ComponentName, IBinder)} 的 IBinder
     * <p>
     * Take the IBinder from {@link #onServiceConnected(ComponentName, IBinder)}.
     *
     * @return IBinder instance
     * @throws InterruptedException  Thread.interrupt
     * @throws IllegalStateException 本方法被调用超过一次
     *                               this method
     *                               is called more than once.
     */
    public IBinder takeBinder() throws InterruptedException {
        // Only one take is allowed per connection; the flag is set before blocking, so a second
        // call fails even while the first is still waiting.
        if (bound) {
            throw new IllegalStateException();
        }
        bound = true;
        // Blocks until a binder is queued and has no timeout, so a service that never connects
        // leaves the caller waiting until it is interrupted.
        return (IBinder) binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("PPSSerivceConnection", "onServiceConnected");
        // Delivery goes through the executor rather than inline, so the callback thread is never
        // blocked; under DiscardPolicy the binder can be lost.
        executor.execute(new DispatchTask(3, this, service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("PPSSerivceConnection", "onServiceDisconnected " + System.currentTimeMillis());
    }
}
