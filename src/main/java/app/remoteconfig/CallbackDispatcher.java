/*
 * Lets one object stand in for several callback interfaces: it keeps an integer kind and two
 * untyped references, and each callback casts them back and hands them to a handler. Only invoke
 * reads kind. The other methods assume owner and payload already hold the types they cast to.
 * onComplete records how a config fetch task ended in the fetch handler's status store, holding
 * that store's lock, and returns the same task so it can be chained.
 */
package app.remoteconfig;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioSink;

import app.measurement.runner.AppColors;
import app.measurement.runner.ExceptionSource;

import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.c;

import io.sentry.w_2;
import io.sentry.x_2;

import java.io.IOException;
import java.util.Date;

import sdk.pendo.io.models.GuideModel;

public final class CallbackDispatcher implements AppColors, ListenerSet.Event, FragmentResultListener, w_2.b_2, sdk.pendo.io.d6.a_2 {

    /**
     * Only invoke reads this: 1 selects the decoder-counters dispatch, and any other value selects
     * the audio-track-config dispatch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Must match the type each method casts it to; a mismatch raises ClassCastException when the
     * callback runs, not at construction.
     */
    public final Object payload;

    public CallbackDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    // Reads the next number as an int, falling back to a double and then to a long.
    @Override
    public Object e() throws IOException {
        x_2 reader = (x_2) payload;
        try {
            return reader.f.nextInt();
        } catch (Exception e) {
            try {
                return reader.f.nextDouble();
            } catch (Exception e1) {
                // If this last attempt also fails, its exception goes to the caller; the
                // exceptions from the first two attempts are dropped.
                return reader.f.nextLong();
            }
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        CustomerViewActivity.onDetailsResult((CustomerViewActivity) owner, (String) payload, requestKey, result);
    }

    @Override
    public void invoke(Object listener) {
        switch (kind) {
            case 1:
                DefaultAnalyticsCollector.y((AnalyticsListener.EventTime) owner, (DecoderCounters) payload, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.W((AnalyticsListener.EventTime) owner, (AudioSink.AudioTrackConfig) payload, (AnalyticsListener) listener);
                break;
        }
    }

    @Override
    public void run() {
        sdk.pendo.io.q8.b_2.i((sdk.pendo.io.q8.b_2) owner, (GuideModel) payload);
    }

    @Override
    public Object onComplete(ExceptionSource task) {
        ConfigFetchHandler handler = (ConfigFetchHandler) owner;
        Date fetchFinishTime = (Date) payload;
        c statusStore;
        // Three outcomes: success stores status -1 plus the finish time taken from payload, a
        // throttled failure stores 2, and any other failure with an exception stores 1. A failed
        // task whose getException returns null writes nothing.
        if (task.isSuccessful()) {
            c statusStore2 = handler.h;
            // The write is made while holding the monitor of the store's b field, so it is
            // serialized with other code that locks the same object.
            synchronized (statusStore2.b) {
                statusStore2.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchFinishTime.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    statusStore = handler.h;
                    synchronized (statusStore.b) {
                        statusStore.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    statusStore = handler.h;
                    synchronized (statusStore.b) {
                        statusStore.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The task comes back unchanged, so a continuation chained after this sees the same result
        // or failure.
        return task;
    }
}
