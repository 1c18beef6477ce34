/*
 * Base for classes that turn an Android broadcast into state updates for a set of listeners. A
 * BroadcastReceiver is registered while the broadcaster is enabled or has listeners, and
 * unregistered when neither holds. Each broadcast goes to the subclass's onReceive, which can pass
 * a state to notifyListeners.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import com.google.android.play.core.listener.StateUpdatedListener;

public abstract class StateBroadcaster<StateT> {

    protected final s5.a_2 logger;
    protected final Set<StateUpdatedListener<StateT>> listeners = new HashSet<StateUpdatedListener<StateT>>();

    private final IntentFilter filter;
    private final Context context;
    private BroadcastReceiver receiver = null;

    private volatile boolean enabled = false;

    protected StateBroadcaster(s5.a_2 logger, IntentFilter filter, Context context) {
        this.logger = logger;
        this.filter = filter;
        // Prefers the application context, so the registration is not tied to the context passed
        // in, such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Registers at most once and unregisters only a registered receiver, so repeated calls with
     * the same state change nothing.
     */
    private void updateReceiver() {
        if (enabled || !listeners.isEmpty()) {
            if (this.receiver == null) {
                this.receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        StateBroadcaster.this.onReceive(context, intent);
                    }
                };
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

    public final synchronized void notifyListeners(final StateT state) {
        // Iterate over a copy of the listeners.
        for (StateUpdatedListener<StateT> listener : new HashSet<StateUpdatedListener<StateT>>(listeners)) {
            listener.onStateUpdate(state);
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
