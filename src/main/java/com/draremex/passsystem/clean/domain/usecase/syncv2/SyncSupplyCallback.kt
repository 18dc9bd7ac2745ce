/*
 * Wraps a PpeSupplyType callback in a private class that forwards each value unchanged to its
 * delegate.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passforcare.domain.entities.PpeSupplyType

private class SyncSupplyCallback(
    val delegate: (PpeSupplyType) -> Unit
) : (PpeSupplyType) -> Unit {
    override fun invoke(supplyType: PpeSupplyType) {
        delegate.invoke(supplyType)
    }
}
