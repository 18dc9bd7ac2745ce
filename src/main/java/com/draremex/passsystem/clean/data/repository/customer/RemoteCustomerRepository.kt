/*
 * Serves customer data to the remote-facing interface in three ways. Updates are queued through
 * the request builder. The customers list and the customer with documents are fetched from the
 * sync API and converted by their mappers. Details and the full customer are loaded and stored by
 * the customer repository, and the stored copy is then read back. Repository failures become
 * ErrorResponse values inside the result objects, and nothing is thrown.
 */
package com.draremex.passsystem.clean.data.repository.customer

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.data.component.network.SyncV3Api
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.request.CustomerUpdateRequestParams
import com.draremex.passsystem.clean.data.mapper.syncv2.CustomerWithDocsResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.CustomersListResultDataToDomainMapper
import com.draremex.passsystem.clean.data.repository.network.posts.CustomerUpdatePost
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.CustomerDetailsParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.CustomerDetailsResult
import com.draremex.passsystem.clean.domain.model.syncv2.customer.full.CustomerFullResult
import com.draremex.passsystem.clean.domain.model.syncv2.customer.list.CustomersListParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.list.CustomersListResult
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsResult
import com.draremex.passsystem.clean.domain.repository.RemoteCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.customer.toCustomerEntity
import com.draremex.passsystem.clean.domain.usecase.syncv2.GetCustomerFullUseCase
import com.draremex.passsystem.shared.ErrorResponse

/**
 * Combines the direct sync API and mappers with the customer repository, so the result types are
 * built in two different ways depending on the method.
 */
class RemoteCustomerRepository(
    private val customerUpdatePostRequestBuilder: CustomerUpdatePost.RequestBuilder,
    private val syncV3Api: SyncV3Api,
    private val customersListResultDataToDomainMapper: CustomersListResultDataToDomainMapper,
    private val customerWithDocsResultDataToDomainMapper: CustomerWithDocsResultDataToDomainMapper,
    private val customerRepository: CustomerRepository,
) : RemoteCustomerRepositoryInterface {

    /**
     * Returns as soon as the params are handed to the builder's queue, so no result or error
     * reaches the caller.
     */
    override suspend fun updateCustomerDetails(customerUpdateRequestParams: CustomerUpdateRequestParams) {
        customerUpdatePostRequestBuilder.queue(customerUpdateRequestParams)
    }

    /**
     * A null token is sent as an empty string. getCustomerWithDocs passes its token unchanged.
     */
    override suspend fun getCustomersList(params: CustomersListParams): CustomersListResult =
        customersListResultDataToDomainMapper.map(
            syncV3Api.getCustomersList(params.etag, params.token ?: "", params.officeBid)
        )

    override suspend fun getCustomerWithDocs(params: CustomerWithDocsParams): CustomerWithDocsResult =
        customerWithDocsResultDataToDomainMapper.map(
            syncV3Api.getCustomerWithDocs(params.etag, params.token, params.officeBid, params.customerBid)
        )

    /**
     * The details are fetched and stored by the customer repository (its token is the office bid);
     * the stored customer is returned.
     */
    override suspend fun getCustomerDetails(params: CustomerDetailsParams): CustomerDetailsResult =
        when (val result = customerRepository.getCustomerDetails(params.officeBid, params.customerBid)) {
            is Either.Left -> CustomerDetailsResult(errorResponse = result.value.toErrorResponse())
            is Either.Right -> CustomerDetailsResult(
                shouldSkip = false,
                customerEntity = storedCustomer(params.officeBid, params.customerBid)
            )
        }

    /**
     * The full customer (details, documents, ad hoc tasks, care plan) is fetched and stored by the
     * customer repository; the stored customer is returned.
     */
    override suspend fun getCustomerFull(params: GetCustomerFullUseCase.Params): CustomerFullResult {
        // Any value handed to the callback is treated as a failure. The variable is read only
        // after updateFull returns, so only a callback made before that return affects the result.
        var failure: SyncResult2? = null
        customerRepository.updateFull(params.customerLite.bid, params.officeBid) { result ->
            failure = result
        }
        // Returns early on a reported failure, so the stored customer is not read.
        failure?.let { return CustomerFullResult(errorResponse = it.toErrorResponse()) }
        // On success customerEntity can still be null if reading the stored customer fails or
        // finds nothing.
        return CustomerFullResult(customerEntity = storedCustomer(params.officeBid, params.customerLite.bid))
    }

    /**
     * getOrNull turns a failed read into null, so the read error is dropped rather than reported.
     */
    private suspend fun storedCustomer(officeBid: String, customerBid: String): CustomerEntity? =
        customerRepository.getCustomer(officeBid, customerBid, true, null).getOrNull()?.toCustomerEntity()

    /**
     * When the result has no exception, one is built from its message, so the ErrorResponse always
     * carries an exception.
     */
    private fun SyncResult2.toErrorResponse() = ErrorResponse(exception ?: Exception(message), message)
}
