/*
 * Loads earlier PPE supply levels and the office PPE permission, then publishes them together as
 * one GetSupplies state through LiveData. getSuppliesWithPermission drives this path: it runs the
 * blocking getPreviousSupplies on the IO dispatcher, reads the permission, then posts the state.
 * Separately it holds the office and user stock being edited and the selected pager tab, which
 * callers read back through the JvmName accessors.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.data.entity.ppe.PpeStockLevels
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.domain.repository.LocalPermissionRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.ppe.GetPpeSuppliesV2UseCase
import com.draremex.passsystem.clean.presentation.base.BaseConnectivityViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PpeV2ViewModel(
    private val getPpeSuppliesUseCase: GetPpeSuppliesV2UseCase,
    private val localPermission: LocalPermissionRepositoryInterface
) :
    BaseConnectivityViewModel() {

    private val _ppeState = MutableLiveData<PpeV2State>()
    val ppeState: LiveData<PpeV2State> = _ppeState

    var currentOfficeStock: PpeStock? = null
    var currentUserStock: PpeStock? = null

    var currentViewPagerTab: Int = 0

    suspend fun getPpeOfficePermission() = localPermission.getOfficePpeStock()

    fun getPreviousSupplies(): PpeStockLevels? {
        // Blocks the calling thread until the use case reports a result; passing this scope means
        // runBlocking also waits for any child coroutines the use case launches in it.
        return runBlocking(Dispatchers.IO) {
            val deferred = CompletableDeferred<PpeStockLevels?>()

            getPpeSuppliesUseCase(
                scope = this,
                onResult = { result ->
                    deferred.complete(result)
                }
            )
            // Returns whatever onResult delivered, including null; if the callback never fires,
            // the caller stays blocked here.
            return@runBlocking deferred.await()
        }
    }

    fun getSuppliesWithPermission() {
        viewModelScope.launch {
            // Runs the blocking wait on the IO dispatcher so the main thread is not held.
            val result = withContext(Dispatchers.IO) { getPreviousSupplies() }
            val permission = getPpeOfficePermission()

            // Set on viewModelScope's main dispatcher; a null permission becomes Permission.NONE,
            // so Params always gets a non-null permission.
            _ppeState.value = PpeV2State.GetSupplies(
                Params(
                    result,
                    permission ?: Permission.NONE
                )
            )
        }
    }

    /**
     * Stores the stock in the field matching the tab type; passing null clears that tab's stock.
     */
    fun onUpdateCurrentStock(currentStock: PpeStock?, type: PpeSupplyType) {
        when (type) {
            PpeSupplyType.OFFICE -> {
                currentOfficeStock = currentStock
            }
            PpeSupplyType.USER -> {
                currentUserStock = currentStock
            }
        }
    }

    fun setCurrentPage(position: Int) {
        this.currentViewPagerTab = position
    }

    @JvmName("readCurrentUserStock")
    fun getCurrentUserStock() = currentUserStock

    @JvmName("readCurrentOfficeStock")
    fun getCurrentOfficeStock() = currentOfficeStock

    @JvmName("readCurrentViewPagerTab")
    fun getCurrentViewPagerTab() = currentViewPagerTab

}
