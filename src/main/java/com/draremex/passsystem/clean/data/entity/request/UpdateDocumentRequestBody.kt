/*
 * Holds the document update payload; Gson writes each field under the JSON key in its
 * SerializedName, so templateUniqueId becomes docTypeUuid.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateDocumentRequestBody(
    @SerializedName("docTypeUuid")
    val templateUniqueId: String? = null,
    @SerializedName("version")
    val documentInstanceVersion: Int = 0,
    @SerializedName("_displayName")
    val displayName: String = "",
    @SerializedName("review")
    val reviewDate: String?,
    @SerializedName("_data")
    val data: Map<String, *>
) : Serializable
