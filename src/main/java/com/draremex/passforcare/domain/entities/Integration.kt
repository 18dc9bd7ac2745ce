package com.draremex.passforcare.domain.entities

/**
 * Integration metadata: the external source and the identifier used there.
 * */
data class Integration (
    val source: String? = null,
    val sourceId: String? = null,
)
