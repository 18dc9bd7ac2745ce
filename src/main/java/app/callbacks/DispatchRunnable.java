/*
 * Defers a two-argument call: it carries a kind, a target and one argument, and run() casts both
 * to the types that kind expects. Kind 0 unpacks a StateMetricPair and passes its metric and
 * process state to the screen controller's dispatch. Kinds 1 to 6 forward to library helpers, and
 * any other kind treats the pair as a login fragment and its form binding.
 */
package app.callbacks;

import android.graphics.Typeface;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.ui.binding.LoginFormBinding;

import com.draremex.passsystem.shared.login.CleanLoginFragment;
import com.google.common.util.concurrent.r_2;
import com.google.common.util.concurrent.v_2;

import logging.PerfLogger;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PerfLogger logger = ScreenController.LOGGER;
                ScreenController screenController = (ScreenController) this.target;
                // getClass() throws NullPointerException here if the target is null, before the
                // argument is unpacked.
                screenController.getClass();
                // The pair carries the metric and state captured when the task was built, so
                // dispatch sees those values rather than values read at run time.
                StateMetricPair stateMetricPair = (StateMetricPair) this.argument;
                screenController.dispatch(stateMetricPair.metric, stateMetricPair.processState);
                break;
            case 1:
                SurfaceRequest.f((Consumer) this.target, (Surface) this.argument);
                break;
            case 2:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                // The helper takes the string first and the surface second, the reverse of how
                // they are stored.
                DeferrableSurface.c((String) this.argument, deferrableSurface);
                break;
            case 3:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.target, (Typeface) this.argument);
                break;
            case 4:
                Util.b((v_2) this.target, (r_2) this.argument);
                break;
            case 5:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.argument);
                break;
            case 6:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) this.target, (VideoSize) this.argument);
                break;
            // Any kind outside 0 to 6 ends here, so a wrong kind surfaces as a ClassCastException
            // on the fragment cast.
            default:
                CleanLoginFragment.animateInViews((CleanLoginFragment) this.target, (LoginFormBinding) this.argument);
                break;
        }
    }
}
