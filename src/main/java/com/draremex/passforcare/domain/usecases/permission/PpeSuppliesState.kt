package com.draremex.passforcare.domain.usecases.permission

/**
 * A plain class, not a data class, so two instances compare by identity.
 */
class PpeSuppliesState(
    val canViewOffice: Boolean,
    val canViewUser: Boolean
)
