/*
 * Keeps the customer list screen's filter, search text and the uuid of a just-created customer,
 * and publishes list results through customerState as Loading, Success or Error. Each reload sends
 * the current filter and search to the filtered-list use case, and the Success state carries the
 * position of the just-created customer. resume drives the refresh: it either forces the
 * all-customers filter to show that new customer, or starts a server sync that reloads the list
 * and sets the banner. It also refreshes the visits flags, while listener calls pass straight
 * through to fragmentCommunicationBus.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.domain.model.customer.CustomerFilters
import com.draremex.passsystem.clean.domain.model.customer.CustomerForList
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.credentials.GetIsManagerUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetFilteredCustomerListUseCase
import com.draremex.passsystem.clean.domain.usecase.customers.GetSyncCustomersUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.domain.usecase.visit.GetVisitInProgressUseCase
import com.draremex.passsystem.clean.presentation.base.BaseConnectivityViewModel
import com.draremex.passsystem.clean.presentation.globalState.FragmentCommunicationBus
import com.draremex.passsystem.clean.presentation.globalState.UiGlobalState
import com.draremex.passsystem.clean.presentation.ui.bookingList.TagInListener
import com.draremex.passsystem.clean.presentation.ui.bookingList.ViewCustomerListener
import com.draremex.passsystem.ui.utils.SyncTargetType
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.SearchQuery
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.ui.screens.customer.StatusType

import kotlinx.coroutines.launch

class CustomersViewModel(
    private val getFilteredCustomerListUseCase: GetFilteredCustomerListUseCase,
    private val getSyncCustomersUseCaseThrottled: GetSyncCustomersUseCaseThrottled,
    private val getVisitsDisplayedUseCase: GetVisitsDisplayedUserCase,
    private val getVisitInProgressUseCase: GetVisitInProgressUseCase,
    private val getIsManagerUseCase: GetIsManagerUseCase,
    val uiGlobalState: UiGlobalState,
    private val officeBidUseCase: LocalUserRepositoryInterface,
    private val fragmentCommunicationBus: FragmentCommunicationBus
) : BaseConnectivityViewModel() {

    private val _customerState: MutableLiveData<CustomersState> = MutableLiveData()
    val customerState: LiveData<CustomersState> = _customerState

    private val _visitDisplayed = MutableLiveData<Boolean>()
    val visitDisplayed: LiveData<Boolean> = _visitDisplayed

    private val _hasVisitsInProgress = MutableLiveData<Boolean>()
    val hasVisitsInProgress: LiveData<Boolean> get() = _hasVisitsInProgress

    private val _isManager = MutableLiveData<Boolean>()
    val isManager: LiveData<Boolean> = _isManager

    private val _bannerState = MutableLiveData<SyncTargetType>()
    val bannerState: LiveData<SyncTargetType> = _bannerState

    var search: SearchQuery? = null
    var customersFilters: CustomerFilters = CustomerFilters()

    /**
     * While this holds a non-blank uuid, setFilters is ignored and resume switches to the
     * all-customers filter, so the new customer stays visible and can be located in the list.
     */
    var justCreatedCustomerUuid = ""

    @VisibleForTesting
    fun showLoading() {
        _customerState.value = (CustomersState.Loading)
    }

    fun defaultFailure(it: Exception) {
        _customerState.value = CustomersState.Error(it)
    }

    fun updateCustomers(onListReady: () -> Unit = {}) {
        getFilteredCustomerListUseCase.invoke(
            viewModelScope,
            GetFilteredCustomerListUseCase.Params(
                filters = customersFilters,
                search = search
            )
        ) {
            // Both callbacks write LiveData values, so the use case is expected to call back on
            // the main thread.
            it.result({ pagedList ->
                _customerState.value = (
                    CustomersState.Success(
                        pagedList,
                        pagedList.indexOfFirst { item -> (item as? CustomerForList)?.uuid == justCreatedCustomerUuid }
                    )
                    )
                // Only runs on success; a failure replaces the state with Error and never calls
                // onListReady.
                onListReady()
            }, {
                defaultFailure(it)
            })
        }
    }

    fun tryToGetLatestDetailsFromServer() {
        viewModelScope.launch {
            getSyncCustomersUseCaseThrottled.invoke(
                this
            ) {
                // A null value from the sync use case skips the sync, so the state and banner stay
                // unchanged.
                it?.let {
                    // Loading is shown before the sync so the old list is not displayed while it
                    // runs.
                    _customerState.value = CustomersState.Loading
                    viewModelScope.launch {
                        it.syncCustomers(officeBidUseCase.getOfficeBidBlocking()!!)
                        // The reload follows the sync inside the same coroutine, so it reads data
                        // written by the sync.
                        updateCustomers()
                        // The banner is set only after syncCustomers returns and the reload has
                        // been requested.
                        _bannerState.value = SyncTargetType.CUSTOMERS
                    }
                }
            }
        }
    }

    fun fetchHasAVisitInProgress() {
        getVisitInProgressUseCase.invoke(
            viewModelScope,
            GetVisitInProgressUseCase.Params.AnyVisit
        ) {
            it.run {
                // Only success is handled: failures, other result types and null visits leave
                // hasVisitsInProgress unchanged.
                result(onSuccess = { result ->
                    if (result is GetVisitInProgressUseCase.UseCaseResult.Visits) {
                        result.visits?.let { visits ->
                            _hasVisitsInProgress.value = visits.isNotEmpty()
                        }
                    }
                })
            }
        }
    }

    /**
     * The early return keeps the all-customers filter that resume applied while a new customer is
     * being shown.
     */
    fun setFilters(filters: CustomerFilters) {
        //we show only the just created customer
        if (justCreatedCustomerUuid.isNotBlank()) return

        customersFilters = filters
        _customerState.value = CustomersState.Loading

        updateCustomers()
    }

    /**
     * Unlike setFilters, a search change is applied even while a just-created customer is pending.
     */
    fun setQueryFilter(searchQuery: SearchQuery?) {
        search = searchQuery
        _customerState.value = CustomersState.Loading
        updateCustomers()
    }

    /**
     * The use case value is cast to Boolean and false is used as the default.
     */
    fun getIsVisitsEnabled() = _visitDisplayed.setValue(
        getVisitsDisplayedUseCase.justValueOrDefault(default = false) as Boolean
    )

    fun getIsManager() = _isManager.setValue(
        CoroutineUtils.justValueOrDefault(getIsManagerUseCase, false)
    )

    /**
     * Runs each time the screen resumes and picks one of two refresh paths.
     */
    fun resume() {
        //this is a bit tricky so we hide possible lingering customers by showing all of them and focusing on the newly created one
        if (justCreatedCustomerUuid.isNotBlank()) {
            // This path skips the server sync and the manager check, so isManager keeps its
            // earlier value.
            showLoading()
            customersFilters = CustomerFilters(StatusType.ALL_CUSTOMERS)
            updateCustomers()
        } else {
            tryToGetLatestDetailsFromServer()
            getIsManager()
        }

        // The visits flags are refreshed on both paths.
        getIsVisitsEnabled()
        fetchHasAVisitInProgress()
    }

    /**
     * Each listener registered here should be removed with the matching unregister call, because
     * the bus keeps it until then.
     */
    fun registerTagInListener(listener: TagInListener.OnClickListener) {
        fragmentCommunicationBus.registerTagInListener(listener)
    }

    fun registerViewOnlyListener(listener: ViewCustomerListener.OnClickListener) {
        fragmentCommunicationBus.registerViewOnlyClickListener(listener)
    }

    fun unregisterTagInListener(listener: TagInListener.OnClickListener) {
        fragmentCommunicationBus.unregisterTagInListener(listener)
    }

    fun unregisterViewOnlyListener(listener: ViewCustomerListener.OnClickListener) {
        fragmentCommunicationBus.unregisterViewOnlyClickListener(listener)
    }
}
