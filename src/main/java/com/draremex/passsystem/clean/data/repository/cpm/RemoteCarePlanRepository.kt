/*
 * Talks to the care plan endpoints of `SyncV3Api`, either directly or by handing a post to a
 * request builder's queue. A fetch sends the params' etag, token, office, customer and model
 * version, then maps the result to the domain type. A post goes to a full URL built from the
 * request's base URL when one is present, and otherwise to the API's default care plan endpoint.
 * The server path version is always the model version plus one.
 */
package com.draremex.passsystem.clean.data.repository.cpm

import com.draremex.passsystem.clean.data.component.network.SyncV3Api
import com.draremex.passsystem.clean.data.entity.request.CarePlanPostRequest
import com.draremex.passsystem.clean.data.mapper.cpm.CarePlanResultDataToDomainMapper
import com.draremex.passsystem.clean.data.repository.network.posts.CarePlanUpdatePost
import com.draremex.passsystem.clean.domain.model.cpm.CarePlanParams
import com.draremex.passsystem.clean.domain.model.cpm.CarePlanResult
import com.draremex.passsystem.clean.domain.repository.RemoteCarePlanRepositoryInterface
import retrofit2.Response
import java.net.URL

class RemoteCarePlanRepository(
    private val syncV3Api: SyncV3Api,
    private val carePlanResultDataToDomainMapper: CarePlanResultDataToDomainMapper,
    private val carePlanUpdatePostRequestBuilder: CarePlanUpdatePost.RequestBuilder,
) : RemoteCarePlanRepositoryInterface {

    override suspend fun getCarePlanJson(params: CarePlanParams): CarePlanResult {
        // A null etag or token is sent as an empty string instead of being left out.
        val carePlanResultData =
            syncV3Api.getCarePlanJson(
                etag = params.etag ?: "",
                authorization = params.token ?: "",
                officeId = params.officeBid,
                customerUuid = params.customerBid,
                version = params.cpVersion.toString()
            )
        return carePlanResultDataToDomainMapper.map(carePlanResultData)
    }

    override suspend fun postCarePlan(carePlanPost: CarePlanPostRequest): Response<Unit> {
        val baseUrl = carePlanPost.baseUrl

        // This stays null only when the request carries no base URL, and that is the case in which
        // the elvis below chooses the default endpoint.
        var response: Response<Unit>? = null

        if (null != baseUrl) {
            // The customer bid is used when present, with the UUID as the fallback. For example,
            // base URL B, model version 2, office O1 and customer C1 give
            // "B/api/v3/offices/O1/customers/C1/careplan".
            val fullUrl =
                getFullUrl(
                    baseUrl = baseUrl,
                    version = CarePlanModelVersionToServerPathVersionMapper().map(
                        carePlanPost.modelVersion
                    ),
                    officeBid = carePlanPost.officeBid,
                    customerBidOrUUID = carePlanPost.customerBid ?: carePlanPost.customerUuid,
                )

            response = syncV3Api.postCarePlanWithFullUrl(
                urlString = fullUrl,
                authentication = carePlanPost.authentication,
                carePlanJson = carePlanPost.carePlanJson,
            )
        }

        return response
            ?: syncV3Api.postCarePlan(
                authentication = carePlanPost.authentication,
                officeId = carePlanPost.officeBid,
                customerUuid = carePlanPost.customerBid ?: carePlanPost.customerUuid,
                version = CarePlanModelVersionToServerPathVersionMapper().map(carePlanPost.modelVersion),
                carePlanJson = carePlanPost.carePlanJson,
            )
    }

    override suspend fun postCpmToWorkManager(carePlanPost: CarePlanPostRequest) {
        // The request is only queued here, so this returns without a response.
        carePlanUpdatePostRequestBuilder.queue(carePlanPost)
    }

    class CarePlanModelVersionToServerPathVersionMapper {
        /**
         * Converts the zero-based model version to the server's path version, so 0 maps to "1" and
         * 2 maps to "3".
         */
        fun map(carePlanModel: Int): String = carePlanModel.plus(1).toString()
    }

    companion object {
        /**
         * The `URL` is interpolated through its string form, and the path segments are appended
         * after it unchanged.
         */
        fun getFullUrl(
            baseUrl: URL, version: String, officeBid: String, customerBidOrUUID: String
        ) = "$baseUrl/api/v$version/offices/$officeBid/customers/$customerBidOrUUID/careplan"
    }
}
