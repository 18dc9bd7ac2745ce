/*
 * Image entry of an upload; Gson writes uuid as "id" and skips the transient imageUri.
 */
package com.draremex.passsystem.clean.domain.model.upload

import com.google.gson.annotations.SerializedName
import android.net.Uri

data class ImagesUploadModel (
    @SerializedName("id") val uuid: String,
    val notes: String?,
    @Transient val imageUri: Uri,
    val fieldId: String?,
    val fieldIndex: Int?,
)
