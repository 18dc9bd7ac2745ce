/*
 * Models the care worker list screen as loading, a list of items, or a failure that carries its
 * exception.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

sealed class CareWorkersState {
    data class Success(
        val data: List<CareWorkerListItem>
    ) : CareWorkersState()

    object Loading : CareWorkersState()

    data class Error(val exception: Exception) : CareWorkersState()
}
