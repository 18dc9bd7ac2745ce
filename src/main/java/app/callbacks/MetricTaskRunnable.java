/*
 * Defers a three-argument call chosen by kind. Kind 0 puts a network request metric into a fresh
 * builder and dispatches it through the screen controller with the captured process state. Kinds 1
 * and 2 forward to camera recording and offline licence helpers. Any other kind passes a SQL
 * string and its bind arguments to a query interceptor helper.
 */
package app.callbacks;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.Recorder;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.room.QueryInterceptorDatabase;

import com.google.common.util.concurrent.v_2;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.g_2;

import logging.PerfLogger;

public final class MetricTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * The kind comes last, after the three objects, unlike DispatchRunnable.
     */
    public MetricTaskRunnable(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PerfLogger logger = ScreenController.LOGGER;
                ScreenController screenController = (ScreenController) this.target;
                screenController.getClass();
                // A new builder is made on every run, and p() is called on it before the metric is
                // written into its s field; StateMetricTask and ViewTaskRunnable use the same
                // order.
                g_2.b_2 builder = g_2.D();
                builder.p();
                g_2.A(builder.s, (NetworkRequestMetric) this.argument);
                screenController.dispatch(builder, (ApplicationProcessState) this.extra);
                break;
            case 1:
                Recorder.e((Recorder) this.target, (SurfaceRequest) this.argument, (Timebase) this.extra);
                break;
            case 2:
                // The stored extra is passed first here, ahead of the target and the argument.
                OfflineLicenseHelper.e((DrmSession) this.extra, (OfflineLicenseHelper) this.target, (v_2) this.argument);
                break;
            default:
                QueryInterceptorDatabase.h((QueryInterceptorDatabase) this.target, (String) this.argument, (Object[]) this.extra);
                break;
        }
    }
}
