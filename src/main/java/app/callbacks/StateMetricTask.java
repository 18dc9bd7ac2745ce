/*
 * Single-purpose task that, when run, puts the stored metric into a new builder and hands it, with
 * the stored process state, to the owner's dispatch. It follows the same build-then-dispatch steps
 * as kind 0 of MetricTaskRunnable and ViewTaskRunnable, but with fixed types instead of a kind
 * switch.
 */
package app.callbacks;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.g_2;

import logging.PerfLogger;

public final class StateMetricTask implements Runnable {
    public final ScreenController owner;
    public final f_2 metric;
    public final ApplicationProcessState state;

    public StateMetricTask(ScreenController owner, f_2 metric, ApplicationProcessState state) {
        this.owner = owner;
        this.metric = metric;
        this.state = state;
    }

    @Override
    public final void run() {
        PerfLogger logger = ScreenController.LOGGER;
        ScreenController screenController = owner;
        f_2 value = metric;
        // Throws NullPointerException before any builder is made if owner is null.
        screenController.getClass();
        g_2.b_2 builder = g_2.D();
        builder.p();
        g_2.y(builder.s, value);
        screenController.dispatch(builder, state);
    }
}
