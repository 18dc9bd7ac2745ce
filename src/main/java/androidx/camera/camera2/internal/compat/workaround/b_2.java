/*
 * A single Function type whose field a, fixed at construction, chooses which static call apply
 * forwards its input to.
 */
package androidx.camera.camera2.internal.compat.workaround;

import androidx.arch.core.util.Function;
import androidx.camera.video.internal.encoder.VideoEncoderConfig;
import androidx.camera.video.internal.encoder.VideoEncoderInfoImpl;

import java.util.List;

public final class b_2 implements Function {
    public final int a;
    
    public b_2(int kind) {
        this.a = kind;
    }
    
    @Override
    public Object apply(Object input) {
        // Kind 0 casts the input to a List for RequestMonitor.b, and any other kind casts it to a
        // VideoEncoderConfig.
        return switch (this.a) {
            case 0 -> RequestMonitor.b((List)input);
            default -> VideoEncoderInfoImpl.a((VideoEncoderConfig)input);
        };
    }
}
