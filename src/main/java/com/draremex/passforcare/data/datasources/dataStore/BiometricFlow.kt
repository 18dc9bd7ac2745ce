/*
 * Wraps an upstream flow in one of two behaviours chosen by the constructor: reading the
 * biometrics flag from each preferences snapshot, or dropping leading values.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile

// Mode 0 maps preferences to the biometrics flag,
// mode 1 drops leading values while the predicate holds.
class BiometricFlow : Flow<Any?> {
    @JvmField val mode: Int
    @JvmField val upstream: Flow<Any?>
    /**
     * Holds the runtime in mode 0 and the predicate in mode 1; collect casts it by mode, so the
     * pair must match.
     */
    @JvmField val target: Any
    constructor(upstream: Flow<Any?>, runtime: DataStorePreferencesRuntime) {
        this.mode = 0
        this.upstream = upstream
        this.target = runtime
    }
    constructor(upstream: Flow<Any?>, predicate: suspend (Any?) -> Boolean) {
        this.mode = 1
        this.upstream = upstream
        this.target = predicate
    }
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (mode == 0) {
            (upstream as Flow<Preferences>).collect(BiometricFlowCollector(collector, target as DataStorePreferencesRuntime))
            // Without this return, mode 0 would also fall through to the dropWhile path.
            return
        }
        upstream.dropWhile(target as suspend (Any?) -> Boolean).collect(collector)
    }
}
