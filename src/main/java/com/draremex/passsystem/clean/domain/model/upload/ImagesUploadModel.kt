package com.draremex.passsystem.clean.domain.model.upload

import J3.b_2
import android.net.Uri

data class ImagesUploadModel (
    @b_2("id") val uuid: String,
    val notes: String?,
    @Transient val imageUri: Uri,
    val fieldId: String?,
    val fieldIndex: Int?,
)
