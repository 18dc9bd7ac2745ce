/*
 * Wraps the finish-visit step as a `UseCase` that takes a `VisitEntity` plus the finish-visit
 * parameters of `UpdateVisitInProgressUseCase`. Its `run` returns a `Result.Failure` holding an
 * `IllegalStateException`, whatever the params.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class PostFinishVisitUseCase(
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val taskRepository: TaskRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localBookingRepository: LocalBookingRepositoryInterface,
    private val analyticsService: AnalyticsService,
    private val logger: Logger
) : UseCase<Unit, PostFinishVisitUseCase.Params>() {
    override suspend fun run(params: Params): Result<Unit, Exception> {
        // The failure is returned without reading `params` or calling any constructor dependency,
        // so callers always get this error result.
        return Result.Failure(IllegalStateException("Use case has been called unintentionally"))
    }

    /**
     * Pairs the visit being finished with the `FinishVisit` variant of
     * `UpdateVisitInProgressUseCase.Params`.
     */
    data class Params(val visit: VisitEntity, val params: UpdateVisitInProgressUseCase.Params.FinishVisit)
}
