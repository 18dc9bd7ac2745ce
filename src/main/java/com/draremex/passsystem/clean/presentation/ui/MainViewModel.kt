/*
 * Gathers MainActivity's start-up state from use cases into LiveData that the screen observes.
 * onCreate starts the permission, visits-displayed, initial-screen and user loads in
 * viewModelScope and begins collecting the unread communications flow. Each result is written to
 * its own private MutableLiveData and exposed read-only. onCustomisedTermsChanged and
 * updateHelpCenterIcon refresh one value each on demand, and getAllTagInInfo calls the repository
 * directly. All of this work stops when viewModelScope is cancelled.
 */
package com.draremex.passsystem.clean.presentation.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.usecases.GetInitialScreenInfoUseCase
import com.draremex.passforcare.domain.usecases.InitialScreenInfo
import com.draremex.passforcare.domain.usecases.UseCaseSingleton
import com.draremex.passforcare.domain.usecases.careworker.GetUserInfoUseCase
import com.draremex.passforcare.domain.usecases.careworker.UserPhotoData
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.intercom.IntercomLogoutWithoutLogging
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.GetCustomisedTerms
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetEmployeeListPermissionUseCase
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import kotlinx.coroutines.launch

/**
 * State of MainActivity: which bottom tabs show, the start tab, the customised terms, the account
 * icon and the unread-communications badge.
 */
class MainViewModel(
    private val getPermissionsUseCase: GetEmployeeListPermissionUseCase,
    private val getCustomisedTerms: GetCustomisedTerms,
    private val getVisitsDisplayedUserCase: GetVisitsDisplayedUserCase,
    private val getInitialScreenInfoUseCase: GetInitialScreenInfoUseCase,
    private val intercomLogoutWithoutLogging: IntercomLogoutWithoutLogging,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val getUnReadCommunicationsUseCase: GetUnReadCommunicationsUseCase,
    private val visitRepository: VisitRepository,
) : BaseConnectivityViewModel() {

    /**
     * Set only from a Right result of intercomLogoutWithoutLogging; it holds no value until
     * updateHelpCenterIcon gets one.
     */
    private val _helpCenterAlreadyInvokedState = MutableLiveData<Boolean>()
    val helpCenterAlreadyInvokedState: LiveData<Boolean> = _helpCenterAlreadyInvokedState

    /**
     * False when the permission call fails or returns Permission.NONE; true for any other
     * permission.
     */
    private val _shouldDisplayCareWorkers = MutableLiveData<Boolean>()
    val shouldDisplayCareWorkers: LiveData<Boolean> = _shouldDisplayCareWorkers

    /**
     * True unless the visits-displayed call succeeds with exactly true.
     */
    private val _shouldDisplayTasks = MutableLiveData<Boolean>()
    val shouldDisplayTasks: LiveData<Boolean> = _shouldDisplayTasks

    /**
     * Set in the same coroutine as userInfo, always before it.
     */
    private val _initialScreenInfo = MutableLiveData<InitialScreenInfo>()
    val initialScreenInfo: LiveData<InitialScreenInfo> = _initialScreenInfo

    /**
     * Wraps the terms in MainState.CustomisedTermsState; a failed load leaves the previous value
     * in place.
     */
    private val _tasksCustomTerms = MutableLiveData<MainState.CustomisedTermsState>()
    val tasksCustomTerms: LiveData<MainState.CustomisedTermsState> = _tasksCustomTerms

    /**
     * Typed nullable, so a null from getUserInfoUseCase reaches observers as a value.
     */
    private val _userInfo = MutableLiveData<UserPhotoData?>()
    val userInfo: LiveData<UserPhotoData?> = _userInfo

    /**
     * Holds the size of each list the flow emits; for example, an emission of three unread items
     * sets 3.
     */
    private val _unReadCustomerCommunicationsCount = MutableLiveData<Int>()
    val unReadCustomerCommunicationsCount: LiveData<Int> = _unReadCustomerCommunicationsCount

    /**
     * Loads the tab visibility, the start screen and the user, and follows the unread
     * communications for the customers badge.
     */
    fun onCreate() {
        // These callback-style use cases run in viewModelScope, so their results may arrive in any
        // order relative to each other and to the coroutines below.
        getPermissionsUseCase(viewModelScope) { result ->
            // Without a readable permission the care workers tab is removed.
            if (result is Result.Success) _shouldDisplayCareWorkers.value = result.successType != Permission.NONE
            else _shouldDisplayCareWorkers.value = false
        }
        // For example, Success(true) hides the tab, while Success(false), a non-Boolean success or
        // a failure shows it.
        getVisitsDisplayedUserCase(viewModelScope) { result ->
            // The tasks tab is the list of an office without visits (the start tab when bookings are off); an
            // office with visits reaches its tasks through the visits.
            _shouldDisplayTasks.value = (result as? Result.Success)?.successType as? Boolean != true
        }
        // The two loads run one after the other: an exception thrown by run() ends the coroutine,
        // so the user info is then never requested.
        viewModelScope.launch {
            _initialScreenInfo.value = getInitialScreenInfoUseCase.run()
            _userInfo.value = getUserInfoUseCase.get()
        }
        // Kept in its own coroutine because collect suspends for as long as the flow keeps
        // emitting. Each call to onCreate starts another collector and repeats every load.
        viewModelScope.launch {
            getUnReadCommunicationsUseCase.get().collect { unread ->
                _unReadCustomerCommunicationsCount.value = unread.size
            }
        }
    }

    /**
     * Each call requests the terms again and, on success, posts a new CustomisedTermsState even
     * when the terms have not changed.
     */
    fun onCustomisedTermsChanged() {
        getCustomisedTerms(viewModelScope) { result ->
            if (result is Result.Success) _tasksCustomTerms.value = MainState.CustomisedTermsState(result.successType)
        }
    }

    /**
     * A Right value becomes helpCenterAlreadyInvokedState; run is called with UseCaseSingleton as
     * its argument.
     */
    fun updateHelpCenterIcon() {
        viewModelScope.launch {
            // A Left leaves the badge as it is.
            when (val result = intercomLogoutWithoutLogging.run(UseCaseSingleton)) {
                is Either.Right -> _helpCenterAlreadyInvokedState.value = result.value
                is Either.Left -> {}
            }
        }
    }

    /**
     * Suspends, so it must be called from a coroutine; it returns the repository's list directly
     * instead of through LiveData.
     */
    suspend fun getAllTagInInfo(): List<EntityVisit> = visitRepository.getAllTagInInfo()
}
