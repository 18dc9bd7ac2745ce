/*
 * Whether a visit may start now, with an accompanying debug text.
 */
package com.draremex.passforcare.domain.usecases.visit

data class CanStartVisitNow(
    val canStart: Boolean,
    val debug: String,
)
