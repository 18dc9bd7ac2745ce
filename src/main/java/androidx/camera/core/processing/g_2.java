/*
 * Runnable that only calls the static DefaultSurfaceProcessor.j and holds no state.
 */
package androidx.camera.core.processing;

public final class g_2 implements Runnable {
    @Override
    public void run() {
        DefaultSurfaceProcessor.j();
    }
}
