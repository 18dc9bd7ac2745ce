/*
 * Loads stock levels and the office PPE permission. It then stores each stock as both the current
 * and the backing copy, and picks the screen layout from which stocks exist.
 */
package com.draremex.passsystem.ui.screens.ppe

import com.draremex.passforcare.domain.entities.permission.Permission
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun PpeViewModel.getSuppliesWithPermission() {
    val stockLevels = getPpeSuppliesUseCase.getStockLevels()
    val permission = permissionRepository.getOfficePpeStock()

    mutableState.updateAndGet {
        val userStock = stockLevels?.userPpeStock
        val officeStock = stockLevels?.officePpeStock
        // Both stocks present gives the pager, and a single stock gives that stock's screen. If
        // neither stock exists, or stockLevels is null, it falls back to the pager.
        val screenType = when {
            stockLevels?.userPpeStock != null && stockLevels.officePpeStock != null -> PpeScreenType.VIEW_PAGER
            stockLevels?.userPpeStock != null -> PpeScreenType.INDIVIDUAL
            stockLevels?.officePpeStock != null -> PpeScreenType.OFFICE
            else -> PpeScreenType.VIEW_PAGER
        }

        it.copy(
            userStock = userStock,
            userBackingStock = userStock,
            officeStock = officeStock,
            officeBackingStock = officeStock,
            permission = permission ?: Permission.NONE,
            screenType = screenType
        )
    }
}
