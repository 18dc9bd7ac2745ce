/*
 * Turns a Retrofit response for a customer's ad hoc tasks into a CustomerAdhocTasksResult. A
 * successful response with a body is parsed as a JSON array by CustomerAdhocsMapper, and a 304
 * yields the default result; any other outcome becomes an error.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.domain.model.syncv2.CustomerAdhocTasksResult
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import org.json.JSONArray
import retrofit2.Response

internal class CustomerAdhocTasksResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val customerAdhocsMapper: CustomerAdhocsMapper
) {

    fun map(response: Response<String>, customerBid: String): CustomerAdhocTasksResult {
        with(response.raw()) {
            // isSuccessful covers only 2xx codes, so a 304 Not Modified comes here in the else
            // branch and gets the default result.
            return if (isSuccessful) {
                val body = response.body()
                return if (body != null) {
                    CustomerAdhocTasksResult(
                        etag = response.getEtag(),
                        shouldSkip = false,
                        adhocTasks = customerAdhocsMapper.map(JSONArray(body), customerBid),
                    )
                } else {
                    CustomerAdhocTasksResult(errorResponse = errorResponseDataToDomainMapper.map(Exception("missing body")))
                }
            } else when (code) {
                HTTP_NOT_MODIFIED -> CustomerAdhocTasksResult()
                else -> CustomerAdhocTasksResult(errorResponse = errorResponseDataToDomainMapper.map(response))
            }
        }
    }
}
