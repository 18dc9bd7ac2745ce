/*
 * Holds the care-worker list screen state: it loads the current user's id, then the care workers,
 * filters them by role and search text, and publishes a sectioned list or an error through
 * LiveData. Every refresh runs reload, then loadCurrentUserId, loadCareWorkers, processData and
 * filterAndBuildList, which picks a sort-and-section method and then sets separators. The role
 * filter and search query are stored in fields and read only when a list is built, so changing
 * them calls reload. On resume, a throttled server sync starts after the local list is published
 * and reloads once more when it finishes.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import com.draremex.passsystem.ui.utils.SyncTargetType
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkersUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetSyncCareWorkersUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.SetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.presentation.base.BaseConnectivityViewModel
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorker
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorkerListItem
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorkerUser
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorkersFilterSetup
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorkersState
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.ListSectionHeader
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.ListSectionHeaderDark
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.SearchQuery
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.launch

class CareWorkersViewModel(
    private val getCareWorkersUseCase: GetCareWorkersUseCase,
    private val getCurrentUserBid: GetCurrentUserBid,
    private val getSyncCareWorkersUseCaseThrottled: GetSyncCareWorkersUseCaseThrottled,
    private val logger: Logger,
    private val setCareworkerListFilterUseCase: SetCareworkerListFilterUseCase
) : BaseConnectivityViewModel() {

    /**
     * Written through `.value`, which LiveData only allows on the main thread; careWorkersState
     * below is the read-only view of the same object.
     */
    val careWorkersStateMutable = MutableLiveData<CareWorkersState>()
    val careWorkersState: LiveData<CareWorkersState>
        get() = careWorkersStateMutable

    private val _bannerState = MutableLiveData<SyncTargetType>()
    val bannerState: LiveData<SyncTargetType> get() = _bannerState
    /**
     * Read on each build; a null role lets every worker through the role filter, and groupByRole
     * chooses between role and letter sections.
     */
    var careWorkersFilterSetup = CareWorkersFilterSetup(null, false)

    /**
     * Null skips the text filter entirely.
     */
    var searchQuery: SearchQuery? = null

    /**
     * The sync is passed as onListReady, so it starts only after the local list has been published
     * as Success.
     */
    fun resume() = reload { tryToGetLatestDetailsFromServer() }

    /**
     * The stored filter takes effect only through the full reload, which fetches the user id and
     * workers again instead of refiltering the last list.
     */
    fun setFilters(filters: CareWorkersFilterSetup) {
        this.careWorkersFilterSetup = filters
        reload()
    }

    fun setQueryFilter(searchQuery: SearchQuery?) {
        this.searchQuery = searchQuery
        reload()
    }

    fun defaultFailure(it: Exception) {
        careWorkersStateMutable.value = CareWorkersState.Error(it)
    }

    /**
     * Role filter first, then text search on first name, surname and role; the survivors feed both
     * the pinned user entry and the sorted sections, so the current user appears twice.
     */
    fun filterAndBuildList(
        careWorkers: List<CareWorker>,
        currentUserId: String,
        onListReady: () -> Unit = {}
    ) {
        val filteredCareWorkers: ArrayList<CareWorker> = arrayListOf()
        val listItems = arrayListOf<CareWorkerListItem>()

        val stringFilter = searchQuery

        val workerRolesFiltered = careWorkers.filter {
            careWorkersFilterSetup.role == null || it.role == careWorkersFilterSetup.role
        }

        workerRolesFiltered.filter {
            stringFilter == null || stringFilter.existsIn(it.firstName, it.surname, it.role)
        }.toCollection(filteredCareWorkers)

        // The pinned entry wraps the original object, while the section entry below wraps a copy,
        // so setupSeparators can set bottomLineVisible on each one separately.
        filteredCareWorkers.firstOrNull { it.bid == currentUserId }?.let {
            listItems.apply {
                add(ListSectionHeaderDark())
                add(CareWorkerUser(it))
            }
        }

        if (careWorkersFilterSetup.groupByRole) {
            // A non-empty role leaves only one role after filtering, so grouping by role would
            // give a single header; letter headers are used instead.
            if ((careWorkersFilterSetup.role ?: "").isNotEmpty()) {
                // Sort By Name and map to output
                sortByNameAndMap(filteredCareWorkers, listItems, currentUserId)
            } else {
                // Sort By Role Then Sort By Name and map to output
                sortByRoleThenByNameAndMap(filteredCareWorkers, listItems, currentUserId)
            }
        } else {
            // Sort By Name and map to output
            sortByNameAndMap(filteredCareWorkers, listItems, currentUserId)
        }

        // Must run after every header and worker is added, because each line depends on the item
        // that follows it.
        setupSeparators(listItems)

        // Submit List to Adapter
        careWorkersStateMutable.value = CareWorkersState.Success(listItems)

        onListReady.invoke()

        // The count is of filtered workers, not list rows, so headers and the duplicated user
        // entry are not counted.
        needToLogCareGiversItems(
            filteredCareWorkers.size,
            careWorkersFilterSetup,
            stringFilter?.toString()
        )
    }

    @VisibleForTesting
    internal fun needToLogCareGiversItems(
        count: Int,
        filter: CareWorkersFilterSetup,
        searchText: String?
    ) {
        logger.i(
            this::class.java, StringBuilder().apply {
                append("View ")
                append(count)
                append(" care givers list with filter '")
                // A null role is logged as "All Employees".
                append(filter.role ?: "All Employees")
                append("'")
                if (!searchText.isNullOrEmpty()) {
                    append(" and search: $searchText")
                }
            }.toString()
        )
    }

    fun loadCareWorkers(currentUserId: String?, onListReady: () -> Unit = {}) {
        getCareWorkersUseCase(viewModelScope, Unit) {
            it.result(
                {
                    // Failure of either use case ends in the Error state; success passes through
                    // processData's null checks.
                    processData(currentUserId, it, onListReady)
                },
                { defaultFailure(it) }
            )
        }
    }

    fun loadCurrentUserId(onListReady: () -> Unit = {}) {
        getCurrentUserBid.invoke(viewModelScope) {
            it.result(
                { loadCareWorkers(it, onListReady) }, // Load all care workers on user Id available
                { defaultFailure(it) }
            )
        }
    }

    fun onFilterSelectionUpdated(filter: CareWorkersFilterSetup) {
        // Only forwards the filter to the use case; it neither changes careWorkersFilterSetup nor
        // reloads.
        setCareworkerListFilterUseCase.justValueOrDefault(filter)
    }

    @VisibleForTesting
    fun processData(
        currentUserId: String?,
        careWorkers: List<CareWorker>?,
        onListReady: () -> Unit = {}
    ) {
        // A null id or list returns without setting any state, so the Loading value set by reload
        // stays.
        currentUserId ?: return
        careWorkers ?: return

        filterAndBuildList(careWorkers, currentUserId, onListReady)
    }

    @VisibleForTesting
    fun reload(onListReady: () -> Unit = {}) {
        careWorkersStateMutable.value = CareWorkersState.Loading
        loadCurrentUserId(onListReady)
    }

    @VisibleForTesting
    fun setupSeparators(list: ArrayList<CareWorkerListItem>) {
        // Walking backwards: an item directly followed by a non-worker item hides its bottom line
        var firstItemInGroup = false
        // Example: [HeaderDark, User, Header A, W1, W2, Header B, W3] gives W3 visible, W2 hidden,
        // W1 visible and User hidden, so only the last worker before each header loses its line,
        // and the final item keeps it.
        list.indices.reversed().forEach {
            when (val c = list[it]) {
                is CareWorkerUser -> {
                    c.careWorker.bottomLineVisible = !firstItemInGroup
                    firstItemInGroup = false
                }
                is CareWorker -> {
                    c.bottomLineVisible = !firstItemInGroup
                    firstItemInGroup = false
                }
                else -> {
                    firstItemInGroup = true
                }
            }
        }
    }

    @VisibleForTesting
    fun sortByNameAndMap(
        filteredCareWorkers: ArrayList<CareWorker>,
        listItems: ArrayList<CareWorkerListItem>,
        currentUserId: String
    ) {
        // The key is uppercase "SURNAME FIRSTNAME", so "smith anna" and "Smith Bob" sort as SMITH
        // ANNA before SMITH BOB, whatever their case.
        filteredCareWorkers.sortBy { "${it.surname.uppercase()} ${it.firstName.uppercase()}" }
        var headerBuilt: String? = null
        filteredCareWorkers.forEach {
            // The header letter is the first character of surname plus first name, or a blank
            // when both are empty.
            val nextChar =
                (it.surname + it.firstName).firstOrNull()?.uppercaseChar() ?: ' '
            // Sorting keeps equal first letters together, so a header is added only when the
            // letter changes; the `!!` holds because headerBuilt is assigned before it is compared
            // again.
            if (headerBuilt == null || nextChar != headerBuilt!![0]) {
                // Got new letter
                headerBuilt = nextChar.toString()
                listItems.add(ListSectionHeader(nextChar.toString()))
            }

            listItems.add(
                if (it.bid == currentUserId) CareWorkerUser(it.copy()) else it
            )
        }
    }

    @VisibleForTesting
    fun sortByRoleThenByNameAndMap(
        filteredCareWorkers: ArrayList<CareWorker>,
        listItems: ArrayList<CareWorkerListItem>,
        currentUserId: String
    ) {
        // Unlike the name sort, this key is case-sensitive, and a null role becomes an empty
        // string, so workers without a role sort first.
        filteredCareWorkers.sortBy { "${it.role ?: ""} ${it.surname} ${it.firstName} " }
        var headerBuilt: String? = null
        filteredCareWorkers.forEach {
            // Workers with a null role share one section whose header text is empty.
            var nextChar = it.role ?: ""
            if (nextChar != headerBuilt) {
                // Got new role
                headerBuilt = nextChar
                listItems.add(ListSectionHeader(nextChar))
            }

            listItems.add(
                if (it.bid == currentUserId) CareWorkerUser(it.copy()) else it
            )
        }
    }

    @VisibleForTesting
    internal fun tryToGetLatestDetailsFromServer() {
        viewModelScope.launch {
            // When the callback gets null, nothing changes; when it gets a use case, the list
            // shows Loading while that use case runs.
            getSyncCareWorkersUseCaseThrottled(this) {
                it?.apply {
                    careWorkersStateMutable.value = CareWorkersState.Loading
                    invoke(this@launch, null) {
                        // reload is called without onListReady, so finishing a sync does not start
                        // another one; the banner is set only after the sync completes.
                        reload()
                        _bannerState.value = SyncTargetType.CAREWORKERS
                    }
                }
            }
        }
    }
}
