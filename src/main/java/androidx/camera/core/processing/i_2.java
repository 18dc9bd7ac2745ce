/*
 * Runnable with a three-way switch on kind. It either runs an image processor request with its
 * completer, runs an offline DRM license step, or forwards a task to the executor held by a g_2
 * object.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import app.tasks.SwitchRunnable;

import com.google.common.util.concurrent.v_2;
import com.google.firebase.concurrent.h$a;

public final class i_2 implements Runnable {
    public final int f;
    public final Object X;
    public final Object A;
    public final Object s;
    
    public i_2(final Object target, final Object argument, final Object extra, final int kind) {
        this.f = kind;
        this.s = target;
        this.A = argument;
        this.X = extra;
    }
    
    @Override
    public void run() {
        // Kind 0 goes to InternalImageProcessor.b and kind 1 goes to OfflineLicenseHelper.a. Any
        // other kind takes the middle branch.
        if (this.f == 0) {
            InternalImageProcessor.b((InternalImageProcessor)this.s, (ImageProcessor.Request)this.A, (CallbackToFutureAdapter.Completer)this.X);
        }
        else if (this.f != 1) {
            com.google.firebase.concurrent.g_2 service = (com.google.firebase.concurrent.g_2)this.s;
            h$a pending = (h$a)this.X;
            // The task in A and the pending h$a value in X are wrapped in a SwitchRunnable of kind
            // 8, which then runs on the executor in the object's field f.
            service.f.execute(new SwitchRunnable(8, (Runnable)this.A, pending));
        }
        else {
            // The session comes from A and the helper from s, so the order of the arguments
            // differs from the order of the fields.
            OfflineLicenseHelper.a((DrmSession)this.A, (OfflineLicenseHelper)this.s, (v_2)this.X);
        }
    }
}
