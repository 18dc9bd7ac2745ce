/*
 * Wraps a navigation choice as a no-argument function so it can be passed directly as a screen
 * callback.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.navigation.NavHostController

class AccountNavigationAction(
    val navController: NavHostController,
    val actionType: Int,
) : () -> Unit {
    // 0 pops back to the account list; any other value opens the reason chooser
    override fun invoke() {
        when (actionType) {
            0 -> {
                // With inclusive false, account/list itself stays. If that route is not on the
                // back stack, nothing is popped.
                navController.popBackStack(
                    route = "account/list",
                    inclusive = false,
                )
            }

            else -> {
                navController.navigate(
                    route = "weltaLia/requireNonNfcTagReason/chooseReason"
                )
            }
        }
    }
}
