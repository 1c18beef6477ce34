/*
 * Passes process lifecycle events to Pack1AppOpenAds and calls its onStart only for ON_START. When
 * a logger is given, the call runs only if approveCall allows it.
 */
package com.torvato.chatgpt.ad_pack_1.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class Pack1AppOpenAds_LifecycleAdapter implements GeneratedAdapter {
    final Pack1AppOpenAds owner;

    Pack1AppOpenAds_LifecycleAdapter(Pack1AppOpenAds owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
             boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The catch-all pass does nothing, because no method listens for every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.owner.onStart();
            }
        }
    }
}
