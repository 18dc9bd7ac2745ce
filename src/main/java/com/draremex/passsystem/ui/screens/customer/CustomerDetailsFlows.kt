package com.draremex.passsystem.ui.screens.customer

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.usecases.customer.CustomerUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Exposes one customer's record and profile image as flows, both keyed by the same customerId.
 */
class CustomerDetailsFlows(
    customerId: String,
    getCustomerFlowUseCase: CustomerUseCase,
    getCustomerProfileImageFlowUseCase: CustomerProfileImageSource
) {
    /**
     * A Flow that emits the current customer for the given customerId.
     */
    val customerFlow: Flow<EntityCustomer?> =
        getCustomerFlowUseCase.customerRepository.getCustomerFlow(customerId)

    /**
     * A Flow that emits the current profile image for the given customer,
     * or Loading while there is no customer.
     */
    val profileImageFlow: Flow<EntityProfileImage> = customerFlow.map {
        // A null customer gives Loading. Each non-null emission calls loadProfileImage again, and
        // each collector runs its own customerFlow collection.
        if (it == null) EntityProfileImage.Loading
        else getCustomerProfileImageFlowUseCase.loadProfileImage(it.bid, it.photoKey)
    }
}
