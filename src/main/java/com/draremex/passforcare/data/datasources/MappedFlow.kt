/*
 * Wraps an upstream flow and chooses, each time it is collected, which collector transforms the
 * values, based on the mode number. Mode 0 uses BookingItemsFlowCollector with a
 * DataSourceDatabaseBooking handler. Mode 1 uses DataStoreUserDetailsCollector with a preferences
 * key. Any other mode uses TaskStateFlowCollector with a TaskStateController. The argument must
 * suit the mode.
 */
package com.draremex.passforcare.data.datasources

import androidx.datastore.preferences.core.Preferences
import com.draremex.passforcare.data.datasources.dataStore.DataStoreUserDetailsCollector
import com.draremex.passsystem.ui.screens.task.TaskStateController
import com.draremex.passsystem.ui.screens.task.TaskStateFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class MappedFlow<T, R>(
    private val upstream: Flow<T>,
    private val argument: Any?,
    private val mode: Int,
) : Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        // The argument is cast only here, so an argument that does not match the mode fails when
        // the flow is collected, not when it is built.
        when (mode) {
            0 -> upstream.collect(
                BookingItemsFlowCollector(
                    downstream = collector as FlowCollector<Any?>,
                    handler = argument as DataSourceDatabaseBooking
                )
            )
            1 -> upstream.collect(
                DataStoreUserDetailsCollector(
                    downstream = collector,
                    prefKey = argument as Preferences.Key<Any?>
                )
            )
            else -> upstream.collect(
                TaskStateFlowCollector(
                    downstream = collector,
                    controller = argument as TaskStateController
                )
            )
        }
    }
}
