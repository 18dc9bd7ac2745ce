/*
 * Sync progress as a sealed state: loading, success carrying an info string, or error holding its
 * Throwable.
 */
package com.draremex.passsystem.clean.presentation.ui.syncv2.model

sealed class SyncState {
    object Loading : SyncState()
    data class Success(val info: String) : SyncState()
    data class Error(val ex: Throwable) : SyncState()
}
