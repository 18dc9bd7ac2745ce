/*
 * Holds shared analytics wiring: the current event handler, the current listener registrar, and
 * listeners added while registration is still deferred. It starts with a no-op handler and a
 * DeferredRegistrar, then hands a CrashlyticsAnalyticsRegistrar built on this state to the
 * provider's whenAvailable.
 */
package app.analytics;

import analytics.CrashlyticsAnalyticsRegistrar;

import app.util.AnalyticsConnector;

import composeupdaters.AnalyticsDeferred;

import providers.Provider;

import events.EventHandler;
import events.NoOpEventHandler;

import listeners.DeferredRegistrar;
import listeners.ListenerRegistrar;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;

public final class AnalyticsState {

        public volatile EventHandler handler;

        /**
         * Access only while synchronized on this object. CommandDispatcher.register adds to it
         * inside synchronized (state).
         */
        @GuardedBy("this")
        public final ArrayList pendingListeners;

        public volatile ListenerRegistrar delegate;

        public AnalyticsState(final Provider<AnalyticsConnector> analyticsProvider) {
            delegate = new DeferredRegistrar();
            handler = new NoOpEventHandler();
            pendingListeners = new ArrayList<>();

            final CrashlyticsAnalyticsRegistrar crashlyticsOrigin = new CrashlyticsAnalyticsRegistrar(this);
            ((AnalyticsDeferred) analyticsProvider).whenAvailable(crashlyticsOrigin);

        }


    }
