package com.draremex.passsystem.ui.services

import androidx.navigation.NavHostController

/**
 * The NavController of the account and settings host and the route it starts on.
 */
class NavigationService {
    val startDestination = AccountSettingsRoutes.myAccountAndSettings
    var navController: NavHostController? = null

    fun bind(navController: NavHostController) {
        this.navController = navController
    }
}
