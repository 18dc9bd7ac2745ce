/*
 * Groups the office, token, owner and optional document identifiers for one document request, with
 * an etag that starts empty and can change.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.document

import com.draremex.passsystem.clean.domain.model.enums.OwnerType

data class DocumentParams(
    val officeBid: String,
    val token: String,
    val ownerType: OwnerType,
    val ownerBid: String,
    val documentBid: String?,
    var etag: String = ""
)
