/*
 * Parses a care plan JSON string and sends it to the remote care plan repository in an update
 * request stamped with the current user's identity. It stores the plan locally only after that
 * call returns, so if the call throws, no local copy is written.
 */
package com.draremex.passsystem.clean.domain.usecase.cpm

import com.draremex.passforcare.domain.entities.CarePlanUpdateRequest
import com.draremex.passforcare.domain.repositories.CarePlanRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.cpm.CarePlanEntity
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.json.JSONObject

class StoreCarePlanAndPostToWorkManagerUseCase(
    private val localCarePlanRepositoryInterface: LocalCarePlanRepositoryInterface,
    private val repositoryCarePlan: CarePlanRepository,
    private val localUserRepository: LocalUserRepositoryInterface
) : UseCase<Unit,StoreCarePlanAndPostToWorkManagerUseCase.Params>() {

    override suspend fun run(params: Params): Result<Unit, Exception> {
        // If carePlanJson is not valid JSON, or "json" is missing or not an object, a
        // JSONException escapes run uncaught.
        val carePlanJsonObj = JSONObject(params.carePlanJson)
        val json = carePlanJsonObj.getJSONObject("json")
        val reviewDate = carePlanJsonObj.nullableString("reviewDate")

        // A missing user uuid or name becomes an empty string rather than failing the request.
        val userUuid = localUserRepository.getUserUuid() ?: ""
        val userName = localUserRepository.getUserName() ?: ""

        // The local entity keeps only the inner "json" object, while the update request carries
        // the full original string.
        val carePlanEntity = CarePlanEntity(
            customerUuid = params.customerUuid,
            customerBid = params.customerBid,
            etag = "", // default
            json = json.toString(),
            careplanReviewDate = reviewDate
        )

        // optInt gives 0 when modelVersion is absent or not a number, so such a plan is sent with
        // version 0.
        val modelVersion = json.optInt("modelVersion")
        val version = modelVersion
        val carePlanUpdateRequest = CarePlanUpdateRequest(
            userName,
            userUuid,
            params.officeBid,
            params.customerBid,
            params.customerUuid,
            version,
            params.carePlanJson
        )

        // Only IllegalStateException becomes a Failure. Other exceptions propagate, and they also
        // skip the local write.
        try {
            repositoryCarePlan.updateCarePlan(carePlanUpdateRequest)
        } catch (e: IllegalStateException) {
            return Result.Failure(e)
        }
        localCarePlanRepositoryInterface.addOrReplaceCarePlan(carePlanEntity)

        return Result.Success(Unit)
    }

    data class Params(
        val customerUuid: String,
        val customerBid: String?,
        val officeBid: String,
        val carePlanJson: String,
    )
}
