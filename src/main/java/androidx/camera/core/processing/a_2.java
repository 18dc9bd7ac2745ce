/*
 * Runnable bound to a DefaultSurfaceProcessor that runs one of two static handlers on it with a
 * stored argument, chosen by kind.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

public final class a_2 implements Runnable {
    public final int f;
    public final Object A;
    public final DefaultSurfaceProcessor s;
    
    public a_2(final DefaultSurfaceProcessor processor, final Object argument, final int kind) {
        this.f = kind;
        this.s = processor;
        this.A = argument;
    }
    
    @Override
    public void run() {
        // A nonzero kind passes A as a SurfaceOutput to DefaultSurfaceProcessor.g. Zero passes A
        // as a pending snapshot to DefaultSurfaceProcessor.a.
        if (this.f != 0) {
            DefaultSurfaceProcessor.g(this.s, (SurfaceOutput)this.A);
        }
        else {
            DefaultSurfaceProcessor.a(this.s, (AutoValue_DefaultSurfaceProcessor_PendingSnapshot)this.A);
        }
    }
}
