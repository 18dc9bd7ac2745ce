/*
 * Loads a customer's ad hoc tasks and exposes the result as a Loading, Success or Error state, and
 * separately publishes the current user's bid and photo key. A caller starts with
 * prepareAndLoadTasks, which stores the customer bid and the first task type and derives
 * isUnscheduled before handing off to getAdHocTasks. That method posts Loading, runs the use case
 * in viewModelScope, sorts the returned items, logs an event and then posts Success or Error.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.AdHocCustomerTasks
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel

class AdHocTaskListViewModel(
    private val adHocTasks: AdHocCustomerTasks,
    private val getCurrentUserPhotoKey: GetCurrentUserPhotoKeyUseCase,
    private val getCurrentUserBidUseCase: GetCurrentUserBid,
    private val logger: Logger
) : BaseConnectivityViewModel() {

    /**
     * First element is the user's bid, second is the photo key, both as posted by
     * fetchCareWorkerPhoto.
     */
    internal val careWorkerPhotoMutable = MutableLiveData<Pair<String, String?>>()
    val careWorkerPhoto: LiveData<Pair<String, String?>> = careWorkerPhotoMutable
    /**
     * Set by prepareAndLoadTasks: true only when the first requested type is GENERAL, MEDICATION
     * or OUTCOMES_V2.
     */
    internal var isUnscheduled = false
    internal var taskType: TaskType? = null
    internal var customerBid: String? = null
    private val taskStateMutable = MutableLiveData<AdHocTaskState>()
    val taskState: LiveData<AdHocTaskState> = taskStateMutable

    fun fetchCareWorkerPhoto() {
        val key = getCurrentUserPhotoKey.justValueOrDefault(default = null)
        val bid = getCurrentUserBidUseCase.justValueOrDefault(default = "")
        // postValue, unlike assigning value, may be called from a background thread.
        careWorkerPhotoMutable.postValue(bid to key)
    }

    internal fun getAdHocTasks(type: List<TaskType?>, customerBid: String) {

        // Observers see Loading until the callback replaces it with Success or Error.
        taskStateMutable.value = AdHocTaskState.Loading

        // Null types are dropped, and the remaining list is paired with the bid as the use case
        // input.
        adHocTasks(viewModelScope, type.filterNotNull() to customerBid) { result ->
            result.result(
                {
                    // Sort case-insensitively by display name, then by bid
                    val sortedList = it.sortedWith(
                        compareBy<AdHocTaskItem> { item ->
                            item.displayName?.lowercase()
                        }.thenBy { item ->
                            item.bid?.lowercase()
                        }
                    )
                    // Logs the stored taskType field, not the type argument, so it reflects what
                    // prepareAndLoadTasks last saved.
                    needToLogScreenOpening(customerBid, sortedList.size, taskType)
                    taskStateMutable.value = AdHocTaskState.Success(sortedList)
                },
                {
                    taskStateMutable.value = AdHocTaskState.Error(it)
                }
            )

        }
    }

    /**
     * Null type or bid become empty strings: type null, bid "B1", 3 items gives "...unscheduled
     * actions for resident B1. Number of actions - 3".
     */
    internal fun needToLogScreenOpening(customerBid: String?, itemsCount: Int, taskType: TaskType?) {
        val eventMsg = "EVENT: User appears on list of unscheduled ${
            taskType?.serializedName ?: ""
        } actions for resident ${customerBid ?: ""}. Number of actions - $itemsCount"
        logger.i(AdHocTaskListViewModel::class.java, eventMsg)
    }

    fun prepareAndLoadTasks(taskTypes: List<TaskType?>, customerBid: String) {
        this.customerBid = customerBid
        // Only the first type sets taskType and isUnscheduled, while every non-null type is still
        // loaded; an empty list throws here.
        taskType = taskTypes[0]
        isUnscheduled = taskType == TaskType.GENERAL ||
                taskType == TaskType.MEDICATION ||
                taskType == TaskType.OUTCOMES_V2
        getAdHocTasks(taskTypes, customerBid)
    }
}
