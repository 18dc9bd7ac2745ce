/*
 * Settings progress as a sealed state: loading, success carrying no data, or error holding its
 * Throwable.
 */
package com.draremex.passsystem.clean.presentation.ui.syncv2.model

sealed class SettingsState {
    object Loading : SettingsState()
    object Success : SettingsState()
    data class Error(val ex: Throwable) : SettingsState()
}
