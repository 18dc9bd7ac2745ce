/*
 * Carries the fields of a file upload, with the file itself held as an OkHttp multipart part.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

import okhttp3.MultipartBody

@JsonClass(generateAdapter = true)
data class NetUploadFileRequest(
    val careworkerBid: String,
    val groupId: String,
    val file: MultipartBody.Part,
    val filename: String
)
