/*
 * Sets loading, then posts a new stock for the given type. The stock is stamped with the current
 * time and carries the supplies from getStock, or an empty list. On success the follow-up runs in
 * a new coroutine; on failure loading is simply cleared.
 */
package com.draremex.passsystem.ui.screens.ppe

import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passforcare.domain.usecases.ppe.PostPPESuppliesUseCase
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import org.joda.time.DateTime

internal suspend fun PpeViewModel.updateCurrentSupplies(supplyType: PpeSupplyType) {
    mutableState.updateAndGet {
        it.copy(isLoading = true)
    }

    val newPpeStock = PpeStock(
        lastUpdatedAt = DateTime.now(),
        supplies = getStock(supplyType)?.supplies ?: emptyList()
    )

    val result = postPpeSuppliesUseCase.run(
        PostPPESuppliesUseCase.Params(
            ppeStock = newPpeStock,
            type = supplyType
        )
    )

    if (result.isSuccess) {
        // Launched separately in viewModelScope, so the three-second banner delay does not hold
        // this call.
        viewModelScope.launch { onPostUpdateSuccess(supplyType) }
    } else {
        mutableState.updateAndGet {
            it.copy(isLoading = false)
        }
    }
}
