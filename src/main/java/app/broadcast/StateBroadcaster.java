package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

public abstract class StateBroadcaster<StateT> {

    protected final s5.a_2 dispatcher;
    protected final Set<t5.a_2<StateT>> listeners = new HashSet<t5.a_2<StateT>>();

    private final IntentFilter filter;
    private final Context context;
    private t5.b_2 receiver = null;

    private volatile boolean enabled = false;

    protected StateBroadcaster(s5.a_2 dispatcher, IntentFilter filter, Context context) {
        this.dispatcher = dispatcher;
        this.filter = filter;
        this.context = u5.a_2.a(context);
    }

    /**
     * The receiver is registered while enabled is true or any listener exists, and unregistered
     * only when both are false. A null receiver means not registered, so repeated calls never
     * register or unregister twice.
     */
    private void updateReceiver() {
        if (enabled || !listeners.isEmpty()) {
            if (this.receiver == null) {
                this.receiver = new t5.b_2(this);
                context.registerReceiver(this.receiver, filter);
            }
        }

        if (!enabled && listeners.isEmpty()) {
            if (this.receiver != null) {
                context.unregisterReceiver(this.receiver);
                this.receiver = null;
            }
        }
    }

    protected abstract void onReceive(Context context, Intent intent);

    /**
     * Listeners run on the calling thread while this object's lock is held. The copy lets a
     * listener change the set during its callback without breaking the loop.
     */
    public final synchronized void notifyListeners(final StateT state) {
        // Iterate over a copy of the listeners.
        for (t5.a_2<StateT> listener : new HashSet<t5.a_2<StateT>>(listeners)) {
            listener.a(state);
        }
    }

    public final synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateReceiver();
    }

    public final synchronized boolean isRegistered() {
        return this.receiver != null;
    }
}
