/*
 * Shows PIN creation in the account flow. Adding a PIN pushes account/pin/confirm on top of this
 * screen, and closing unwinds to the account list. Both callbacks are remembered per
 * navController.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.pin.PinCreateScreen

class AccountPinCreateNavDestination(
    val navController: NavHostController
) {

    @Composable
    fun Invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Confirm is pushed above create, so the confirm step's pop to account/list removes both
        // PIN screens at once.
        PinCreateScreen(
            onPinAdded = remember(navController) {
                { navController.navigate("account/pin/confirm") }
            },
            onClose = remember(navController) {
                // actionType 0 makes closing pop back to account/list, removing every entry
                // above it instead of pushing a new list.
                AccountNavigationAction(
                    navController = navController,
                    actionType = 0
                )
            }
        )
    }
}
