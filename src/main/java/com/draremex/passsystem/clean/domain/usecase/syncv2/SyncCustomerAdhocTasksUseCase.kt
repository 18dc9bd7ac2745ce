/*
 * Turns the repository's Either into a Result. Right becomes Success(Unit) and its value is
 * dropped. Left becomes Failure with the left's exception, or with a new Exception built from its
 * message when that exception is null.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.syncv2.CustomerAdhocTaskParams

/**
 * Fetches the customer's ad hoc tasks; the customer repository stores them (its token is the
 * office bid).
 */
class SyncCustomerAdhocTasksUseCase(
    private val repositoryCustomer: CustomerRepository
) : UseCase<Unit, CustomerAdhocTaskParams>() {

    /**
     * The third argument is passed as false. Exceptions thrown by getAdhocTasks itself are not
     * caught here.
     */
    override suspend fun run(params: CustomerAdhocTaskParams): Result<Unit, Exception> =
        when (val result = repositoryCustomer.getAdhocTasks(params.officeBid, params.customerBid, false)) {
            is Either.Right -> Result.Success(Unit)
            is Either.Left -> Result.Failure(result.value.exception ?: Exception(result.value.message))
        }
}
