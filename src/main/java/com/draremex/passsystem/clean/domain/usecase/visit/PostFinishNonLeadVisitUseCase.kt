/*
 * Each call to run returns a Result.Failure holding an IllegalStateException without reading its
 * params or calling any repository. As a result, callers always receive a failure from this use
 * case.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson

class PostFinishNonLeadVisitUseCase(
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val localBookingRepositoryInterface: LocalBookingRepositoryInterface,
    private val taskRepository: TaskRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val gson: Gson,
    private val baseTaskMapper: BaseTaskMapper,
    private val logger: Logger,
) : UseCase<Unit, PostFinishNonLeadVisitUseCase.Params>() {
    override suspend fun run(params: Params): Result<Unit, Exception> {
        // The exception is returned inside the Result rather than thrown, so callers see it
        // through the Failure branch and not through a catch block.
        return Result.Failure(exception = IllegalStateException("Use case has been called unintentionally"))
    }

    /**
     * Params pairs the visit with the FinishVisit details declared under
     * UpdateVisitInProgressUseCase.Params.
     */
    data class Params(val visit: VisitEntity, val params: UpdateVisitInProgressUseCase.Params.FinishVisit)
}
