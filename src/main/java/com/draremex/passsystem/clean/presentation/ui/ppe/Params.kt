/*
 * Pairs possibly-null PPE stock levels with a required Permission as one immutable value.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.data.entity.ppe.PpeStockLevels

data class Params(
    val stockLevel : PpeStockLevels?,
    val permission : Permission
)
