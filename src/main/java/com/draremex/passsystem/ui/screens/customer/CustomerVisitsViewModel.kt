/*
 * Backs one customer's screen. Two collectors started at creation keep the unscheduled visit
 * details and this customer's unread count up to date in state flows. checkVisitsEnabled fills the
 * visitsEnabled LiveData only when called. The other methods launch one-off coroutines that upload
 * an image, log an analytics event, log an error or start an unscheduled visit. All of them run on
 * viewModelScope and stop when the view model is cleared.
 */
package com.draremex.passsystem.ui.screens.customer

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.image.UploadCustomerImageUseCase
import com.draremex.passforcare.domain.usecases.visit.GetTagInForInProgressVisitsUseCase
import com.draremex.passforcare.domain.usecases.visit.GetUnscheduledStartingVisitDetailsUseCase
import com.draremex.passforcare.domain.usecases.visit.IsVisitsEnabledUseCase
import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails
import com.draremex.passforcare.domain.usecases.visit.UnscheduledVisitUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * One customer's screen: its details, menu permissions, unread count and the unscheduled visit
 * button state, all keyed by the customer bid and the booking it was opened from.
 */
class CustomerVisitsViewModel(
    private val customerBid: String,
    private val bookingSource: String?,
    private val bookingSourceId: String?,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val isVisitsEnabledUseCase: IsVisitsEnabledUseCase,
    private val uploadCustomerImageUseCase: UploadCustomerImageUseCase,
    val customerDetailsFlows: CustomerDetailsFlows,
    private val unscheduledVisitUseCase: UnscheduledVisitUseCase,
    private val getTagInForInProgressVisitsUseCase: GetTagInForInProgressVisitsUseCase,
    private val getUnscheduledStartingVisitDetailsUseCase: GetUnscheduledStartingVisitDetailsUseCase,
    private val analytics: ProcessRepository,
    private val getUnReadCommunicationsUseCase: GetUnReadCommunicationsUseCase,
    private val logger: LoggerRepository,
) : ViewModel() {

    /**
     * This tag is used for every error this class logs.
     */
    private val tag = "CustomerVisitsViewModel"

    /**
     * It holds no value until checkVisitsEnabled has run once.
     */
    private val _visitsEnabled = MutableLiveData<Boolean>()
    val visitsEnabled: LiveData<Boolean> = _visitsEnabled

    /**
     * The value is null at first. It also goes back to null whenever the use case returns
     * something other than StartingVisitDetails, because of the safe cast below.
     */
    private val _visitTypeFlow = MutableStateFlow<StartingVisitDetails?>(null)
    val visitTypeFlow: StateFlow<StartingVisitDetails?> = _visitTypeFlow

    /** Unread communications of this customer, shown on the COMMUNICATION menu item. */
    private val _visitCountFlow = MutableStateFlow(0)
    val visitCountFlow: StateFlow<Int> = _visitCountFlow

    /**
     * Both permissions come straight from the local user repository, with no mapping here.
     */
    val careplanPermission: Flow<SettingsResponse.Permissions.Permission> =
        localUserRepository.getCareplanPermission()

    val gpConnectPermission: Flow<SettingsResponse.Permissions.Permission> =
        localUserRepository.getGPConnectPermission()

    init {
        // The button state is read again whenever the visits in progress change.
        viewModelScope.launch {
            // The emitted visits are not used. Each emission only triggers a fresh read of the
            // details for this customer and booking.
            getTagInForInProgressVisitsUseCase.getInProgressVisitTasksAndTagIns(null).collect {
                _visitTypeFlow.value = getUnscheduledStartingVisitDetailsUseCase
                    .get(customerBid, bookingSource, bookingSourceId) as? StartingVisitDetails
            }
        }
        viewModelScope.launch {
            // Only the first entry whose owner is this customer counts. A customer missing from
            // the list shows 0.
            getUnReadCommunicationsUseCase.get().collect { unread ->
                _visitCountFlow.value = unread.firstOrNull { it.ownerBid == customerBid }?.countUnRead ?: 0
            }
        }
    }

    fun checkVisitsEnabled() {
        viewModelScope.launch {
            // Each call launches a new read, and the latest one to finish sets the value.
            _visitsEnabled.value = isVisitsEnabledUseCase.get()
        }
    }

    fun onImageChanged(id: String, uri: Uri) {
        viewModelScope.launch {
            try {
                // A failed upload is only logged with the image URI. The screen is not told of it.
                uploadCustomerImageUseCase.upload(uri.toString(), id, customerBid)
            } catch (e: Exception) {
                logger.logError(tag, "Failed to upload customer image $uri: ${e.message}")
            }
        }
    }

    fun reportAnalyticsCustomerDirections() {
        viewModelScope.launch {
            // The event is tagged with this customer's bid so it can be told apart per customer.
            analytics.logEvent("Customer directions opened", listOf("customerBid" to customerBid))
        }
    }

    fun logError(message: String) {
        viewModelScope.launch {
            logger.logError(tag, message)
        }
    }

    /** Starts an unscheduled visit for this customer; onResult gets the new visit id. */
    fun onUnscheduledVisitButtonClick(
        visitLabel: String,
        visitTagIn: VisitTagIn?,
        onResult: (String) -> Unit,
    ) {
        // Every click makes a new random task id, so two clicks start two separate visits. A
        // missing office bid is sent as an empty string.
        viewModelScope.launch {
            // the use case reads userId as the office (the request's officeBid) and bookingId as the customer's bid
            unscheduledVisitUseCase.start(
                tagInInfo = visitTagIn,
                userId = localUserRepository.getOfficeBid() ?: "",
                taskId = UUID.randomUUID().toString(),
                bookingId = customerBid,
                activityName = visitLabel,
                onResult = onResult,
            )
        }
    }
}
