/*
 * Looks up the customer by bid and, only once that succeeds, the office bid, then publishes the
 * customer's uuid and bid with the office bid as one CustomerBidAndOfficeBid in a StateFlow that
 * starts as null. The second lookup runs inside the first one's success callback, and both run in
 * viewModelScope, so they stop when the ViewModel is cleared. A failure at either step is logged
 * and leaves the flow as it was.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage.model.CustomerBidAndOfficeBid
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Finds what the care package (OfflineCpmActivity) needs: the customer's uuid and bid and the
 * office bid. Stays null until both are known.
 */
class CarePackageViewModel(
    private val getCustomer: GetCustomer,
    private val getOfficeBidUseCase: GetOfficeBidUseCase,
    private val logger: Logger
) : ViewModel() {

    private val mutableCustomerBidAndOfficeBid = MutableStateFlow<CustomerBidAndOfficeBid?>(null)
    val customerBidAndOfficeBid: StateFlow<CustomerBidAndOfficeBid?> = mutableCustomerBidAndOfficeBid

    /**
     * Runs on every call without checking whether a value is already set, so each resume repeats
     * both lookups and overwrites the value on success. An empty bid is passed on as it is.
     */
    fun resume(customerBid: String) {
        getCustomer(viewModelScope, customerBid) { customerResult ->
            customerResult.result(
                { customer ->
                    getOfficeBidUseCase(viewModelScope) { officeResult ->
                        officeResult.result(
                            { officeBid ->
                                mutableCustomerBidAndOfficeBid.value =
                                    CustomerBidAndOfficeBid(customer.uuid, customer.bid, officeBid)
                            },
                            { error -> logger.e(CarePackageViewModel::class.java, error) }
                        )
                    }
                },
                { error -> logger.e(CarePackageViewModel::class.java, error) }
            )
        }
    }
}
