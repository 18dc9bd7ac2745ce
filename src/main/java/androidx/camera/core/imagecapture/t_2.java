/*
 * Runnable that passes a stored int to a static method on either a camera controller or a
 * take-picture request.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.view.CameraController;

public final class t_2 implements Runnable {
    public final int f;
    public final Object A;
    public final int s;
    
    public t_2(final Object target, final int value, final int kind) {
        this.f = kind;
        this.A = target;
        this.s = value;
    }
    
    @Override
    public void run() {
        // A nonzero kind calls CameraController.c and zero calls TakePictureRequest.e, so the
        // target must match the chosen branch's cast.
        if (this.f != 0) {
            CameraController.c((CameraController)this.A, this.s);
        } else {
            TakePictureRequest.e((TakePictureRequest)this.A, this.s);
        }
    }
}
