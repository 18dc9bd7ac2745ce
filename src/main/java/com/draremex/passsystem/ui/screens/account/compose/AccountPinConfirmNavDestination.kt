/*
 * Shows the PIN confirmation step of the account flow. On completion, a remembered
 * AccountNavigationAction returns to the account list.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.pin.PinConfirmScreen

class AccountPinConfirmNavDestination(
    val navController: NavHostController,
) {

    @Composable
    fun Invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Keying remember on navController reuses one action object across recompositions, so
        // PinConfirmScreen is not handed a new callback each time.
        PinConfirmScreen(
            onComplete = remember(navController) {
                // Pops back to account/list, keeping the list itself.
                AccountNavigationAction(navController, 0)
            }
        )
    }
}
