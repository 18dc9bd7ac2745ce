/*
 * Adapts one stored target object to several callback interfaces: each method casts target to the
 * type it needs, so an instance used through an interface that does not fit its target fails with
 * ClassCastException. The short methods hand the cast target, and any argument they receive,
 * straight to a method of that type. The substantial path is onAnalyticsAvailable. It registers an
 * analytics listener, then, under the proxy's lock, moves the proxy's pending breadcrumb handlers
 * onto a new receiver and points both the listener and the proxy at the new handlers.
 */
package analytics;

import android.util.Log;
import android.util.Pair;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.SpecialEffectsController;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitPairRule;
import androidx.window.extensions.core.util.function.Predicate;

import breadcrumbs.BreadcrumbHandler;

import com.draremex.passsystem.shared.location.LocationAwareClient;

import connector.AnalyticsConnector;
import app.util.BookingHelpersKt;
import crashlytics.AnalyticsDeferredProxy;
import app.analytics.AnalyticsEventListener;
import events.BlockingEventLogger;
import events.BreadcrumbEventReceiver;
import events.OriginEventLogger;
import inject.AnalyticsConnectorProvider;
import inject.Provider;
import logging.Logger;
import app.measurement.runner.ExceptionSource;
import tasks.OnCompleteListener;
import tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class CrashlyticsAnalyticsRegistrar implements OnCompleteListener, AnalyticsConnectorProvider.Listener, DoubleFunction, CancellationSignal.OnCancelListener, ListenerSet.Event, Predicate, OnSuccessListener {

    /**
     * The one object every callback method works on; its expected runtime type depends on which
     * interface the caller goes through.
     */
    public final Object target;

    public CrashlyticsAnalyticsRegistrar(Object obj) {
        this.target = obj;
    }

    @Override // inject.AnalyticsConnectorProvider.Listener
    public void onAnalyticsAvailable(Provider provider) {
        // Here target must be the deferred proxy, whose monitor later guards the hand-over of
        // handlers.
        AnalyticsDeferredProxy proxy = (AnalyticsDeferredProxy) this.target;
        Logger logger = Logger.DEFAULT;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        OriginEventLogger eventLogger = new OriginEventLogger(connector);
        AnalyticsEventListener listener = new AnalyticsEventListener();
        // A null handle means registration was refused; "clx" is always tried first and "crash"
        // only after it fails.
        BookingHelpersKt handle = connector.registerListener("clx", listener);
        if (handle == null) {
            // Level 3 is Android's debug level, so this message is written only when debug logging
            // is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            // Fall back to the legacy origin used by older analytics SDKs
            handle = connector.registerListener("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // Null here means both origins were refused; the method returns before any handler is
        // built, so the proxy keeps its earlier delegate and handler.
        if (handle == null) {
            logger.warn(null, "Could not register Firebase Analytics listener; a listener is already registered.");
            return;
        }
        logger.debug("Registered Firebase Analytics listener.");
        BreadcrumbEventReceiver receiver = new BreadcrumbEventReceiver();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        BlockingEventLogger blockingLogger = new BlockingEventLogger(eventLogger);
        // Copying the pending handlers and swapping proxy.delegate and proxy.handler in one block
        // means any code that also locks proxy sees either the old state or the complete new one,
        // never a receiver missing the earlier handlers.
        synchronized (proxy) {
            // Hand the handlers collected before analytics was available over to the receiver
            Iterator<BreadcrumbHandler> it = ((ArrayList<BreadcrumbHandler>) proxy.pendingListeners).iterator();
            while (it.hasNext()) {
                receiver.registerBreadcrumbHandler(it.next());
            }
            // The same receiver and blocking logger are set on both the listener and the proxy, so
            // the two share one pair of handlers.
            listener.fallbackHandler = receiver;
            listener.primaryHandler = blockingLogger;
            proxy.delegate = receiver;
            proxy.handler = blockingLogger;
        }
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double d2) {
        return Rgb.a((Rgb) this.target, d2);
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public void onCancel() {
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation) this.target);
    }

    @Override // tasks.OnCompleteListener
    public void onComplete(ExceptionSource task) {
        LocationAwareClient.onLastLocation((LocationAwareClient) this.target, task);
    }

    @Override // tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        ((CameraWarningUpdater) this.target).invoke(obj);
    }

    @Override // androidx.window.extensions.core.util.function.Predicate
    public boolean test(Object obj) {
        // Used as a filter: each Pair is tested against the single SplitPairRule held in target.
        return EmbeddingAdapter.h((SplitPairRule) this.target, (Pair) obj);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // The Tracks value stays fixed in target while each listener arrives as the argument, so
        // every listener notified receives the same Tracks.
        SimpleBasePlayer.d((Tracks) this.target, (Player.Listener) obj);
    }
}
