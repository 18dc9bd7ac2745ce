/*
 * Care worker name and contact data for Gson parsing; firstName also reads from a lowercase
 * "firstname" JSON key.
 */
package com.draremex.passsystem.clean.data.entity.careWorker

import com.google.gson.annotations.SerializedName

data class CareWorkerDetails(
    val title: String,
    @SerializedName(value = "firstName", alternate = ["firstname"]) val firstName: String,
    val surname: String,
    val status: String?,
    val tel: String?,
    val mobile: String?,
    val email: String?
)
