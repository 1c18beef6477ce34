package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StateBroadcasterTest {

    private final List<String> seen = new ArrayList<>();

    private final StateBroadcaster<String> broadcaster = new StateBroadcaster<String>(new s5.a_2(),
            new IntentFilter("app.broadcast.STATE"), RuntimeEnvironment.getApplication()) {
        {
            listeners.add(state -> seen.add("first " + state));
            listeners.add(state -> seen.add("second " + state));
        }

        @Override
        protected void onReceive(Context context, Intent intent) {
            notifyListeners(intent.getStringExtra("state"));
        }
    };

    @Test
    public void broadcastsReachEveryListenerWhileRegistered() {
        broadcaster.setEnabled(true);
        broadcaster.setEnabled(true);
        assertTrue(broadcaster.isRegistered());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("app.broadcast.STATE").putExtra("state", "downloaded"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
        assertTrue(seen.containsAll(List.of("first downloaded", "second downloaded")));
    }

    @Test
    public void theReceiverStaysWhileListenersRemainAndGoesWithTheLast() {
        broadcaster.setEnabled(true);
        broadcaster.setEnabled(false);
        assertTrue(broadcaster.isRegistered());

        broadcaster.listeners.clear();
        broadcaster.setEnabled(false);
        assertFalse(broadcaster.isRegistered());
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }
}
