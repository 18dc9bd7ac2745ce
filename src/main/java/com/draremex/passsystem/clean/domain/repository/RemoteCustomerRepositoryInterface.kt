package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.request.CustomerUpdateRequestParams

interface RemoteCustomerRepositoryInterface {

    /**
     * Returns nothing, so a failed update can only surface as a thrown exception.
     */
    suspend fun updateCustomerDetails(customerUpdateRequestParams: CustomerUpdateRequestParams): Unit

}
