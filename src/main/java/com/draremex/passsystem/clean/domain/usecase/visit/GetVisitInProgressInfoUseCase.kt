/*
 * Builds the banner data for a visit in progress by pairing the first visit that the local task
 * repository reports as in progress with its customer from the local customer repository. The only
 * Params case, InProgressVisit, routes run to getInProgressVisitInfo. Both missing-data cases come
 * back as Result.Failure values rather than thrown exceptions.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface

/**
 * `GetVisitInProgressInfoUseCase`.
 *
 * Centraliza regras de negocio e validacoes da operacao no dominio.
 * Usa acesso local para operar com consistencia.
 */
class GetVisitInProgressInfoUseCase(
    private val taskRepository: LocalTaskRepositoryInterface,
    private val customerRepository: LocalCustomerRepositoryInterface
) : UseCase<GetVisitInProgressInfoUseCase.UseCaseResult, GetVisitInProgressInfoUseCase.Params>() {

    sealed class UseCaseResult {
        data class BannerInfo(
            val visit: VisitEntity,
            val customer: CustomerEntity
        ) : UseCaseResult()
    }

    sealed class Params {
        object InProgressVisit : Params()
    }

    override suspend fun run(params: Params): Result<UseCaseResult, Exception> = when (params) {
        Params.InProgressVisit -> getInProgressVisitInfo()
    }

    private suspend fun getInProgressVisitInfo(): Result<UseCaseResult.BannerInfo, Exception> {
        val visits = taskRepository.getVisitsInProgress()
        // A null list and an empty list both count as no visit in progress.
        if (visits.isNullOrEmpty()) {
            return Result.Failure(Exception("No visit in progress."))
        }
        // If several visits are in progress, only the first in the repository's order is used and
        // the rest are ignored.
        val visit = visits.first()
        // A visit whose customerBid finds no local customer fails the whole call instead of
        // returning a banner without a customer.
        val customer = customerRepository.getCustomer(visit.customerBid)
            ?: return Result.Failure(Exception("No customer info for visit in progress."))
        return Result.Success(UseCaseResult.BannerInfo(visit, customer))
    }
}
