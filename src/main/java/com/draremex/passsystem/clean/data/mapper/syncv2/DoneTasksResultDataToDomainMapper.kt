/*
 * Turns a done-tasks response into a DoneTasksResponse. A successful response with a body passes
 * its "tasks" array to TaskResultToTaskEntityMapper and keeps the "next" path for the following
 * page. A successful response without a body becomes an error carrying a "missing body" exception,
 * and a failed response is handed to ErrorResponseDataToDomainMapper.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.data.entity.response.DoneTasksResponse
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.shared.ErrorResponse
import org.json.JSONObject
import retrofit2.Response

class DoneTasksResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val taskResultToTaskEntityMapper: TaskResultToTaskEntityMapper
) {
    fun map(response: Response<String>): DoneTasksResponse {
        if (response.isSuccessful) {
            response.body()?.let {
                val mainObject = JSONObject(it)
                val nextPath = mainObject.nullableString("next")
                // optJSONArray returns null when "tasks" is absent or not an array, and that null
                // is passed to the task mapper unchanged.
                val rawTasks = mainObject.optJSONArray("tasks")
                val mappedTaskRecords = taskResultToTaskEntityMapper.map(rawTasks)
                return DoneTasksResponse(
                    taskEntities = mappedTaskRecords,
                    next = nextPath
                )
            }?:run {
                val error = Exception("missing body")
                val errorResponse = ErrorResponse(
                    throwable = error
                )
                return DoneTasksResponse(
                    errorResponse = errorResponse
                )
            }
        } else {
            val errorResponse = errorResponseDataToDomainMapper.map(response)
            return DoneTasksResponse(
                errorResponse = errorResponse
            )

        }
    }
}
