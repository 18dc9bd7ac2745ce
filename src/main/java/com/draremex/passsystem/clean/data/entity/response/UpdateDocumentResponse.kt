package com.draremex.passsystem.clean.data.entity.response

/**
 * This data class represents update document response
 * @param businessID Business id
 * @param uuid UUID of the document
 * @param version Version number
 */
data class UpdateDocumentResponse(
    val businessID: String,
    var uuid: String,
    var version: Int
)
