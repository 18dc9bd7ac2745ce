/*
 * Builds one CustomerFilterCount for the customer list filters. Nine counts come from the local
 * customer repository, and the communications count comes from the unread-communications use case.
 * An exception from any single count fails the whole result, which is then logged at error level
 * and returned as Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.customer.CustomerFilterCount
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.flow.first

class GetFilteredCustomersCountUseCase(
    private val repository: LocalCustomerRepositoryInterface,
    private val getUnReadCommunicationsUseCase: GetUnReadCommunicationsUseCase,
    private val logger: Logger
) : UseCase<CustomerFilterCount, Unit>() {

    /**
     * communications counts the customers that have unread communications.
     */
    override suspend fun run(params: Unit): Result<CustomerFilterCount, Exception> {
        return try {
            // The counts are fetched one after another, in argument order. Each query runs at a
            // different moment, so the numbers can disagree if data changes in between.
            Result.Success(
                CustomerFilterCount(
                    total = repository.getTotalCount(),
                    active = repository.getActiveCount(),
                    inactive = repository.getInactiveCount(),
                    assessment = repository.getAssessmentCount(),
                    finished = repository.getFinishedCount(),
                    dnr = repository.getDnrCount(),
                    dols = repository.getDolsCount(),
                    allergies = repository.getAllergiesCount(),
                    birthday = repository.getBirthdayCount(),
                    communications = getUnReadCommunicationsUseCase.get().first().count { it.countUnRead > 0 },
                )
            )
        } catch (e: Exception) {
            // The log uses a fixed tag string, not the class.
            logger.e("GetFilteredCustomersCountUseCase", e)
            Result.Failure(e)
        }
    }
}
