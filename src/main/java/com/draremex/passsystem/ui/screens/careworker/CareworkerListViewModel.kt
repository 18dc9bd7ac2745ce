/*
 * Builds the state for a care worker list screen. It observes care workers from the repository and
 * combines them with the latest filter setup and search query. It then filters by role and search
 * terms, sorts by surname, and flattens the result into section headers, dividers and items.
 * Headers are either the role or the uppercase first letter of surname plus first name, and the
 * signed-in user is pinned on top. A repeating sync starts on the IO dispatcher when the view
 * model is created, and updateFilter and updateSearchQuery push values that re-run the pipeline.
 */
package com.draremex.passsystem.ui.screens.careworker

import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.extensions.withDefaultErrorHandling
import com.draremex.passforcare.domain.repositories.CareWorkersFilterSetup
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.careworker.GetAndFilterCareworkersUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.careworker.RepeatingCareworkersSync
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.utils.SearchFilter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale

@OptIn(ExperimentalCoroutinesApi::class)
class CareworkerListViewModel(
    private val getAndFilterCareworkersUseCase: GetAndFilterCareworkersUseCase,
    private val getCareworkerPhotoUseCase: GetCareworkerPhotoUseCase,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repeatingCareworkersSync: RepeatingCareworkersSync,
    private val logger: LoggerRepository,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseConnectivityViewModel() {
    /**
     * Read by both item builders to mark and pin the signed-in user; it is assigned in init before
     * the first filter and search values are emitted, falling back to "" when getUserBid returns
     * null.
     */
    private lateinit var currentUserBid: String
    /**
     * replay = 1 keeps the latest setup so combine, which waits for one value from every source,
     * can start and re-run with it.
     */
    private val filterSetupFlow = MutableSharedFlow<CareWorkersFilterSetup>(replay = 1)
    val currentFilter: StateFlow<CareWorkersFilterSetup>
    private val searchQueryFlow = MutableSharedFlow<SearchFilter?>(replay = 1)

    val uiState: StateFlow<CareWorkerListState>

    init {
        currentFilter = filterSetupFlow
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5_000),
                CareWorkersFilterSetup(null, false)
            )
        searchQueryFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
        viewModelScope.launch(ioDispatcher) {
            repeatingCareworkersSync.start()
        }
        viewModelScope.launch {
            // Assigning the bid before emitting the first filter and query matters: combine cannot
            // emit until both flows hold a value, so the list builders see the bid already set.
            currentUserBid = localUserRepositoryInterface.getUserBid() ?: ""
            filterSetupFlow.emit(CareWorkersFilterSetup(null, false))
            searchQueryFlow.emit(null)
        }
        val careworkers = getAndFilterCareworkersUseCase.careworkerRepository.observeCareworkers()
            .withDefaultErrorHandling(1L)
            .distinctUntilChanged()
        // Re-runs whenever the care worker list, the filter setup or the search query changes,
        // using the latest value of the other two.
        val filteredCareworkers = combine(careworkers, filterSetupFlow, searchQueryFlow) { list, filterSetup, searchFilter ->
            val filtered = list.filter { careworker ->
                filterSetup.role == null || careworker.role == filterSetup.role
            }.filter { careworker ->
                searchFilter == null || searchFilter.matchesAllTerms(
                    careworker.firstName.orEmpty(),
                    careworker.surname.orEmpty(),
                    careworker.role.orEmpty()
                )
            }.toMutableList<EntityCareworker>()
            if (filtered.size > 1) {
                // compareBy places null surnames before any non-null surname.
                filtered.sortWith(compareBy<EntityCareworker> { it.surname })
            }
            Triple(filtered, filterSetup, searchFilter)
        }
        uiState = filteredCareworkers
            .flatMapLatest { triple ->
                val list = triple.first
                val filterSetup = triple.second
                val searchFilter = triple.third
                val items = mutableListOf<CareWorkerListItem>()
                // Sections are either the role or the initial letter of the name
                if (filterSetup.groupByRole) {
                    var previousHeader = ""
                    // Grouping needs role order first, so the list is re-sorted by role, then
                    // surname, then first name; a null role sorts first and gets the "" header.
                    for (careworker in list.sortedWith(
                        compareBy<EntityCareworker>({ it.role }, { it.surname }, { it.firstName })
                    )) {
                        previousHeader = addCareworkerItem(
                            items,
                            careworker.role ?: "",
                            previousHeader,
                            careworker
                        )
                    }
                    // Runs after the loop, so the pinned entries go in front and the signed-in
                    // user also still appears in their own section.
                    addCurrentUserSection(items, list)
                } else {
                    var previousHeader = ""
                    for (careworker in list) {
                        previousHeader = addCareworkerItem(
                            items,
                            (careworker.surname.orEmpty() + careworker.firstName.orEmpty()).take(1).uppercase(
                                Locale.ROOT
                            ),
                            previousHeader,
                            careworker
                        )
                    }
                    addCurrentUserSection(items, list)
                }
                val state = CareWorkerListState.Loaded(ArrayList(items))
                val size = list.size
                val query = searchFilter?.searchString
                val role = filterSetup.role
                // Example: 3 workers, no role and query "ann" give "View 3 care givers list with
                // filter 'All Employees' and search: ann"; a null or empty query adds nothing.
                val logMessage = "View $size care givers list with filter '${role ?: "All Employees"}'${
                    if (query != null && ((!(query.length == 0)))) " and search: $query" else ""
                }"
                // Logging runs in its own coroutine so building the state does not wait for it.
                viewModelScope.launch {
                    logger.logError("CareworkersViewModel", logMessage)
                }
                // flatMapLatest drops the inner flow of an older list as soon as a newer triple
                // arrives.
                flowOf(state)
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CareWorkerListState.Loading)
    }

    // Pins the current user at the top under a "You" header
    private fun addCurrentUserSection(list: MutableList<CareWorkerListItem>, careworkers: List<EntityCareworker>) {
        // Only users who survived the role and search filters can be pinned.
        val currentUser = careworkers.firstOrNull { careworker -> careworker.bid == currentUserBid }
        if (currentUser != null) {
            list.add(
                0,
                CareWorkerListItem.SectionHeader(
                    "You",
                    true
                )
            )
            list.add(
                1,
                toCareWorkerItem(
                    currentUser,
                    getCareworkerPhotoUseCase.getProfileImage(currentUser.bid),
                    true
                )
            )
        }
    }

    // Adds a section header when the header changes, otherwise a divider, then the item itself
    private fun addCareworkerItem(
        list: MutableList<CareWorkerListItem>,
        header: String,
        previousHeader: String,
        careworker: EntityCareworker
    ): String {
        var currentHeader = header
        // Since previousHeader starts as "", a first header of "" gets a divider instead of a
        // header. Example: headers A, A, B produce header A, item, divider, item, header B, item.
        if (header != previousHeader) {
            list.add(
                CareWorkerListItem.SectionHeader(
                    header,
                    false
                )
            )
        } else {
            list.add(CareWorkerListItem.ItemDivider)
            currentHeader = previousHeader
        }
        list.add(
            toCareWorkerItem(
                careworker,
                getCareworkerPhotoUseCase.getProfileImage(careworker.bid),
                currentUserBid == careworker.bid
            )
        )
        // The caller feeds this back as previousHeader for the next care worker.
        return currentHeader
    }

    /**
     * Emitting inside a coroutine lets callers stay non-suspending; the replay buffer keeps only
     * the newest setup.
     */
    fun updateFilter(careWorkersFilterSetup: CareWorkersFilterSetup) {
        viewModelScope.launch {
            filterSetupFlow.emit(careWorkersFilterSetup)
        }
    }

    /**
     * A null query turns off search filtering in the combine step.
     */
    fun updateSearchQuery(newQuery: SearchFilter?) {
        viewModelScope.launch {
            searchQueryFlow.emit(newQuery)
        }
    }
}
