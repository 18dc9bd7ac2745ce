/*
 * Carries a customer entity with its adhoc tasks, documents, care plan text and an error response
 * as one value.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.customer.full

import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.shared.ErrorResponse

/**
 * All five fields default to null, so any subset of them may be set.
 */
data class CustomerFullResult(

    val customerEntity: CustomerEntity? = null,
    val adhoc: List<AdhocTaskEntity>? = null,
    val documents: List<EntityDocument>? = null,
    val careplan: String? = null,
    val errorResponse: ErrorResponse? = null,
)
