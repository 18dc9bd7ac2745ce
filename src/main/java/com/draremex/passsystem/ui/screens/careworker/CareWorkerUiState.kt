/*
 * Detail screen state: loading until one CareWorker is available, then success holding it.
 */
package com.draremex.passsystem.ui.screens.careworker

sealed class CareWorkerUiState {
    data object Loading : CareWorkerUiState()
    data class Success(val data: CareWorker) : CareWorkerUiState()
}
