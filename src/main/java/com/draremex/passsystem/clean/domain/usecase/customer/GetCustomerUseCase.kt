package com.draremex.passsystem.clean.domain.usecase.customer

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.MissingFromDatabaseException
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase

class GetCustomerUseCase(
    private var getOfficeBidUseCase: GetOfficeBidUseCase,
    private var repositoryCustomer: CustomerRepository
) {
    suspend fun get(customerBid: String, forceLocal: Boolean): CustomerEntity {
        // Any failure to read the office bid is reported as MissingFromDatabaseException; the
        // original error is dropped.
        val officeBid = when (val officeBidResult = getOfficeBidUseCase.run()) {
            is Result.Failure -> throw MissingFromDatabaseException()
            is Result.Success -> officeBidResult.successType
        }
        // Errors are thrown, not returned; a Left without an exception becomes a generic
        // Exception.
        return when (
            val qr = repositoryCustomer.fetchCustomer(
                officeBid,
                customerBid,
                forceLocal,
                null
            )
        ) {
            is Either.Right -> qr.value.toCustomerEntity()
            is Either.Left -> throw qr.value.exception ?: Exception("Unknown error occurred")
        }
    }
}
