/*
 * Converts an AdHocDataItem into a CompleteAdHocTaskRequest, serializing the whole upload model to
 * JSON with the given Gson.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passforcare.domain.entities.CompleteAdHocTaskRequest
import com.google.gson.Gson

fun AdHocDataItem.toCompleteAdHocTaskRequest(gson: Gson) = CompleteAdHocTaskRequest(
    taskId = taskId,
    username = username,
    userUuid = userUuid,
    officeBid = officeId,
    customerBid = uploadModel?.customerBid ?: "",
    taskData = gson.toJson(uploadModel),
)
