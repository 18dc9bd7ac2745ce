/*
 * Keeps one NavigationService for as long as the view model lives.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettingsHost

import androidx.lifecycle.ViewModel
import com.draremex.passsystem.ui.services.NavigationService

class MyAccountAndSettingsHostViewModel : ViewModel() {
    val navigationService = NavigationService()
}
