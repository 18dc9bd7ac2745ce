/*
 * Runnable that, depending on kind, either closes a SurfaceOutput (nonzero) or calls
 * SettableSurface.d on a SurfaceEdge.SettableSurface target (zero).
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

public final class o_2 implements Runnable {
    public final int f;
    public final Object s;
    
    public o_2(final Object target, final int kind) {
        this.f = kind;
        this.s = target;
    }
    
    @Override
    public void run() {
        if (this.f != 0) {
            ((SurfaceOutput)this.s).close();
        }
        else {
            SurfaceEdge.SettableSurface.d((SurfaceEdge.SettableSurface)this.s);
        }
    }
}
