/*
 * Builds the customer list's filter state from the values stored in the filter repository, turning
 * stored positions into enum entries and returning everything as one Result.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.customer.CustomerFilters
import com.draremex.passsystem.ui.screens.customer.StatusType
import com.draremex.passsystem.ui.screens.customer.TagType

class GetCustomerListFiltersUseCase(
    private val customerFilterRepository: CustomerFilterRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<CustomerFilters>() {
    override suspend fun run(): Result<CustomerFilters, Exception> {
        return try {
            // The status and tag positions are ordinal indexes into StatusType.entries and
            // TagType.entries. A stored position outside the enum's range, for example 5 when only
            // 3 entries exist, throws IndexOutOfBoundsException, which the catch logs and returns
            // as Result.Failure.
            Result.Success(
                CustomerFilters(
                    stateFilter = StatusType.entries[customerFilterRepository.statusFilterPosition],
                    birthdayFilter = customerFilterRepository.birthdayFilter,
                    isGroupedByLocation = customerFilterRepository.locationFilter,
                    tagFilter = TagType.entries[customerFilterRepository.tagFilterPosition]
                )
            )
        } catch (e: Exception) {
            logger.e(GetCustomerListFiltersUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
