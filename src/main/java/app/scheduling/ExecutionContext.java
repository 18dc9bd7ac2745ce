/*
 * Bundles the four collaborators a scheduled job uses, an executor, an event store, a job callback
 * and a sync guard, supplied through constructor injection and exposed as final fields.
 */
package app.scheduling;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import app.persistence.EventStore;
import app.sync.SyncGuard;

public class ExecutionContext {
    public final EventStore store;
    public final JobCallback callback;
    /**
     * DispatchRunnable's kind 0 submits its follow-up ContextTask through this field.
     */
    public final SyncGuard sink;
    public final Executor executor;

    @Inject
    public ExecutionContext(Executor executor, EventStore eventStore, JobCallback callback, SyncGuard sink) {
        this.executor = executor;
        this.store = eventStore;
        this.callback = callback;
        this.sink = sink;
    }

}
