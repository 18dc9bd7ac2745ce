/*
 * Carries the outcome of one customer-with-documents fetch back to its caller.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs

import com.draremex.passsystem.clean.data.entity.customer.withDocs.CustomerWithDocs
import com.draremex.passsystem.shared.ErrorResponse

/**
 * A default instance means skip, with no etag, data or error.
 */
data class CustomerWithDocsResult(
    val etag: String? = null,
    val shouldSkip: Boolean = true,
    val customerWithDocs: CustomerWithDocs? = null,
    val errorResponse: ErrorResponse? = null
)
