/*
 * Returns the last completed task time that the local task repository reports for the given
 * string, or null, with no further processing.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import org.joda.time.DateTime

open class GetLastTaskUpdateUseCase(private val taskRepository : LocalTaskRepositoryInterface): UseCase<DateTime?, String>() {
    override suspend fun run(params: String): DateTime? {
        return taskRepository.getLastCompletedTaskDateTime(params)
    }
}
