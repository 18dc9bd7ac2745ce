/*
 * Defers a three-argument call chosen by kind. Kind 0 places the argument in a new metric builder
 * and dispatches it through the screen controller with the captured process state. Kind 1
 * registers an audio stream callback with its executor. Any other kind passes a view and a rect to
 * a fragment transition helper.
 */
package app.callbacks;

import android.graphics.Rect;
import android.view.View;

import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.FragmentTransitionImpl;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.g_2;
import com.google.firebase.perf.v1.i_2;

import java.util.concurrent.Executor;

import logging.PerfLogger;

public final class ViewTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * Argument order is target, argument, extra, then kind, matching MetricTaskRunnable.
     */
    public ViewTaskRunnable(Object target, Object argument, Object extra, int kind) {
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
                g_2.b_2 builder = g_2.D();
                builder.p();
                // This path writes its value with z(), where the other dispatch paths use y() or
                // A(), so each metric type has its own setter.
                g_2.z(builder.s, (i_2) this.argument);
                screenController.dispatch(builder, (ApplicationProcessState) this.extra);
                break;
            case 1:
                BufferedAudioStream.e((BufferedAudioStream) this.target, (AudioStream.AudioStreamCallback) this.argument, (Executor) this.extra);
                break;
            // Every kind other than 0 and 1 lands here and casts the target to
            // FragmentTransitionImpl.
            default:
                View view = (View) this.argument;
                Rect rect = (Rect) this.extra;
                DefaultSpecialEffectsController.i((FragmentTransitionImpl) this.target, view, rect);
                break;
        }
    }
}
