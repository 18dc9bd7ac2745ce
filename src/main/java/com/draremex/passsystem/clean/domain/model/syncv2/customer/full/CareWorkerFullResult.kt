/*
 * Bundles a care worker entity, its documents and an error response into one value.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.customer.full

import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passsystem.shared.ErrorResponse

/**
 * Every field defaults to null, so a caller can set only the parts it has.
 */
data class CareWorkerFullResult(

    val careWorkerEntity: EntityCareworker? = null,
    val documents: List<EntityDocument>? = null,
    val errorResponse: ErrorResponse? = null,
)
