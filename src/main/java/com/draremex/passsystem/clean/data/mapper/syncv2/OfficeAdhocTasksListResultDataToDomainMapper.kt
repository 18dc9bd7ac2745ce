/*
 * Turns the raw string response of the office ad hoc tasks request into an
 * OfficeAdhocTasksListResult. map picks the outcome from the HTTP status and, on success, hands
 * the body to optAdhocTasks, which parses a JSON array into OfficeAdhocLite items.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.model.syncv2.OfficeAdhocTasksListResult
import org.json.JSONArray
import retrofit2.Response

class OfficeAdhocTasksListResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper
) {

    /**
     * Branch order matters: isSuccessful covers only 2xx codes, so a 304 falls into the second
     * branch and gets a result built from its defaults, with no tasks and no error; every other
     * status goes to the error mapper.
     */
    fun map(response: Response<String>): OfficeAdhocTasksListResult {
        return if (response.isSuccessful) {
            val newETag = response.getEtag()
            val adhocTasks = optAdhocTasks(response.body())
            // The ETag comes from the response headers via getEtag; the task list is null when the
            // body is null.
            OfficeAdhocTasksListResult(newETag, false, adhocTasks)
        } else if (response.code() == 304) {
            //            TODO Handle etag
            OfficeAdhocTasksListResult()
        } else {
            OfficeAdhocTasksListResult(errorResponse = errorResponseDataToDomainMapper.map(response))
        }
    }

    /**
     * Returns null for a null body and an empty list for an empty array; otherwise one item per
     * element in array order, e.g. a three-element array gives indices 0, 1, 2 and three items.
     */
    @VisibleForTesting
    fun optAdhocTasks(body: String?): List<OfficeAdhocLite>? {
        val baseTaskMapper = BaseTaskMapper()
        return body?.let {
            val jsonArray = JSONArray(it)
            val range = 0 until jsonArray.length()
            range.map { i ->
                val jsonObject = jsonArray.optJSONObject(i)
                // optString yields an empty string when schema is absent, and BaseTaskMapper
                // derives the task type from that string.
                val schema = jsonObject.optString("schema")
                // docTypeBid, docTemplateVersionUuid and taskDisplay go through nullableString,
                // so absent fields map to null.
                OfficeAdhocLite(
                    type = baseTaskMapper.getTaskType(schema),
                    templateBid = jsonObject.nullableString("docTypeBid"),
                    templateUuid = jsonObject.nullableString("docTemplateVersionUuid"),
                    displayName = jsonObject.nullableString("taskDisplay")
                )
            }
        }
    }

}
