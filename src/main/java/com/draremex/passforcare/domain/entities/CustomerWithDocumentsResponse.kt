/*
 * Holds change markers, an optional version and the documents; only detailsModified and documents
 * are non-null.
 */
package com.draremex.passforcare.domain.entities

data class CustomerWithDocumentsResponse(
    val modified: String?,
    val cpVersion:Int?,
    val detailsModified:String,
    val commsLastModified:String?,
    val documents:List<Document> /* list of documents  */

)
