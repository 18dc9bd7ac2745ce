/*
 * Runnable that holds a target and three arguments and serves two separate deferred calls chosen
 * by kind. One dispatches a media source load event; the other runs a surface processor step that
 * takes a dynamic range, a map and a completer.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.util.Map;

public final class f_2 implements Runnable {
    public final int f;
    public final Object A;
    public final Object X;
    public final Object Y;
    public final Object s;

    /**
     * argument, extra and extra2 map to A, X and Y. Their runtime types must match the cast in the
     * chosen branch, or run throws ClassCastException.
     */
    public f_2(final Object target, final Object argument, final Object extra, final Object extra2, final int kind) {
        this.f = kind;
        this.s = target;
        this.A = argument;
        this.X = extra;
        this.Y = extra2;
    }
    
    @Override
    public void run() {
        if (this.f != 0) {
            MediaSourceEventListener.EventDispatcher.c((MediaSourceEventListener.EventDispatcher)this.s, (MediaSourceEventListener)this.A, (LoadEventInfo)this.X,
                    (MediaLoadData)this.Y);
        }
        else {
            DefaultSurfaceProcessor.d((DefaultSurfaceProcessor)this.s, (DynamicRange)this.A, (Map)this.X, (CallbackToFutureAdapter.Completer)this.Y);
        }
    }
}
