/*
 * Wraps a source flow and, on each collection, routes its values through a mapping collector
 * chosen by kind: 0 for unread communications, 1 for customers, and any other value for visit
 * state. Because of the unchecked casts, source elements must match the chosen collector's input
 * type.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passsystem.ui.screens.visit.VisitStateMapCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class MappingFlow(
    private val source: Flow<Any?>,
    private val kind: Int
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> source.collect(UnReadCommunicationsCollector(collector) as FlowCollector<Any?>)
            1 -> source.collect(CustomerFlowMapCollector(collector) as FlowCollector<Any?>)
            else -> source.collect(VisitStateMapCollector(collector) as FlowCollector<Any?>)
        }
    }
}
