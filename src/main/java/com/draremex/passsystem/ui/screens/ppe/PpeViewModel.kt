/*
 * Keeps the PPE screen state in one StateFlow. The init block loads the permission and stocks on
 * the injected dispatcher. Later calls edit or post the working user or office stock. The UI reads
 * state and getStock, and edits go through updateStock before updateCurrentSupplies sends them.
 */
package com.draremex.passsystem.ui.screens.ppe

import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passforcare.domain.usecases.ppe.PostPPESuppliesUseCase
import com.draremex.passforcare.domain.usecases.ppe.PpeStockLevelsV2Holder
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PpeViewModel(
    internal val getPpeSuppliesUseCase: PpeStockLevelsV2Holder,
    internal val permissionRepository: PermissionsRepository,
    internal val postPpeSuppliesUseCase: PostPPESuppliesUseCase,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseConnectivityViewModel() {

    /**
     * Only code in this module can write here; the UI sees the read-only state view below.
     */
    internal val mutableState = MutableStateFlow(PpeState())
    val state = mutableState.asStateFlow()

    init {
        // Loads the permission and the current supplies into the state
        viewModelScope.launch(dispatcher) {
            // The flag is raised before the fetch and cleared after it, so isLoading stays true
            // for the whole load.
            mutableState.update { it.copy(isLoading = true) }
            // The permission and both stocks are fetched one after another on the injected
            // dispatcher, then published in one state update; working and backing stocks start
            // as the same value.
            getSuppliesWithPermission()
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    fun getStock(supplyType: PpeSupplyType): PpeStock? {
        return when (supplyType) {
            PpeSupplyType.USER -> state.value.userStock
            PpeSupplyType.OFFICE -> state.value.officeStock
        }
    }

    fun updateCurrentSupplies(supplyType: PpeSupplyType) {
        viewModelScope.launch {
            // Nothing is posted while the stock for this type is still null, for example before
            // the first load publishes it.
            val stock = getStock(supplyType) ?: return@launch
            postPpeSuppliesUseCase.run(PostPPESuppliesUseCase.Params(stock, supplyType))
                .onSuccess { onPostUpdateSuccess(supplyType) }
        }
    }

    /**
     * Replaces only the working stock; the backing stock for that type keeps the value it was
     * given at load.
     */
    fun updateStock(stock: PpeStock, supplyType: PpeSupplyType) {
        when (supplyType) {
            PpeSupplyType.USER -> mutableState.update { it.copy(userStock = stock) }
            PpeSupplyType.OFFICE -> mutableState.update { it.copy(officeStock = stock) }
        }
    }
}
