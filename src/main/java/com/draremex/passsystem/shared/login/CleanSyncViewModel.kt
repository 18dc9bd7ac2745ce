/*
 * Runs a sync through the sync service and turns each reported status into LiveData for a login or
 * sync screen, alongside office messages, app and OS update prompts, and lists of visits and
 * bookings still in progress. A successful sync goes through a fixed chain: reset the session
 * timeout, load visits in progress, check for updates, then load started bookings, and only then
 * publish the status. When an update prompt is raised, the chain stops there and that success
 * status is not published. Office and user details are loaded once when the view model is created.
 * Values are set with postValue because the work runs on coroutines, some of them on the Default
 * dispatcher.
 */
package com.draremex.passsystem.shared.login

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.usecases.office.GetOfficeUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.settings.isBelowMinimumVersion
import com.draremex.passsystem.clean.data.entity.settings.isBelowWarnVersion
import com.draremex.passsystem.clean.data.entity.settings.isNewAppAvailable
import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.clean.domain.model.syncv2.SyncResult
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.booking.GetStartedBookingUseCaseWithCustomer
import com.draremex.passsystem.shared.auth.authenticationService.SyncServiceInterface
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CleanSyncViewModel(
    private val syncService: SyncServiceInterface,
    private val getVisitInProgressTaskAndCustomerUseCase: GetVisitInProgressTaskAndCustomerUseCase,
    private val getStartedBookingUseCaseWithCustomer: GetStartedBookingUseCaseWithCustomer,
    private val repositorySessionTimedOut: SessionStateManager,
    private val getOfficeUseCase: GetOfficeUseCase,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface
) : BaseConnectivityViewModel() {

    /**
     * Pairs a visit task with its customer for the visits-in-progress list.
     */
    class VisitInProgressInfo(val visit: Task, val customer: EntityCustomer)

    /**
     * Pairs a started booking with its customer for the bookings-in-progress list.
     */
    class BookingInProgressInfo(val booking: BookingEntity, val customer: CustomerEntity)

    private val _syncState = MutableLiveData<CleanSyncStatus>()
    private val _officeMessages = MutableLiveData<SyncResult.Messages>()
    private val _appUpdates = MutableLiveData<EntitySettings.EntityAppUpdate>()
    private val _osUpdates = MutableLiveData<SyncResult.OSUpdate>()
    private val _visitsInProgress = MutableLiveData<List<VisitInProgressInfo>>()
    private val _bookingsInProgress = MutableLiveData<List<BookingInProgressInfo>>()
    private val _officeAndUserDetails = MutableLiveData<OfficeAndUserDetails>()

    val officeAndUserDetails: LiveData<OfficeAndUserDetails> = _officeAndUserDetails
    init {
        viewModelScope.launch {
            // With no office, nothing is posted and observers of officeAndUserDetails get no
            // value.
            val office = getOfficeUseCase.get() ?: return@launch
            // The office bid and the user name are lowercased, and a missing user name becomes an
            // empty string.
            _officeAndUserDetails.postValue(OfficeAndUserDetails(office.bid.lowercase(), office.displayName, localUserRepositoryInterface.getUserName()?.lowercase() ?: ""))

        }
    }

    val appUpdates: LiveData<EntitySettings.EntityAppUpdate> = _appUpdates

    val bookingsInProgress: LiveData<List<BookingInProgressInfo>> = _bookingsInProgress

    val officeMessages: LiveData<SyncResult.Messages> = _officeMessages

    val osUpdates: LiveData<SyncResult.OSUpdate> = _osUpdates

    val syncState: LiveData<CleanSyncStatus> = _syncState

    val visitsInProgress: LiveData<List<VisitInProgressInfo>> = _visitsInProgress

    private fun checkForBookingInProgress(responseAction: () -> Unit) {
        // The use case calls back on both outcomes. On Failure the bookings list is left as it
        // was, but responseAction still runs, so the sync status is published either way.
        getStartedBookingUseCaseWithCustomer.invoke(viewModelScope) { response ->
            when (response) {
                is Result.Failure -> {
                    responseAction()
                }

                is Result.Success -> {
                    _bookingsInProgress.postValue(response.successType.map {
                        BookingInProgressInfo(
                            booking = it.booking,
                            customer = it.customer
                        )
                    })
                    responseAction()
                }
            }
        }
    }

    private fun checkForVisitInProgress(postAction: () -> Unit) {
        viewModelScope.launch {
            // The visit list is posted before postAction runs, so observers see the visits before
            // any update prompt or sync status.
            _visitsInProgress.postValue(getVisitInProgressTaskAndCustomerUseCase.get().map {
                VisitInProgressInfo(visit = it.task, customer = it.customer)
            })
            postAction()
        }
    }

    private fun handleAppUpdates(appUpdate: EntitySettings.EntityAppUpdate): Boolean {
        if (appUpdate.isNewAppAvailable()) {
            _appUpdates.postValue(appUpdate)
            return true
        }
        return false
    }

    private fun handleOsUpdates(osUpdate: EntitySettings.EntityOSUpdate): Boolean {
        // The minimum check comes before the warn check, so a version below both gives one
        // OSUpdate flagged true, and only the warn case is flagged false.
        if (osUpdate.isBelowMinimumVersion()) {
            _osUpdates.postValue(SyncResult.OSUpdate(osUpdate, true))
            return true
        }
        if (osUpdate.isBelowWarnVersion()) {
            _osUpdates.postValue(SyncResult.OSUpdate(osUpdate, false))
            return true
        }
        return false
    }

    @VisibleForTesting
    fun handleUpdates(it: CleanSyncStatus.Success): Boolean {
        // An app update entry takes precedence. If it is present, the OS update is never looked
        // at, even when no new app is available. For example, an appUpdateEntity with no newer app
        // returns false here, so the chain goes on to bookings and the status.
        if (it.appUpdateEntity != null) {
            return handleAppUpdates(it.appUpdateEntity)
        }
        if (it.osUpdateEntity != null) {
            return handleOsUpdates(it.osUpdateEntity)
        }
        return false
    }

    fun startSync() {
        viewModelScope.launch(Dispatchers.Default) {
            syncService.startSyncing({ response ->
                if (response is CleanSyncStatus.Success) {
                    // The session timeout is reset only on a successful sync.
                    repositorySessionTimedOut.reset()
                    checkForVisitInProgress {
                        val updatesHandled = handleUpdates(response)
                        // True means an update prompt was posted. The booking check and the status
                        // post are then skipped, so syncState does not receive this success.
                        if (!updatesHandled) {
                            checkForBookingInProgress {
                                _syncState.postValue(response)
                            }
                        }
                    }
                } else {
                    // A status that is not a success skips every check and is published at once.
                    _syncState.postValue(response)
                }
            }, { messages ->
                _officeMessages.postValue(messages)
            })
        }
    }
}
