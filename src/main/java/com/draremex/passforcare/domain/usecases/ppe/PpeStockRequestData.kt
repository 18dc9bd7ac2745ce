/*
 * Maps each supply to a request item of display name and count, keeping order; empty lists stay
 * empty.
 */
package com.draremex.passforcare.domain.usecases.ppe

import com.draremex.passforcare.domain.entities.PpeStockRequestData
import com.draremex.passforcare.domain.entities.PpeSupply

fun List<PpeSupply>.toStockRequestData(): PpeStockRequestData =
    this.map { PpeStockRequestData.PpeSupplyItem(it.displayName, it.count) }
        .let { PpeStockRequestData(it) }
