/*
 * Function that builds a new DefaultSurfaceProcessor from the DynamicRange given as input, making
 * one instance per call.
 */
package androidx.camera.core.processing;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;

public final class h implements Function {
    @Override
    public final Object apply(Object input) {
        return new DefaultSurfaceProcessor((DynamicRange)input);
    }
}
