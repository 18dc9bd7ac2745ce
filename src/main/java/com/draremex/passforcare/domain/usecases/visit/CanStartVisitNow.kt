package com.draremex.passforcare.domain.usecases.visit

internal data class CanStartVisitNow(
    val canStart: Boolean,
    val debug: String,
)
