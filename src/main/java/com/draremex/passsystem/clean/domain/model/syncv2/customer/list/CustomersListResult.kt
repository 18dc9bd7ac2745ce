/*
 * Holds a list of customer entities with an etag, a shouldSkip flag and an error response.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.customer.list

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.shared.ErrorResponse

/**
 * shouldSkip stays true unless the caller explicitly passes false.
 */
data class CustomersListResult(

    val etag: String = "",
    val shouldSkip :Boolean = true,
    val customerEntity: List<CustomerEntity>? = null,
    val errorResponse: ErrorResponse? = null,
)
