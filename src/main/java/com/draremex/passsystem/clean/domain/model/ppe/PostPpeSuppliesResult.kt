/*
 * Carries the result of posting PPE supplies: an optional error, and an update time that defaults
 * to the moment the object is built.
 */
package com.draremex.passsystem.clean.domain.model.ppe

import com.draremex.passsystem.shared.ErrorResponse
import org.joda.time.DateTime

data class PostPpeSuppliesResult(
    val errorResponse: ErrorResponse? = null,
    val lastUpdateAt: DateTime = DateTime.now()
)
