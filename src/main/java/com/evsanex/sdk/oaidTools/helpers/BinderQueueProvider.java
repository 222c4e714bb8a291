package com.evsanex.sdk.oaidTools.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Base of the providers whose caller binds with conn and then blocks on queue.take() until the
 * service's binder arrives.
 */
abstract class BinderQueueProvider {

    final Context context;
    final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<IBinder>();
    final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The queue is unbounded, so offer never waits or fails for a non-null binder.
            queue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    BinderQueueProvider(Context context) {
        this.context = context;
    }
}
