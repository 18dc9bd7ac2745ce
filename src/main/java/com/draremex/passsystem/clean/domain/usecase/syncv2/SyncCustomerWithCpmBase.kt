/*
 * Gives use cases a shared step that refreshes a customer's locally stored care plan JSON when its
 * version changes. The step reads the stored care plan for its etag and review date, asks the
 * remote repository for the new version, and writes a replacement entity only on a Success result.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.cpm.CarePlanEntity
import com.draremex.passsystem.clean.domain.model.cpm.CarePlanParams
import com.draremex.passsystem.clean.domain.model.cpm.CarePlanResult
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCarePlanRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

abstract class SyncCustomerWithCpmBase<Type, Params> (
    private val localCarePlanRepositoryInterface: LocalCarePlanRepositoryInterface,
    private val remoteCarePlanRepository: RemoteCarePlanRepositoryInterface,
    private val logger: Logger,
): UseCase<Type, Params>() {

    suspend fun updateCarePlanIfNeeded(
        customerUuid: String,
        customerBid: String,
        officeBid: String,
        oldCpVersion: Int?,
        newCpVersion: Int,
        token: String?
    ) {
        // A null old version always forces a fetch. Otherwise equal versions end early: old 4 and
        // new 4 returns here, while old 4 and new 5 goes on to fetch.
        if (oldCpVersion != null) {
            if (newCpVersion == oldCpVersion) {
                return
            }
        }

        // The existing record supplies the etag for a conditional fetch and the review date to
        // carry over into the new entity. Both are null when no plan is stored yet.
        val carePlanEntity = localCarePlanRepositoryInterface.getCarePlan(customerBid)

        val carePlanParams = CarePlanParams(
            officeBid = officeBid,
            customerBid = customerBid,
            cpVersion = newCpVersion,
            token = token,
            etag = carePlanEntity?.etag
        )

        val carePlanResult = remoteCarePlanRepository.getCarePlanJson(carePlanParams)

        if (carePlanResult is CarePlanResult.Success) {
            val entity = CarePlanEntity(
                customerUuid = customerUuid,
                customerBid = customerBid,
                json = carePlanResult.cpmJson,
                etag = carePlanResult.etag,
                careplanReviewDate = carePlanEntity?.careplanReviewDate,
            )
            localCarePlanRepositoryInterface.addOrReplaceCarePlan(entity)
        } else if (carePlanResult is CarePlanResult.Error) {
            // Errors are only logged, never thrown, so the caller cannot tell a failed refresh
            // from an unchanged plan.
            logger.d(this.javaClass, "SYNC: CUSTOMER DETAILS CarePlan - ERROR: ${carePlanResult.errorResponse.error}")
        } else if (carePlanResult is CarePlanResult.Unchanged) {
            return
        }
    }
}
