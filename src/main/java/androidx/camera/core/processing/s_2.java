/*
 * Runnable with a three-way switch on kind. It runs a surface processor node step for one edge and
 * map entry, runs an offline DRM license step, or forwards a task to the executor held by a g_2
 * object.
 */
package androidx.camera.core.processing;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.google.common.util.concurrent.v_2;
import com.google.firebase.concurrent.h$a;

import java.util.Map;

public final class s_2 implements Runnable {
    public final int f;
    public final Object A;
    public final Object s;
    public final Object X;
    
    public s_2(final Object target, final Object argument, final Object extra, final int kind) {
        this.f = kind;
        this.s = target;
        this.A = argument;
        this.X = extra;
    }
    
    @Override
    public void run() {
        if (this.f == 0) {
            SurfaceProcessorNode.a((SurfaceProcessorNode)this.s, (SurfaceEdge)this.A, (Map.Entry)this.X);
        }
        else if (this.f != 1) {
            com.google.firebase.concurrent.g_2 service = (com.google.firebase.concurrent.g_2)this.s;
            h$a pending = (h$a)this.X;
            // Any kind other than 0 and 1 wraps task A and pending X in an interop a_2 of kind 6
            // and runs it on the executor in field f.
            service.f.execute(new androidx.camera.camera2.interop.a_2(6, (Runnable)this.A, pending));
        }
        else {
            // Here X is the DRM session and A the v_2 value, which is the reverse of the roles in
            // processing i_2.
            OfflineLicenseHelper.c((DrmSession)this.X, (OfflineLicenseHelper)this.s, (v_2)this.A);
        }
    }
}
