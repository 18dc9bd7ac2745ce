/*
 * Abstract base for flow collectors that leaves emit to subclasses.
 */
package com.draremex.passforcare.data.repositories

import kotlinx.coroutines.flow.FlowCollector

abstract class FlowCollectorStub<in T> : FlowCollector<T> {
    abstract override suspend fun emit(value: T)
}
