/*
 * A Callable that, when enabled, builds an A_2 worker from the controller and settings. It queues
 * the worker on the controller's l_2 executor together with a new TaskCompletionSource. It returns
 * null in every case and does not wait, so call() shows nothing about whether the queued work
 * completes.
 */
package app.analytics;

import app.measurement.runner.TaskCompletionSource;

import androidx.camera.core.m;

import com.google.firebase.crashlytics.internal.common.A_2;
import com.google.firebase.crashlytics.internal.common.E_2;
import com.google.firebase.crashlytics.internal.common.U_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ReportingTask implements Callable {
        public final boolean enabled;
        public final E_2 controller;
        public final com.google.firebase.crashlytics.internal.settings.d_2 settings;

        public ReportingTask(boolean z, E_2 e2, com.google.firebase.crashlytics.internal.settings.d_2 settings) {
            this.enabled = z;
            this.controller = e2;
            this.settings = settings;
        }

        @Override
        public Object call() throws Exception {
            // When enabled is false, nothing is queued and call() just returns null.
            if (enabled) {
                final E_2 controller = this.controller;
                final com.google.firebase.crashlytics.internal.settings.d_2 settings = this.settings;
                final A_2 worker = new A_2(controller, settings);
                final ExecutorService diskWriteExecutor = U_2.a;
                final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
                final Executor executor = controller.l_2;
                executor.execute(new m(worker, executor, taskCompletionSource, 4));
            }
            return null;
        }
    }
