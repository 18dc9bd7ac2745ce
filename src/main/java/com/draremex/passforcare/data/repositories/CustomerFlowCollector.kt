package com.draremex.passforcare.data.repositories

import app.data.DbCustomer
import app.mapping.dbCustomerToEntity
import com.draremex.passforcare.domain.entities.EntityCustomer

/**
 * Collector that maps an emitted DbCustomer to EntityCustomer and forwards it to the wrapped collector.
 */
class CustomerFlowCollector<T>(
    private val upstream: kotlinx.coroutines.flow.FlowCollector<EntityCustomer?>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value passes this cast and is forwarded as null. A non-null value that is not a
        // DbCustomer throws ClassCastException.
        val db = value as DbCustomer?
        val mapped = db?.let { dbCustomerToEntity(it) }
        upstream.emit(mapped)
    }
}
