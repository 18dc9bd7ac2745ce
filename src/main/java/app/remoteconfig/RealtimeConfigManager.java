/*
 * Builds a realtime config client around its own listener set and triggers it only when that set
 * is not empty.
 */
package app.remoteconfig;

import android.content.Context;

import androidx.annotation.GuardedBy;

import abt.AbtHandle;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledExecutorService;

public final class RealtimeConfigManager {

    @GuardedBy("this")
    public final com.google.firebase.remoteconfig.internal.d_2 client;

    public final AbtHandle abtHandle;

    /**
     * This same set object is handed to the client in the constructor, so later changes here are
     * visible to it. The annotation requires this manager's monitor for access.
     */
    @GuardedBy("this")
    public final LinkedHashSet listeners = new LinkedHashSet();

    public final class ConfigUpdateForwarder implements com.google.firebase.remoteconfig.d_2 {
        public final com.google.firebase.remoteconfig.c listener;
        public ConfigUpdateForwarder(com.google.firebase.remoteconfig.c listener) {
            this.listener = listener;
        }
    }

    public RealtimeConfigManager(com.google.firebase.f_2 firebaseApp, AbtHandle remoteABTConfigListener, ConfigFetchHandler configFetchHandler, DateTextConstraints configGetHandler, Context context, String realNamespace, com.google.firebase.remoteconfig.internal.c metadata, ScheduledExecutorService executor) {
        // Field initializers run before this body, so the client receives the live, non-null
        // listener set.
        this.client = new com.google.firebase.remoteconfig.internal.d_2(firebaseApp, remoteABTConfigListener, configFetchHandler, configGetHandler, context, realNamespace, listeners, metadata, executor);
        this.abtHandle = remoteABTConfigListener;
    }

    public final synchronized void fetchIfListening() {
        // With no listeners the call is skipped; the check and the call both run under this
        // instance's monitor.
        if (!listeners.isEmpty()) {
            client.e(0L);
        }
    }
}
