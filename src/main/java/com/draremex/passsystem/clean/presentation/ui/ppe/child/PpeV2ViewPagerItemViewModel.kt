/*
 * Drives one PPE stock page by posting that page's current supplies and checking whether they
 * differ from the previous ones, reporting progress through a single LiveData state. The fragment
 * must call setSupplyTypeFromBundle before updateCurrentSupplies, which sends the supplies stamped
 * with a time and moves the state to Loading, then to Success.Start, and 3000 ms later to
 * Success.Finish, or to Error. validate reports Valid or Invalid through that same state, so its
 * result replaces any update state.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe.child

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.domain.usecase.DelayUseCase
import com.draremex.passsystem.clean.domain.usecase.ppe.PostPPESuppliesV2UseCase
import com.draremex.passsystem.clean.domain.usecase.ppe.PpeSuppliesChangedVerificationUseCase
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeSupplyType
import com.draremex.passsystem.clean.utils.currentTime
import org.joda.time.DateTime

class PpeV2ViewPagerItemViewModel(
    private val postPPESuppliesV2UseCase: PostPPESuppliesV2UseCase,
    private val delayUseCase: DelayUseCase,
    private val ppeSuppliesChangedVerificationUseCase: PpeSuppliesChangedVerificationUseCase
) : ViewModel() {

    private val _state = MutableLiveData<PpeV2ViewPagerItemState>()
    val state: LiveData<PpeV2ViewPagerItemState>
        get() = _state

    lateinit var supplyType: PpeSupplyType
        internal set
    var currentStock: PpeStock? = null
    var previousStock: PpeStock? = null

    fun setSupplyTypeFromBundle(bundle: Bundle?) {
        // This throws if the bundle is null or if the value under the key is missing or is not a
        // PpeSupplyType; the key matches the one the pager adapter writes.
        supplyType = bundle?.getSerializable("KEY_PPE_SUPPLY_TYPE") as? PpeSupplyType
            ?: throw NullPointerException("PpeSupply Type")
    }

    /**
     * supplyType is lateinit, so calling this before setSupplyTypeFromBundle throws; when
     * currentStock is null the posted stock carries null supplies.
     */
    fun updateCurrentSupplies(time: DateTime = currentTime()) {
        _state.value = PpeV2ViewPagerItemState.Update.Loading
        postPPESuppliesV2UseCase.invoke(viewModelScope, PostPPESuppliesV2UseCase.Params(
            PpeStock(
                time,
                currentStock?.supplies
            ),
            supplyType
        )) {
            if (it.errorResponse == null) {
                _state.value = PpeV2ViewPagerItemState.Update.Success.Start(it.lastUpdateAt)
                // The delay runs in viewModelScope, so clearing the ViewModel cancels it and
                // Finish is never emitted.
                delayUseCase.invoke(viewModelScope, 3000L) {
                    _state.value = PpeV2ViewPagerItemState.Update.Success.Finish
                }
            } else {
                // A missing error message becomes an empty string rather than null.
                _state.value = PpeV2ViewPagerItemState.Update.Error(it.errorResponse?.error ?: "")
            }
        }
    }

    fun validate() {
        // The pair is ordered (current, previous), and either side may be null when that stock is
        // unset.
        ppeSuppliesChangedVerificationUseCase.invoke(
            viewModelScope,
            Pair(currentStock?.supplies, previousStock?.supplies)
        ) { valid ->
            _state.value = if (valid) PpeV2ViewPagerItemState.UpdateVerification.Valid else PpeV2ViewPagerItemState.UpdateVerification.Invalid
        }
    }
}
