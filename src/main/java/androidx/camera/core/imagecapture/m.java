/*
 * Runnable that carries a target and an argument and passes both to one of two static completion
 * callbacks selected by kind.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

public final class m implements Runnable {
    public final int f;
    public final Object A;
    public final Object s;
    
    public m(int kind, Object target, Object argument) {
        this.f = kind;
        this.s = target;
        this.A = argument;
    }
    
    @Override
    public void run() {
        // A nonzero kind reports saved output file results to a take-picture request. Zero reports
        // a capture exception against a processing request.
        if (this.f != 0) {
            TakePictureRequest.b((TakePictureRequest)this.s, (ImageCapture.OutputFileResults)this.A);
        } else {
            ProcessingNode.g((ProcessingRequest)this.s, (ImageCaptureException)this.A);
        }
    }
}
