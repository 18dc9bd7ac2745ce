package com.draremex.passforcare.data.datasources.dataStore

import com.draremex.passsystem.ui.screens.task.TaskCompletionStateController
import com.draremex.passsystem.ui.screens.task.TaskCompletionStateControllerMapCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the upstream flow: mode 0 reads the intercom flag from preferences, any other mode maps for the task controller.
class MappingFlow(
    val upstream: Flow<Any?>,
    val target: Any,
    val mode: Int,
) : Flow<Any?> {
    /**
     * The cast of target runs on every collect, so a target of the wrong type for the mode fails
     * here with ClassCastException, not when the flow is built.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> upstream.collect(PreferenceEmitter(collector, target as DataStorePreferencesRuntime))
            else -> upstream.collect(
                TaskCompletionStateControllerMapCollector(collector, target as TaskCompletionStateController),
            )
        }
    }
}
