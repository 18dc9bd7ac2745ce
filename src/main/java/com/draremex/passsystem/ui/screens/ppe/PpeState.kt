/*
 * Holds the PPE screen's immutable UI state: working and backing stocks for user and office
 * supplies, the permission, a loading flag, the screen type and an optional success banner.
 */
package com.draremex.passsystem.ui.screens.ppe

import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.permission.Permission

data class PpeState(
    val userStock: PpeStock? = null,
    val userBackingStock: PpeStock? = null,
    val officeStock: PpeStock? = null,
    val officeBackingStock: PpeStock? = null,
    val permission: Permission = Permission.NONE,
    val isLoading: Boolean = false,
    val screenType: PpeScreenType = PpeScreenType.VIEW_PAGER,
    val updateSuccessBannerType: UpdateSuccessBannerType? = null
)
