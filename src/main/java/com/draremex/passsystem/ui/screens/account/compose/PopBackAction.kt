package com.draremex.passsystem.ui.screens.account.compose

import androidx.navigation.NavHostController

/** Back-navigation callback selected by [kind]. */
class PopBackAction(
    val navController: NavHostController,
    val kind: Int, // 0 and 1 = plain pop, anything else = pop back to the visit switch list
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 and 1 behave the same. The fallback keeps visit/switchVisitList on the stack
        // because inclusive is false.
        when (kind) {
            0 -> navController.popBackStack()
            1 -> navController.popBackStack()
            else -> navController.popBackStack("visit/switchVisitList", false)
        }
    }
}
