/*
 * Resolver that captures a future, a scheduled executor, an input object, a flag and a delay. When
 * attached, it passes all five with the completer to Futures.a.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.r_2;

import java.util.concurrent.ScheduledExecutorService;

public final class b_2 implements CallbackToFutureAdapter.Resolver {
    public final Object A;
    public final ScheduledExecutorService s;
    public final boolean X;
    public final r_2 f;
    public final long Y;
    
    /**
     * The constructor's argument order differs from the field order: delayMillis comes first and
     * is stored in Y.
     */
    public b_2(long delayMillis, ScheduledExecutorService executor, Object input, boolean flag, r_2 future) {
        this.f = future;
        this.s = executor;
        this.A = input;
        this.X = flag;
        this.Y = delayMillis;
    }
    
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The result of Futures.a is returned to the adapter unchanged.
        return Futures.a(this.f, this.s, this.A, this.X, this.Y, completer);
    }
}
