package com.draremex.passsystem.ui.screens.account.compose

import androidx.navigation.NavHostController

/** Navigation callback: [kind] 0 opens the office selection, anything else pops back to the visit switch list. */
class NavigateAction(
    val navController: NavHostController,
    val kind: Int, // 0 = office select
) : () -> Unit {
    override fun invoke() {
        // Only kind 0 navigates forward. Popping with inclusive false leaves visit/switchVisitList
        // on top.
        when (kind) {
            0 -> navController.navigate("account/office/select")
            else -> navController.popBackStack("visit/switchVisitList", false)
        }
    }
}
