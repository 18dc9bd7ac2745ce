/*
 * Loads one resident's ad-hoc observation actions and publishes them to the screen as LiveData,
 * along with the care worker's bid and photo key. start stores the resident bid and task types,
 * then runs the task load and the photo lookup. setQueryFilter swaps the search filter and
 * reloads. Every load reads the shared customerBid, types and searchQuery fields, so a load before
 * start uses an empty type list and an empty bid.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocTasksUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.utils.SearchFilter

class AdHocNewObservationListViewModel(
    private val adHocTasksUseCase: AdHocTasksUseCase,
    private val getCurrentUserPhotoKey: GetCurrentUserPhotoKeyUseCase,
    private val getCurrentUserBidUseCase: GetCurrentUserBid,
    private val logger: Logger
) : BaseConnectivityViewModel() {

    internal var searchQuery: SearchFilter? = null

    /**
     * Holds the care worker bid first and the photo key second.
     */
    internal val careWorkerPhotoMutable = MutableLiveData<Pair<String, String?>>()
    val careWorkerPhoto: LiveData<Pair<String, String?>> = careWorkerPhotoMutable

    internal val taskStateMutable = MutableLiveData<AdHocTaskState>()
    val taskState: LiveData<AdHocTaskState> = taskStateMutable

    internal var customerBid: String = ""
    internal var types: List<TaskType> = emptyList()

    fun fetchCareWorkerPhoto() {
        val photoBucketKey: String? = getCurrentUserPhotoKey.justValueOrDefault(default = null)
        val bid: String = getCurrentUserBidUseCase.justValueOrDefault(default = "")
        // postValue, unlike setting value, may be called from any thread.
        careWorkerPhotoMutable.postValue(bid to photoBucketKey)
    }

    internal fun getAdHocTasks() {
        // Setting value directly must happen on the main thread, so Loading is visible before the
        // async call returns.
        taskStateMutable.value = AdHocTaskState.Loading

        // On success the list is sorted with compareBy, which puts null names first: null, "beta",
        // "Alpha" becomes null, "Alpha", "beta".
        adHocTasksUseCase(viewModelScope, AdHocTasksUseCase.Params(types, searchQuery)) { result ->
            result.result({ allItems ->
                // Attach the resident's bid and order by display name, then by bid (case-insensitive)
                val newList = allItems.map {
                    // Mutates the returned items in place rather than copying them.
                    it.customerBid = customerBid
                    return@map it
                }.sortedWith(compareBy<AdHocTaskItem> { it.displayName?.lowercase() }.thenBy { it.bid?.lowercase() })
                // Runs on every successful load, so each filter change logs again with the
                // filtered count.
                needToLogScreenOpening(customerBid, newList.size)
                taskStateMutable.value = AdHocTaskState.Success(newList)
            }, {
                taskStateMutable.value = AdHocTaskState.Error(it)
            })
        }
    }

    internal fun needToLogScreenOpening(customerBid: String?, itemsCount: Int) {
        val currentUserBid = customerBid.orEmpty()

        val action = "User appears on list of ad-hoc observation actions for resident $currentUserBid. Number of actions - ${itemsCount}"

        logger.i(AdHocNewObservationListViewModel::class.java, "EVENT: ${action}")
    }

    /**
     * Calling with no argument clears the filter before reloading.
     */
    fun setQueryFilter(searchQuery: SearchFilter? = null) {
        this.searchQuery = searchQuery
        getAdHocTasks()
    }

    internal fun start(customerBid: String?, types: List<TaskType>) {
        // A null resident bid is stored as an empty string.
        this.customerBid = customerBid.orEmpty()
        this@AdHocNewObservationListViewModel.types = types
        getAdHocTasks()
        fetchCareWorkerPhoto()
    }
}
