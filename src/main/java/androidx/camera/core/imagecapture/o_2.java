/*
 * Runnable that pairs a target with an argument and, by kind, passes them to one static callback.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

public final class o_2 implements Runnable {
    public final int f;
    public final Object A;
    public final Object s;
    
    public o_2(int kind, Object target, Object argument) {
        this.f = kind;
        this.s = target;
        this.A = argument;
    }
    
    @Override
    public void run() {
        // A nonzero kind delivers an ImageCaptureException to a take-picture request. Zero
        // delivers output file results for a processing request, the reverse pairing of class m.
        if (this.f != 0) {
            TakePictureRequest.a((TakePictureRequest)this.s, (ImageCaptureException)this.A);
        } else {
            ProcessingNode.a((ProcessingRequest)this.s, (ImageCapture.OutputFileResults)this.A);
        }
    }
}
