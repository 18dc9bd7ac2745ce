/*
 * A flow that reshapes each upstream value. With fromClass 0 it emits true when an OnlineStatus
 * reports wifi or cellular. With any other value it hands collection to a MappingCollector that
 * wraps the downstream collector.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passsystem.ui.screens.visit.compose.MappingCollector
import com.draremex.passsystem.ui.state.OnlineStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlow(private val upstream: Flow<Any?>, private val fromClass: Int) : Flow<Any?> {
    override suspend fun collect(flowCollector: FlowCollector<Any?>) {
        if (fromClass == 0) {
            upstream.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    flowCollector.emit(
                        ((value as OnlineStatus).wifi || value.cellular),
                    )
                }
            })
        } else {
            upstream.collect(MappingCollector(flowCollector))
        }
    }
}
