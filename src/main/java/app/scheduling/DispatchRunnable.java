/*
 * Picks work at run time: each instance carries a target object and an integer kind, and run()
 * switches on the kind to cast the target and act on it. Most kinds hand the target to a static
 * helper of another class. Kind 0 queues a follow-up task on an execution context's sink, kind 12
 * gives up on a pending messaging request with a warning, and any unlisted value updates an
 * AppStartTrace the first time it runs. The target's type must fit its kind, because a mismatch
 * only fails when run() casts it.
 */
package app.scheduling;

import android.content.Context;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.biometric.BiometricFragment;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.core.view.ViewKt;
import androidx.room.InvalidationTracker;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;

import com.google.firebase.perf.metrics.AppStartTrace;

import app.functions.Action;
import app.messaging.ServiceConnector;
import app.tasks.ContextTask;

import sdk.pendo.io.views.custom.videoplayer.PendoYoutubePlayer;

/**
 * Runs one of several actions on its target, picked by {@code kind}.
 */
public final class DispatchRunnable implements Runnable
{
    /**
     * Values 0 to 13 have their own branch in run(); every other value, negative ones included,
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Nothing checks the pairing on construction: if the target's runtime type does not fit the
     * kind, run() throws ClassCastException at the cast.
     */
    public final Object target;
    
    public DispatchRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final ExecutionContext executionContext = (ExecutionContext)this.target;
                // The work is not done here; a ContextTask over the same context, with kind 4, is
                // passed to the context's sink to execute.
                executionContext.sink.execute(new ContextTask(executionContext, 4));
                break;
            }
            // Kinds 1 to 10 and 13 only cast the target and pass it to a static helper of the
            // named class; kind 11 instead calls a method on the target itself.
            case 1: {
                ComponentActivity.c((ComponentActivity)this.target);
                break;
            }
            case 2: {
                ComponentDialog.a((ComponentDialog)this.target);
                break;
            }
            case 3: {
                AppCompatDelegate.b((Context)this.target);
                break;
            }
            case 4: {
                BiometricFragment.g((BiometricFragment)this.target);
                break;
            }
            case 5: {
                SurfaceEdge.a((SurfaceEdge)this.target);
                break;
            }
            case 6: {
                ProcessCameraProvider.b((ProcessCameraProvider)this.target);
                break;
            }
            case 7: {
                AudioSource.l((AudioSource)this.target);
                break;
            }
            case 8: {
                ViewKt.a((Action)this.target);
                break;
            }
            case 9: {
                InvalidationTracker.a((InvalidationTracker)this.target);
                break;
            }
            case 10: {
                WindowAreaControllerImpl.b((WindowAreaPresentationSessionCallback)this.target);
                break;
            }
            case 11: {
                ((com.google.android.material.timepicker.d_2)this.target).b();
                break;
            }
            case 12: {
                final ServiceConnector.PendingRequest request = (ServiceConnector.PendingRequest)this.target;
                // Intent.getAction() may return null, which the concatenation prints as "null";
                // after logging, the request's completion is finished with a null result.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                request.completion.complete(null);
                break;
            }
            case 13: {
                PendoYoutubePlayer.b((PendoYoutubePlayer)this.target);
                break;
            }
            // Any kind outside 0 to 13 lands here, so the target must be an AppStartTrace.
            default: {
                final AppStartTrace appStartTrace = (AppStartTrace)this.target;
                // The field tested here is assigned straight away, so running again on the same
                // trace skips the whole block.
                if (appStartTrace.D0 == null) {
                    appStartTrace.D0 = new com.google.firebase.perf.util.i_2();
                    final com.google.firebase.perf.v1.i_2.b_2 q = com.google.firebase.perf.v1.i_2.Q();
                    q.v("_experiment_preDrawFoQ");
                    q.s(appStartTrace.b().f);
                    q.u(appStartTrace.b().c(appStartTrace.D0));
                    final com.google.firebase.perf.v1.i_2 n = q.n();
                    final com.google.firebase.perf.v1.i_2.b_2 x0 = appStartTrace.X;
                    x0.q(n);
                    appStartTrace.d(x0);
                    break;
                }
                break;
            }
        }
    }
}
