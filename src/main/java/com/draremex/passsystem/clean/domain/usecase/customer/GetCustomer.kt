/*
 * Loads one customer from the local repository by bid and wraps it in a Result, logging the bid on
 * success and the exception on failure.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetCustomer(
    private val customerRepository: LocalCustomerRepositoryInterface,
    private val logger: Logger
) : UseCase<CustomerEntity, String>() {
    override suspend fun run(params: String): Result<CustomerEntity, Exception> {
        return try {
            // A null lookup becomes a NullPointerException carrying the requested bid, so a
            // missing customer goes through the same catch and comes back as Result.Failure rather
            // than as a success holding null.
            val customer = customerRepository.getCustomer(params) ?: throw NullPointerException(params)
            logger.d(GetCustomer::class.java, "customerBid: ${customer.bid}")
            Result.Success(customer)
        } catch (e: Exception) {
            logger.e(GetCustomer::class.java, e)
            Result.Failure(e)
        }
    }
}
