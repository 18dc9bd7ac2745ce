/*
 * Three states of the communications list screen: loading, loaded with a LoadCommunicationResult,
 * or failed carrying the thrown error.
 */
package com.draremex.passsystem.ui.screens.communication

import com.draremex.passforcare.domain.usecases.communication.LoadCommunicationResult

sealed class CommunicationListState {

    data object Loading : CommunicationListState()

    data class Success(
        val data: LoadCommunicationResult
    ) : CommunicationListState()

    data class Error(val ex: Throwable) : CommunicationListState()
}
