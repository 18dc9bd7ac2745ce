/*
 * Builds a customer's display name by looking the customer up locally by the given id and passing
 * first name, surname and nickname to the V2 name builder. Any exception along the way is logged
 * at debug level and returned as a Failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.tagging

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger

class BuildCustomerDisplayNameUseCase constructor(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localCustomerRepository: LocalCustomerRepositoryInterface,
    private val buildDisplayNameV1UseCase: BuildDisplayNameV1UseCase,
    private val buildDisplayNameV2UseCase: BuildDisplayNameV2UseCase,
    private val logger : Logger
) : UseCase<String, String>() {

    override suspend fun run(params: String): Result<String, Exception> {
        return try {
            // A missing customer becomes a NullPointerException so that it reaches the catch below
            // and ends up as a Failure.
            val customer = localCustomerRepository.getCustomer(params)
                ?: throw NullPointerException("customer for customerBid: $params")
            // A null from the V2 builder falls back to an empty string, so a Success may hold "".
            val displayName = buildDisplayNameV2UseCase.justValueOrDefault(
                BuildDisplayNameV2UseCase.Params(customer.firstName, customer.surname, customer.nickname)
            )?: ""
            Result.Success(displayName)
        } catch (error: Exception) {
            logger.d(BuildCustomerDisplayNameUseCase::class.java, error)
            Result.Failure(error)
        }
    }
}
