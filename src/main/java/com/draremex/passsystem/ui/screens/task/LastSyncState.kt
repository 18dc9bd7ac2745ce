/*
 * Last sync info is either hidden or shown with ready-formatted date-time text.
 */
package com.draremex.passsystem.ui.screens.task

sealed class LastSyncState {
    object Hidden : LastSyncState()
    data class Show(val lastSyncFriendlyDateTime: String) : LastSyncState()
}
