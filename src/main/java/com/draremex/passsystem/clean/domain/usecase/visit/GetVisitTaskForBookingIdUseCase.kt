/*
 * Finds the local visit task that matches a temporary booking's id. It reads the temp booking,
 * then scans the visits stored for its customer, and returns the first visit whose bookingSourceId
 * matches either an other care worker's bookingSourceId or the booking's own sourceId. Each miss,
 * including an unknown id or a missing customerBid, ends in Result.Success(null) rather than a
 * failure.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.datasources.DataSourceTempBooking

/**
 * `GetVisitTaskForBookingIdUseCase`.
 *
 * Centraliza regras de negocio e validacoes da operacao no dominio.
 * Usa acesso local para operar com consistencia.
 */
class GetVisitTaskForBookingIdUseCase(
    private val taskRepository: LocalTaskRepositoryInterface,
    private val dataSourceTempBooking: DataSourceTempBooking
) : UseCase<TaskEntity?, Long>() {

    override suspend fun run(params: Long): Result<TaskEntity?, Exception> {
        val tempBooking = dataSourceTempBooking.getById(params) ?: return Result.Success(null)
        if (tempBooking.customerBid == null) {
            return Result.Success(null)
        }
        // Care workers without a bookingSourceId are dropped, and a null otherCareWorkers list
        // leaves this null.
        val otherCaregiverIds: List<String>? = tempBooking.otherCareWorkers?.mapNotNull { it.bookingSourceId }
        val visits: List<TaskEntity> = taskRepository.getVisitsForCustomerBid(tempBooking.customerBid)
        for (visit in visits) {
            // The ids are strings, so the visit's bookingSourceId is compared through toString,
            // and == true turns a null list into no match, leaving only the sourceId check.
            if (otherCaregiverIds?.contains(visit.bookingSourceId.toString()) == true) {
                return Result.Success(visit)
            }
            if (tempBooking.sourceId == visit.bookingSourceId) {
                return Result.Success(visit)
            }
        }
        return Result.Success(null)
    }
}
