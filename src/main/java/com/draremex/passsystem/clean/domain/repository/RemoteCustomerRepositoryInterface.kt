/*
 * Declares suspending customer operations: one update and several reads at different levels of
 * detail, from a list up to a full record. Each takes a single parameter object and returns its
 * own result model, so callers must run them inside a coroutine.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.request.CustomerUpdateRequestParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.CustomerDetailsParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.CustomerDetailsResult
import com.draremex.passsystem.clean.domain.model.syncv2.customer.full.CustomerFullResult
import com.draremex.passsystem.clean.domain.model.syncv2.customer.list.CustomersListParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.list.CustomersListResult
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsResult
import com.draremex.passsystem.clean.domain.usecase.syncv2.GetCustomerFullUseCase

interface RemoteCustomerRepositoryInterface {

    /**
     * Returns Unit, so a caller learns nothing from the return value and sees only that the call
     * completed or threw.
     */
    suspend fun updateCustomerDetails(customerUpdateRequestParams: CustomerUpdateRequestParams): Unit

    suspend fun getCustomersList(params: CustomersListParams): CustomersListResult

    suspend fun getCustomerWithDocs(params: CustomerWithDocsParams): CustomerWithDocsResult

    suspend fun getCustomerDetails(params: CustomerDetailsParams): CustomerDetailsResult

    /**
     * Takes the nested Params type of GetCustomerFullUseCase rather than a domain params model, so
     * this interface depends on that use case class.
     */
    suspend fun getCustomerFull(params: GetCustomerFullUseCase.Params): CustomerFullResult

}
