/*
 * Turns the stream of loaded communications for one customer into a StateFlow of screen states.
 * Each time new data arrives, it marks that customer's communications as read. The state starts as
 * Loading and becomes Success per emission. If loading or marking throws, the failure is logged
 * and the state becomes Error.
 */
package com.draremex.passsystem.ui.screens.communication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.communication.LoadCommunicationResult
import com.draremex.passforcare.domain.usecases.communication.LoadCommunicationUseCase
import com.draremex.passforcare.domain.usecases.communication.MarkCommunicationsAsReadUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CommunicationsListViewModel(
    loadCommunicationUseCase: LoadCommunicationUseCase,
    markCommunicationsAsReadUseCase: MarkCommunicationsAsReadUseCase,
    customerBid: String,

    logger: LoggerRepository

) : ViewModel() {

    /**
     * The upstream runs only while collected. With WhileSubscribed() defaults, it stops as soon as
     * the last collector leaves.
     */
    val state: StateFlow<CommunicationListState> =
        loadCommunicationUseCase.loadCommunications(customerBid = customerBid)
            .map<LoadCommunicationResult, CommunicationListState> { data ->
                markCommunicationsAsReadUseCase.run(
                    customerBid = customerBid
                )
                // Marking as read happens before Success is emitted, so a throw there yields Error
                // instead of showing the data.
                CommunicationListState.Success(data = data)
            }
            .catch { error ->
                logger.logException(
                    tag = "CommunicationsListViewModel",
                    exception = error
                )
                // This catches failures from loading and from the mark-as-read call inside map,
                // and the upstream ends after this emission.
                emit(CommunicationListState.Error(error))
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = CommunicationListState.Loading
            )

    companion object
}
