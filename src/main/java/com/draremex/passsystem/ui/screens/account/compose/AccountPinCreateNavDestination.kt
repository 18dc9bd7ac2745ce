package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import coil.decode.p_2
import com.draremex.passsystem.ui.screens.pin.PinCreateScreen

class AccountPinCreateNavDestination(
    val navController: NavHostController
) {

    @Composable
    fun Invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        PinCreateScreen(
            onBack = remember(navController) {
                p_2(navController, 5)
            },
            onNavigate = remember(navController) {
                // actionType 0 makes completion pop back to account/list, removing every entry
                // above it instead of pushing a new list.
                AccountNavigationAction(
                    navController = navController,
                    actionType = 0
                )
            },
            null
        )
    }
}
