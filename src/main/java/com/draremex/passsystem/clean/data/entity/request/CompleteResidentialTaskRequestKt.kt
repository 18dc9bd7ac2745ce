/*
 * Maps the data-layer completion request to the same-named domain entity, turning task into JSON
 * with the supplied Gson.
 */
@file:JvmName("CompleteResidentialTaskRequestKt")

package com.draremex.passsystem.clean.data.entity.request

import com.google.gson.Gson

fun CompleteResidentialTaskRequest.toCompleteResidentialTaskRequest(gson: Gson): com.draremex.passforcare.domain.entities.CompleteResidentialTaskRequest{
    val jsonPayload = gson.toJson(task)
    // Arguments are positional; username comes before userUuid here, and authentication is not
    // passed.
    return com.draremex.passforcare.domain.entities.CompleteResidentialTaskRequest(
        username,
        userUuid,
        officeId,
        customerId,
        taskUniqueId,
        jsonPayload
    )
}
