/*
 * Builds an ErrorResponse from a failed retrofit Response by parsing its error body with Gson. Any
 * argument that is not a Response yields a generic ErrorResponse with status 0. Any Throwable
 * raised while reading or parsing the body becomes an ErrorResponse carrying that throwable and
 * the status code. A 403 whose error text contains "password reset required" becomes a
 * PasswordResetRequiredErrorResponse, but only when a userName is passed in.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.syncv2.PasswordResetRequiredErrorResponse
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Response

class ErrorResponseDataToDomainMapper(
    private val gson: Gson,
    private val logger: Logger
) {
    fun map(response: Any, userName: String? = null): ErrorResponse {
        if (response is Response<*>) {
            return try {
                // The body is read into a string once and reused for both Gson parses and the
                // JSONObject. When errorBody() is null, the !! throws and the catch below handles
                // it.
                val errorBodyStr = response.errorBody()!!.string()
                val parsedErrorResponse = gson.fromJson(
                    errorBodyStr,
                    ErrorResponse::class.java
                )
                // Both conditions are needed: without a userName, the same 403 body gives a plain
                // ErrorResponse.
                if (userName != null && response.code() == 403) {
                    parsedErrorResponse.error?.let {
                        if (it.contains("password reset required")) {
                            val passwordResetErrorResponse = gson.fromJson(
                                errorBodyStr,
                                PasswordResetRequiredErrorResponse::class.java
                            ) as PasswordResetRequiredErrorResponse
                            passwordResetErrorResponse.userName = userName
                            passwordResetErrorResponse.httpStatusCode = response.code()
                            return passwordResetErrorResponse
                        }
                    }
                }
                // Gson returns null for an empty body string, and in that case the HTTP status
                // message stands in as the error text.
                val errorResponse = if (parsedErrorResponse != null) {
                    ErrorResponse(
                        throwable = parsedErrorResponse.throwable,
                        error = parsedErrorResponse.error,
                        httpStatusCode = response.code()
                    )
                } else {
                    ErrorResponse(
                        error = response.message(),
                        httpStatusCode = response.code()
                    )
                }
                // errorDisplay is taken from the error body, and stays null when that body is not
                // a JSON object.
                errorResponse.errorDisplay = runCatching { JSONObject(errorBodyStr) }.getOrNull()?.nullableString("errorDisplay")
                errorResponse
            }catch (e:Throwable){
                ErrorResponse(
                    throwable = e,
                    httpStatusCode = response.code()
                )
            }
        }
        // Reached only when the argument is not a retrofit Response.
        return ErrorResponse(
            throwable = Throwable(),
            httpStatusCode = 0
        )

    }
}
