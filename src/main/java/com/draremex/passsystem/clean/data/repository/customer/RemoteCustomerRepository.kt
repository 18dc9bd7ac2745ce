package com.draremex.passsystem.clean.data.repository.customer

import com.draremex.passsystem.clean.data.entity.request.CustomerUpdateRequestParams
import com.draremex.passsystem.clean.data.repository.network.posts.CustomerUpdatePost
import com.draremex.passsystem.clean.domain.repository.RemoteCustomerRepositoryInterface

class RemoteCustomerRepository(
    private val customerUpdatePostRequestBuilder: CustomerUpdatePost.RequestBuilder
) : RemoteCustomerRepositoryInterface {

    override suspend fun updateCustomerDetails(customerUpdateRequestParams: CustomerUpdateRequestParams) {
        // Hands the params to the builder's queue. Nothing is returned, so callers get no result
        // or error from here.
        customerUpdatePostRequestBuilder.queue(customerUpdateRequestParams)
    }
}
