/*
 * Runnable whose construction-time kind picks a static callback: nonzero runs it on a
 * TakePictureManager, and zero runs it on a CaptureNode$1.
 */
package androidx.camera.core.imagecapture;

public final class i_2 implements Runnable {
    public final int f;
    public final Object s;
    
    public i_2(Object target, int kind) {
        this.f = kind;
        this.s = target;
    }
    
    @Override
    public void run() {
        if (this.f != 0) {
            TakePictureManager.a((TakePictureManager)this.s);
        } else {
            CaptureNode$1.a((CaptureNode$1)this.s);
        }
    }
}
