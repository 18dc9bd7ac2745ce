/*
 * Groups the credentials, target group, file name and content for one file upload.
 */
package com.draremex.passsystem.clean.data.entity.request

data class UploadFileParams(
    val token: String,
    val userBid: String,
    val groupId: String,
    val content: String,
    val filename: String,
)
