/*
 * Keeps the customer list's filter choices and per-filter counts, and publishes them together as
 * one FiltersState through LiveData. resume loads the saved filters and the group-by-location and
 * visits flags, publishes state, then asks for fresh counts. Each setter rebuilds the in-memory
 * filters, saves the value through its use case, and republishes state only when saving succeeds;
 * failures are just logged. Counts are fetched again on resume and each time the unread
 * communications flow emits. Toggles work from the in-memory filters, so before resume they start
 * from a default CustomerFilters.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passsystem.clean.domain.model.customer.CustomerFilterCount
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomerListFiltersUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetFilteredCustomersCountUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetBirthdayFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetCommunicationsFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetGroupedByLocationFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetStatusFilter
import com.draremex.passsystem.clean.domain.usecase.customer.SetTagFilter
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.domain.usecase.settings.GetGroupByLocationEnabledUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.customer.CustomerFilters
import com.draremex.passsystem.ui.screens.customer.StatusType
import com.draremex.passsystem.ui.screens.customer.TagType

import kotlinx.coroutines.launch

class CustomersFiltersViewModel(
    private val setTagFilter: SetTagFilter,
    private val setStatusFilter: SetStatusFilter,
    private val setBirthdayFilter: SetBirthdayFilter,
    private val setCommunicationsFilter: SetCommunicationsFilter,
    private val setGroupedByLocationFilterUseCase: SetGroupedByLocationFilterUseCase,
    private val getCustomerListFiltersUseCase: GetCustomerListFiltersUseCase,
    private val getFilteredCustomersCountUseCase: GetFilteredCustomersCountUseCase,
    private val getGroupByLocationEnabledUseCase: GetGroupByLocationEnabledUseCase,
    private val getVisitsDisplayedUseCase: GetVisitsDisplayedUserCase,
    private val getUnReadCommunicationsUseCase: GetUnReadCommunicationsUseCase,
    private val logger: Logger,
) : ViewModel() {
    private val _filtersState: MutableLiveData<FiltersState> =
        MutableLiveData()
    val filtersState: LiveData<FiltersState> = _filtersState

    /**
     * Replaced as a whole by builder copies, never changed in place; refreshState reads whatever
     * value it holds at that moment.
     */
    var filters: CustomerFilters = CustomerFilters()
    /**
     * Replaced only when the count use case succeeds, so it keeps the default CustomerFilterCount,
     * or the last good counts, after a failure.
     */
    var filtersCounts: CustomerFilterCount = CustomerFilterCount()

    private val _groupByLocationEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val groupByLocationEnabled: LiveData<Boolean> = _groupByLocationEnabled

    private val _visitsEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val visitsEnabled: LiveData<Boolean> = _visitsEnabled

    init {
        // Refresh the customer counts whenever the unread communications change
        viewModelScope.launch {
            // Collection lasts until viewModelScope is cancelled; getCustomerNumbers starts its
            // own coroutine, so the collector does not wait for counts to arrive.
            getUnReadCommunicationsUseCase.get().collect {
                getCustomerNumbers()
            }
        }
    }

    /**
     * Bundles filters with counts so an observer gets both in one emission.
     */
    data class FiltersState(
        val customerFilters: CustomerFilters,
        val customerFilterCount: CustomerFilterCount,
    )

    fun defaultFailure(it: Exception) {
        logger.e("CustomersFiltersViewModel", it)
    }

    fun getCustomerNumbers() {
        viewModelScope.launch {
            // On success the counts are stored and then published alongside the current filters;
            // on failure only a log line is written and the old counts stay.
            getFilteredCustomersCountUseCase.invoke(this, Unit) { result ->
                result.result({ count ->
                    filtersCounts = count
                    refreshState()
                }, {
                    logger.e(this@CustomersFiltersViewModel.javaClass, "GetFilteredCustomersCount failure ")
                })
            }
        }
    }

    fun refreshState() {
        // postValue can be called from a callback on any thread; several posts made before the
        // main thread runs may reach observers as just the last one.
        _filtersState.postValue(
            FiltersState(
                filters, filtersCounts
            )
        )
    }

    fun resume() {
        viewModelScope.launch {
            _groupByLocationEnabled.value =
                getGroupByLocationEnabledUseCase.justValueOrDefault(default = false)
            // The as? Boolean cast gives null when the result is not a Boolean, so visitsEnabled
            // can hold null.
            _visitsEnabled.value =
                getVisitsDisplayedUseCase.justValueOrDefault(default = false) as? Boolean
            // Set before refreshState so the first emission already carries the saved filters,
            // paired with whatever counts are held; getCustomerNumbers then updates the counts.
            filters =
                getCustomerListFiltersUseCase.justValueOrDefault(
                    default = CustomerFilters()
                )
            refreshState()
            getCustomerNumbers()
        }
    }

    fun setBirthdayFilter(filterState: Boolean) {
        // The builder copies every current field and changes only the birthday flag; the in-memory
        // filters take the new value even if saving later fails, but state is published only on
        // success.
        filters = CustomerFilters.CustomerFiltersBuilder(filters).apply {
            birthdayFilter = filterState
        }.build()
        setBirthdayFilter.invoke(viewModelScope, filterState) { result ->
            result.result({ refreshState() }, { defaultFailure(it) })
        }
    }

    fun setCommunicationsFilter(filterState: Boolean) {
        filters = CustomerFilters.CustomerFiltersBuilder(filters).apply {
            communicationsFilter = filterState
        }.build()
        setCommunicationsFilter.invoke(viewModelScope, filterState) { result ->
            result.result({ refreshState() }, { defaultFailure(it) })
        }
    }

    fun setStatusFilter(position: StatusType) {
        filters = CustomerFilters.CustomerFiltersBuilder(filters).apply {
            stateFilter = position
        }.build()
        // The use case saves the position value of the status, not the enum itself.
        setStatusFilter.invoke(viewModelScope, position.position) { result ->
            result.result({ refreshState() }, { defaultFailure(it) })
        }
    }

    fun setTagFilter(position: TagType) {
        filters = CustomerFilters.CustomerFiltersBuilder(filters).apply {
            tagFilter = position
        }.build()
        setTagFilter.invoke(viewModelScope, position.position) { result ->
            result.result({ refreshState() }, { defaultFailure(it) })
        }
    }

    /**
     * Runs the four setters in order, each saving on its own, so observers may see up to four
     * separate state emissions.
     */
    fun showAllCustomers() {
        viewModelScope.launch {
            setBirthdayFilter(false)
            setCommunicationsFilter(false)
            setStatusFilter(StatusType.ALL_CUSTOMERS)
            setTagFilter(TagType.ALL)
        }

    }

    fun toggleBirthdayFilter() {
        // Inverts the in-memory value, so a call made before resume flips the default rather than
        // the saved flag.
        val biFilter = !filters.birthdayFilter
        setBirthdayFilter(biFilter)
    }

    fun toggleCommunicationsFilter() {
        val commFilter = !filters.communicationsFilter
        setCommunicationsFilter(commFilter)
    }

    fun toggleGroupByLocationFilter() {
        // Group-by-location has no separate setter, so the toggle builds the filters and saves the
        // value itself.
        val filter = !filters.isGroupedByLocation

        filters = CustomerFilters.CustomerFiltersBuilder(filters).apply {
            isGroupedByLocation = filter
        }.build()

        setGroupedByLocationFilterUseCase.invoke(viewModelScope, filters.isGroupedByLocation) { result->
            result.result({ refreshState() }, { defaultFailure(it) })
        }
    }

    /**
     * Selecting the status that is already active clears it: if stateFilter is X, passing X
     * selects ALL_CUSTOMERS, while any other type is selected as given; the returned value lets
     * the caller show the result.
     */
    fun toggleStatusFilter(statusType: StatusType): StatusType {
        var type = statusType
        if (filters.stateFilter == type) {
            type = StatusType.ALL_CUSTOMERS
        }
        setStatusFilter(type)
        return type
    }

    /**
     * Same rule as for status: passing the current tag resets to TagType.ALL, otherwise the given
     * tag is applied and returned.
     */
    fun toggleTagFilter(position: TagType): TagType {
        if (position == filters.tagFilter) {
            val type = TagType.ALL
            setTagFilter(type)
            return type
        }
        setTagFilter(position)
        return position
    }
}
