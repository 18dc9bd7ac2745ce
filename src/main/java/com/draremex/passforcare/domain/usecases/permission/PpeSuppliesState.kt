/*
 * Office- and user-level PPE stock visibility; defaults deny both.
 */
package com.draremex.passforcare.domain.usecases.permission

data class PpeSuppliesState(
    val canViewOffice: Boolean = false,
    val canViewUser: Boolean = false
)
