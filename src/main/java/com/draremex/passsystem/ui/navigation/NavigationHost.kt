/*
 * Wires up the account settings navigation graph. The start route comes from the navigation
 * service. The PIN flow goes from creation to confirmation, then back to the settings screen, with
 * all moves made through the shared navController.
 */
package com.draremex.passsystem.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.draremex.passsystem.ui.screens.myAccountAndSettings.MyAccountAndSettingsScreen
import com.draremex.passsystem.ui.screens.pin.PinConfirmScreen
import com.draremex.passsystem.ui.screens.pin.PinCreateScreen
import com.draremex.passsystem.ui.services.NavigationService
import com.draremex.passsystem.ui.services.AccountSettingsRoutes.myAccountAndSettings
import com.draremex.passsystem.ui.services.AccountSettingsRoutes.pinConfirm
import com.draremex.passsystem.ui.services.AccountSettingsRoutes.pinCreate

@Composable
fun NavigationHost(
    navController: NavHostController,
    serviceNavigation: NavigationService
) {
    // The start route comes from startDestination at runtime, so it must equal one of the three
    // routes registered below or the host has no matching start screen.
    NavHost(navController = navController, startDestination = serviceNavigation.startDestination.route) {

        composable(
            route = myAccountAndSettings.route
        ) {
            MyAccountAndSettingsScreen()
        }

        composable(
            route = pinCreate.route
        ) {
            // Adding a PIN pushes the confirm route on top of the create screen. Closing pops only
            // the create screen.
            PinCreateScreen(
                onPinAdded = { navController.navigate(pinConfirm.route) },
                onClose = { navController.popBackStack() })
        }

        composable(
            route = pinConfirm.route
        ) {
            // Pops back to the settings route, keeping settings itself because inclusive is false.
            // This removes both PIN screens in one step. If settings is not on the back stack,
            // nothing is popped.
            PinConfirmScreen { navController.popBackStack(myAccountAndSettings.route, false) }
        }

    }
}
