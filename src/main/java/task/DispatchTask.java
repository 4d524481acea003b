package task;

import android.os.IBinder;

import identifier.PpsServiceConnection;

/** Hands a connected service's binder to the connection that waits for it; type names the hand-off. */
public final class DispatchTask implements Runnable {
    public final int type;
    private final PpsServiceConnection connection;
    private final IBinder binder;

    public DispatchTask(int type, PpsServiceConnection connection, IBinder binder) {
        this.type = type;
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        // Only queues the binder. The connection's waiting side takes it from binderQueue.
        connection.binderQueue.offer(binder);
    }
}
