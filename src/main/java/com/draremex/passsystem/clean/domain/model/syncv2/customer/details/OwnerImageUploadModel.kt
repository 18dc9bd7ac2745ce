/*
 * Pairs an image's Uri with its OkHttp multipart part, alongside token, office, owner type, owner
 * id and an online flag; every field is required and read-only.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.customer.details

import android.net.Uri
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import okhttp3.MultipartBody

data class OwnerImageUploadModel (
    val token: String,
    val office: String,
    val ownerType: OwnerType,
    val ownerBid: String,
    val imageUri: Uri,
    val imageData: MultipartBody.Part,
    val isOnline: Boolean
)
