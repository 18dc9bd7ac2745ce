/*
 * Bundles two objects and a kind tag into one callback implementing several listener and factory
 * interfaces, each method casting first and second to the types that interface expects. Kind
 * changes behaviour only in invoke; the other methods ignore it, so each instance must be used
 * through the method matching the layout it was built with. For example, create expects a trace
 * name and a component as ComponentRegistrarWrapper supplies them, while onRefresh expects a URL
 * and a binding as the two-argument constructor stores them.
 */
package support;

import composeupdaters.Component;
import composeupdaters.ComponentContainer;
import composeupdaters.ComponentFactory;

import android.os.Trace;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draremex.passsystem.clean.presentation.ui.webview.AuthWebViewFragment;

import handlers.EventTarget;

import io.sentry.Baggage;
import io.sentry.Q_2;
import io.sentry.SentryOptions;
import io.sentry.o_2;

import java.util.concurrent.ConcurrentHashMap;

import app.ui.binding.WebRefreshBinding;

import sdk.pendo.io.compose.m;
import sdk.pendo.io.models.GuideModel;

import v4.ActivityResultHandler;
import v4.DropDownModel;

public final class DelegatingCallback implements ComponentFactory, ListenerSet.Event, SwipeRefreshLayout.OnRefreshListener, sdk.pendo.io.d6.e, sdk.pendo.io.d6.a_2 {

    /**
     * Read only by invoke, where 1 selects the playback-error path and any other value the generic
     * exception path; the binding constructor sets 3.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DelegatingCallback(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                // Kind 1 passes the event time and the PlaybackException together with the
                // listener being notified.
                DefaultAnalyticsCollector.k0((AnalyticsListener.EventTime) this.first, (PlaybackException) this.second, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.s0((AnalyticsListener.EventTime) this.first, (Exception) this.second, (AnalyticsListener) obj);
                return;
        }
    }

    @Override
    public void run() {
        sdk.pendo.io.q8.b_2.c((sdk.pendo.io.q8.b_2) this.first, (GuideModel) this.second);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        AuthWebViewFragment.loadUrlIntoWebView((WebRefreshBinding) this.second, (String) this.first);
    }

    public void applyTraceHeaders(Q_2 propagationContext) {
        // A missing baggage is created and stored back on the propagation context, so later calls
        // reuse the same one.
        Baggage baggage = propagationContext.c;
        SentryOptions options = (SentryOptions) this.first;
        if (baggage == null) {
            baggage = new Baggage(options.i);
            propagationContext.c = baggage;
        }
        // Only a baggage that is still mutable gets filled, and it is frozen afterwards
        if (baggage.mutable) {
            o_2 scope = (o_2) this.second;
            Q_2 context = scope.m();
            DropDownModel user = scope.h();
            ActivityResultHandler replayId = scope.l();
            baggage.set("sentry-trace_id", context.a.toString());
            baggage.set("sentry-public_key", options.f.a().b);
            baggage.set("sentry-release", options.o);
            // The environment comes from the options, which fall back to "production" when none is set.
            baggage.set("sentry-environment", options.getEnvironment());
            // The replay id is added only when the scope reports one other than EMPTY; otherwise
            // that key is left unset.
            if (!ActivityResultHandler.EMPTY.equals(replayId)) {
                baggage.set("sentry-replay_id", replayId.toString());
            }
            // The segment prefers the user's own field, then a "segment" entry in its data map,
            // and stays null when there is no user or neither is set; a user with segment null and
            // data {segment=vip} yields "vip".
            String segment = null;
            if (user != null) {
                String userSegment = user.segment;
                if (userSegment == null) {
                    ConcurrentHashMap data = user.data;
                    segment = data != null ? (String) data.get("segment") : null;
                } else {
                    segment = userSegment;
                }
            }
            baggage.set("sentry-user_segment", segment);
            // Transaction, sample rate and sampled are set to null here rather than filled.
            baggage.set("sentry-transaction", null);
            baggage.set("sentry-sample_rate", null);
            baggage.set("sentry-sampled", null);
            // Once frozen, a second call with the same context leaves these values as they are,
            // even if the scope has changed since.
            baggage.mutable = false;
        }
    }

    @Override // composeupdaters.ComponentFactory
    public Object create(ComponentContainer container) {
        String str = (String) this.first;
        Component component = (Component) this.second;
        try {
            // endSection in finally closes the section even when the wrapped factory throws,
            // keeping begin and end paired on this thread.
            Trace.beginSection(str);
            // The original component's factory does the real creation; this wrapper only adds the
            // trace section around it.
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public void accept(Object obj) {
        EventTarget target = (EventTarget) this.second;
        sdk.pendo.io.f7.a_2 event = (sdk.pendo.io.f7.a_2) obj;
        m.a_2.b((m.a_2) this.first, target, event);
    }

    /**
     * Stores the URL in first and the binding in second, the order onRefresh reads them in.
     */
    public DelegatingCallback(WebRefreshBinding binding, String url) {
        this.kind = 3;
        this.second = binding;
        this.first = url;
    }
}
