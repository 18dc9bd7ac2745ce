/*
 * Routes several callback interfaces to handlers. invoke chooses by kind, and the other methods
 * rely on how they cast owner and payload. The main logic is onComplete. It takes the finished
 * task that holds an HTTP connection to the real-time config backend and sets the service's b flag
 * for the attempt, clearing it afterwards. On a 200 response it updates the service before passing
 * the connection to j. Its finally block then either schedules another attempt or reports a
 * FirebaseRemoteConfigServerException. execute records dropped-event counts per backend.
 */
package app.remoteconfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.WindowMetrics;

import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.impl.Config;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitPlaceholderRule;
import androidx.window.extensions.core.util.function.Predicate;

import app.measurement.runner.ActivityResultHandler;
import app.measurement.runner.AppColors;
import app.measurement.runner.ExceptionSource;

import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.c;
import com.google.firebase.remoteconfig.internal.d_2;

import kotlin.jvm.functions.Function1;

import guard.SynchronizationGuard;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class RealtimeFetchTask implements AppColors, SynchronizationGuard.CriticalSection, Config.OptionMatcher, ListenerSet.Event, Predicate, SignatureWidget.OnSignatureListener, sdk.pendo.io.d6.e {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public RealtimeFetchTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onSignature() {
        // The bitmap is read from the widget when the callback fires and passed straight to the
        // owner function.
        SignatureWidget widget = (SignatureWidget) payload;
        Bitmap sig = widget.getSignature();
        ((Function1) owner).invoke(sig);
    }

    @Override
    public Object onComplete(ExceptionSource task) {
        HttpURLConnection httpURLConnection = null;
        long currentTimeMillis;
        d_2 realtimeFetchService = (d_2) owner;
        ExceptionSource httpURLConnectionTask = (ExceptionSource) payload;
        Integer num = null;

        try {
            // A failed connection task becomes an IOException, which is caught below while num is
            // still null; the finally block treats that as retryable.
            if (!httpURLConnectionTask.isSuccessful()) {
                throw new IOException(httpURLConnectionTask.getException());
            }
            synchronized (realtimeFetchService) {
                realtimeFetchService.b = true;
            }
            httpURLConnection = (HttpURLConnection) httpURLConnectionTask.getResult();
            num = httpURLConnection.getResponseCode();
            // Only a 200 response gets this state update; any other code falls through to the
            // finally block.
            if (num == 200) {
                synchronized (realtimeFetchService) {
                    realtimeFetchService.c = 8;
                }
                realtimeFetchService.o.d(0, c.f);
                realtimeFetchService.j(httpURLConnection).c();
            }
        } catch (IOException e) {
            // This catches failures both before and after the code is read: if getResponseCode
            // throws, num stays null, and if j or c throws, num is already 200.
            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
        } finally {
            // Close the stream, then either schedule a retry or report the failure.
            d_2.b(httpURLConnection);
            synchronized (realtimeFetchService) {
                realtimeFetchService.b = false;
            }
            // Trace: a null num gives a retry, and 200 always reaches h even when d_2.d(200) is
            // false. A code for which d_2.d is false skips h and reports an error instead.
            boolean shouldRetry = num == null || d_2.d(num); // no response or a retryable code
            if (shouldRetry) {
                currentTimeMillis = System.currentTimeMillis();
                realtimeFetchService.k(new Date(currentTimeMillis));
            }
            if (shouldRetry || num.intValue() == 200) {
                realtimeFetchService.h();
            } else {
                // The default message embeds the code through %d; for 403 it is replaced by the
                // result of d_2.f on the connection's error stream.
                String format = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", num);
                if (num.intValue() == 403) {
                    InputStream errorStream = httpURLConnection.getErrorStream();
                    format = d_2.f(errorStream);
                }
                FirebaseRemoteConfigServerException firebaseRemoteConfigServerException = new FirebaseRemoteConfigServerException(num.intValue(), format, FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR);
                // The exception carries CONFIG_UPDATE_STREAM_ERROR and is handed to g rather than
                // thrown.
                realtimeFetchService.g(firebaseRemoteConfigServerException);
            }
        }
        // Every path that completes normally returns a task holding null.
        return ActivityResultHandler.forResult(null);
    }

    @Override
    public void accept(Object usedAnonymization) {
        sdk.pendo.io.x7.i_2 anonymizationComplete = (sdk.pendo.io.x7.i_2) payload;
        Boolean bool = (Boolean) usedAnonymization;
        sdk.pendo.io.y8.a_2.p((sdk.pendo.io.y8.a_2) owner, anonymizationComplete, bool);
    }

    @Override
    public void invoke(Object listener) {
        // kind 3 expects a String payload, 4 an Exception, and any other value DecoderCounters;
        // owner is an event time in all three cases.
        switch (kind) {
            case 3:
                DefaultAnalyticsCollector.q((AnalyticsListener.EventTime) owner, (String) payload, (AnalyticsListener) listener);
                break;
            case 4:
                DefaultAnalyticsCollector.L((AnalyticsListener.EventTime) owner, (Exception) payload, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.l((AnalyticsListener.EventTime) owner, (DecoderCounters) payload, (AnalyticsListener) listener);
                break;
        }
    }

    @Override
    public boolean test(Object windowMetrics) {
        return EmbeddingAdapter.b((SplitPlaceholderRule) owner, (Context) payload, (WindowMetrics) windowMetrics);
    }

    @Override
    public Object execute() {
        app.scheduling.DateFormatter dropEvents = (app.scheduling.DateFormatter) owner;
        HashMap<String, Integer> aggregatedData = (HashMap<String, Integer>) payload;
        // Each entry maps a backend name to its dropped-event count, which is widened from int to
        // long. Every count is filed under the INVALID_PAYLOD reason, and an empty map records
        // nothing.
        for (Map.Entry<String, Integer> entry : aggregatedData.entrySet()) {
            String backendName = entry.getKey();
            long count = entry.getValue().intValue();
            dropEvents.metricsStore.recordLogEventDropped(count, LogEventDropped.Reason.INVALID_PAYLOD, backendName);
        }
        return null;
    }

    @Override
    public boolean onOptionMatched(Config.Option option) {
        return CaptureRequestOptions.Builder.a((CaptureRequestOptions.Builder) owner, (Config) payload, option);
    }
}
