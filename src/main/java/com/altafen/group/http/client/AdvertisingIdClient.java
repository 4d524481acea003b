/*
 * Binds to the Play services advertising-id service and waits up to ten seconds for its binder,
 * which arrives on a one-slot queue. It then makes one raw transaction to read the id string and
 * unbinds. The connection callback, which Android delivers on the main thread by default, hands
 * the binder to the waiting thread. A caller on the main thread would therefore block that
 * callback and time out with "".
 */
package com.altafen.group.http.client;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Reads the advertising id from the device's Google Play services; "" where there is none. */
public class AdvertisingIdClient {

    public static String getGoogleAdId(Context context) throws Exception {
        // Capacity is one, so only the first non-null binder is kept; later offers return false
        // and are dropped.
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    queue.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // False when the service can't be found or bound, for example on a device without Play
        // services. In that case nothing is bound, so returning before the unbind is correct.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return "";
        }
        try {
            // Waits ten seconds at most. A timeout gives "", and the outer finally still unbinds.
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                return "";
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Transaction 1 under this interface token returns the id. readException rethrows
                // any remote error before the string is read.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                String id = reply.readString();
                return id == null ? "" : id;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Runs on every path after a successful bind, including when transact or readException
            // throws.
            context.unbindService(connection);
        }
    }
}
