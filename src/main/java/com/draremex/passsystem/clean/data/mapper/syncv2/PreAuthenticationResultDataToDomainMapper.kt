/*
 * Converts the pre-authentication response into a PreAuthenticationResult that carries either
 * session data or an ErrorResponse. map sends successful responses to
 * responseToPreAuthenticationResult and all others to the shared error mapper. The parser reads
 * the token and the first entry of the offices array, copies the username and password from the
 * request params, and builds the CDN data through optCdn.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.syncv2.AuthenticationParams
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.application.Logger
import org.json.JSONObject
import retrofit2.Response

class PreAuthenticationResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val logger: Logger
) {

    fun map(response: Response<String>, requestParams: AuthenticationParams): PreAuthenticationResult {
        val result = if (response.isSuccessful) {
            responseToPreAuthenticationResult(response, requestParams)
        } else {
            // A null username reaches the error mapper as an empty string.
            PreAuthenticationResult(
                errorResponse = errorResponseDataToDomainMapper.map(
                    response,
                    requestParams.username.orEmpty()
                )
            )
        }
        return result
    }

    internal fun responseToPreAuthenticationResult(
        response: Response<String>,
        requestParams: AuthenticationParams
    ): PreAuthenticationResult {
        val body = response.body()
        val result = if (body != null) {
            val jsonObject = JSONObject(body)
            val token = jsonObject.nullableString("token")
            // A missing or empty token stops parsing here with an error result, before offices is
            // read.
            if (token.isNullOrEmpty()) {
                return PreAuthenticationResult(errorResponse = ErrorResponse("Token is null or empty!"))
            }
            // Only the first office is used. A missing offices array makes the getJSONObject call
            // fail on null, and an empty array makes it throw; both land in the catch, which logs
            // the exception and returns it wrapped in an ErrorResponse.
            val office = try {
                jsonObject.optJSONArray("offices").getJSONObject(0)
            } catch (e: Exception) {
                logger.e(jsonObject::class.java, e)
                return PreAuthenticationResult(errorResponse = ErrorResponse(e))
            } ?: return PreAuthenticationResult(errorResponse = ErrorResponse("V2 flag is not set!"))

            // optBoolean gives false when v2 is absent, and optString gives an empty string when
            // bid is absent.
            PreAuthenticationResult(
                token = token,
                isV2 = office.optBoolean("v2"),
                userName = requestParams.username,
                password = requestParams.password,
                currentOfficeBid = office.optString("bid"),
                intercomUserId = jsonObject.nullableString("intercomUserId"),
                cdn = optCdn(office)
            )
        } else {
            PreAuthenticationResult(errorResponse = ErrorResponse("Response body is null!"))
        }
        return result
    }

    /**
     * Returns null when the office has no cdn object; inside one, each missing key becomes an
     * empty string rather than null.
     */
    internal fun optCdn(obj: JSONObject): Cdn? = obj.optJSONObject("cdn")?.let { cdn ->
        Cdn(
            baseUrl = cdn.optString("baseUrl"),
            policy = cdn.optString("policy"),
            signature = cdn.optString("signature"),
            keyPairId = cdn.optString("keyPairId")
        )
    }
}
