/*
 * Builds the account-and-settings screen by creating one navigation controller, handing it to the
 * view model's navigation service, and showing NavigationHost on a full-screen themed surface.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettingsHost

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.draremex.passsystem.ui.navigation.NavigationHost
import app.theme.ThemeAccessor
import app.theme.PassForCareTheme

@Composable
fun MyAccountAndSettingsHostScreen(
    viewModel: MyAccountAndSettingsHostViewModel = viewModel(),
) {
  val navController = rememberNavController()
  // Runs on every recomposition, before NavigationHost is built, so the service and the host share
  // the same remembered controller.
  viewModel.navigationService.bind(navController)
  PassForCareTheme {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = ThemeAccessor.colors.background.value) {
          NavigationHost(
              navController = navController, serviceNavigation = viewModel.navigationService)
        }
  }
}
