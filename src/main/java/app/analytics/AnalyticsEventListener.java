/*
 * Receives analytics messages holding an event name and an optional params bundle, logs each one,
 * and forwards named events to one of two sinks. The params entry "_o" picks the sink: "clx" goes
 * to primaryHandler, and any other value, or no value, goes to fallbackHandler. Both sinks are
 * public fields set from outside, and a null sink drops the event.
 */
package app.analytics;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Locale;

import events.EventSink;
import events.FallbackEventSink;
import events.PrimaryEventSink;

public class AnalyticsEventListener {

        public PrimaryEventSink primaryHandler;
        public FallbackEventSink fallbackHandler;

        public final void onAnalyticsMessage(
                int eventType, @Nullable Bundle extras) {
            Locale locale = Locale.US;
            String message = "Analytics listener received message. ID: " + eventType + ", Extras: "
                    + extras;
            // Level 2 is Log.VERBOSE, so the message is printed only when verbose logging is
            // enabled for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }

            if (extras == null) {
                return;
            }
            final String name = extras.getString("name");
            if (name == null) {
                return;
            }
            Bundle params = extras.getBundle("params");
            // A missing params bundle becomes an empty one, so the "_o" lookup below returns null
            // and the event goes to the fallback sink.
            if (params == null) {
                params = new Bundle();
            }

            EventSink sink;
            if ("clx".equals(params.getString("_o"))) {
                sink = primaryHandler;
            } else {
                sink = fallbackHandler;
            }

            if (sink != null) {
                sink.record(name, params);
            }
        }

    }
