/*
 * Builds a new ExecutionContext on every get() call by taking one instance from each of its four
 * sources, so the injection graph can create contexts on demand.
 */
package app.scheduling;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import app.modules.JobCallbackFactory;
import app.persistence.EventStore;
import app.sync.SyncGuard;

public final class ExecutionContextFactory implements Factory {

    public final Provider<Executor> executorProvider;
    public final Provider<EventStore> storeProvider;
    /**
     * Held as the concrete factory rather than a Provider; get() casts its result to JobCallback,
     * and any other type fails there with ClassCastException.
     */
    public final JobCallbackFactory callbackProvider;
    public final Provider<SyncGuard> sinkProvider;

    public ExecutionContextFactory(Provider<Executor> executorProvider, Provider<EventStore> storeProvider, JobCallbackFactory callbackProvider, Provider<SyncGuard> sinkProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.callbackProvider = callbackProvider;
        this.sinkProvider = sinkProvider;
    }

    @Override
    public final Object get() {
        // Every source is queried on each call, so two contexts share a dependency only when that
        // provider hands back the same instance.
        Executor executor = executorProvider.get();
        EventStore store = storeProvider.get();
        JobCallback callback = (JobCallback)callbackProvider.get();
        SyncGuard sink = sinkProvider.get();
        return new ExecutionContext(executor, store, callback, sink);
    }
}
