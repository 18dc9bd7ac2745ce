/*
 * Pairs file content and a filename with a careworker bid and group id.
 */
package com.draremex.passforcare.domain.entities

data class UploadFileRequest(
    val careworkerBid: String,
    val groupId: String,
    val content: String,
    val filename: String
)
