/*
 * Returns the last completed time that the local task repository reports for a pair of keys, or
 * null when there is none.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import org.joda.time.DateTime

open class GetLastCompletedTaskTimeUseCase(private val taskRepository: LocalTaskRepositoryInterface): UseCase<DateTime?, Pair<String, String>>() {
    /**
     * The pair's first and second values are passed to the lookup in that order.
     */
    override suspend fun run(params: Pair<String, String>): DateTime? {
        return taskRepository.getLastCompletedDateTimeByTaskCustomerBid(params.first, params.second)
    }
}
