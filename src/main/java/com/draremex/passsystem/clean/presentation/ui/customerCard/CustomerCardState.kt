/*
 * Immutable, value-compared bundle of two card flags and the care plan Permission.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import com.draremex.passforcare.domain.entities.permission.Permission

data class CustomerCardState(
    val visitDisplayed: Boolean,
    val canReadGPConnect: Boolean,
    val careplanPermission: Permission
)
