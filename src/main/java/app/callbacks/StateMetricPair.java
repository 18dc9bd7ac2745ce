/*
 * Holds a metric builder together with the application process state it was recorded in, so both
 * travel as the single argument of DispatchRunnable kind 0. Both fields are final and marked
 * non-null.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.g_2;

public final class StateMetricPair {
    public final g_2.b_2 metric;
    public final ApplicationProcessState processState;

    public StateMetricPair(@NonNull g_2.b_2 metric, @NonNull ApplicationProcessState processState) {
        this.metric = metric;
        this.processState = processState;
    }
}
