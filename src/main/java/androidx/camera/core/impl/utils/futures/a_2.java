/*
 * Resolver that lets CallbackToFutureAdapter bridge a stored future. attachCompleter hands that
 * future and the adapter's completer to Futures.c and returns what Futures.c returns.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.h;
import com.google.common.util.concurrent.r_2;

public final class a_2 implements CallbackToFutureAdapter.Resolver, h {
    public final r_2 f;
    public a_2(r_2 future) {
        this.f = future;
    }
    
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Futures.c(this.f, completer);
    }
}
