/*
 * Runnable that either runs SurfaceProcessorNode.c on its target (nonzero kind) or closes the
 * target as a SettableSurface (zero kind).
 */
package androidx.camera.core.processing;

public final class l implements Runnable {
    public final int f;
    public final Object s;
    
    public l(Object target, int kind) {
        this.f = kind;
        this.s = target;
    }
    
    @Override
    public void run() {
        if (this.f != 0) {
            SurfaceProcessorNode.c((SurfaceProcessorNode)this.s);
        } else {
            ((SurfaceEdge.SettableSurface)this.s).close();
        }
    }
}
