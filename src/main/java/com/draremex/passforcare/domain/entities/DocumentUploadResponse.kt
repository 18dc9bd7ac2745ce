/*
 * Upload result; uuid and version are var, so they can change after construction.
 */
package com.draremex.passforcare.domain.entities

data class DocumentUploadResponse(
    val businessId: String,
    var uuid: String,
    var version: Int)
