/*
 * Holds an optional etag, customer entity and error response plus a shouldSkip flag; with no
 * arguments, every field is null and shouldSkip is true.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.customer.details

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.shared.ErrorResponse

data class CustomerDetailsResult (
    val etag:String? = null,
    val shouldSkip:Boolean = true,
    val customerEntity: CustomerEntity? = null,
    val errorResponse: ErrorResponse? = null
)
