/*
 * Supplies a customer's visits to the list screen, grouped by day. visitGroupsFlow follows the
 * local store. visitGroups is filled from server pages: loadMore fetches the first page and
 * replaces what was held, and refresh syncs partial tasks and then appends the next page when
 * nextPageUrl is set. serverTasks keeps every fetched task, so each new page regroups the whole
 * list, and isLoading stops loadMore and refresh from starting while a load is running.
 */
package com.draremex.passsystem.ui.screens.visit.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passforcare.domain.usecases.task.TaskUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitTasksForCustomerUseCase
import com.draremex.passforcare.domain.usecases.visit.GetVisitsForCustomerUseCase
import com.draremex.passsystem.ui.screens.visit.VisitInformationMapper
import com.draremex.passsystem.ui.utils.DateFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Local visits of the customer come from the task store; completed visits are loaded page by page
 * from the server on request.
 */
class VisitListViewModel(
    private val customerBid: String,
    getVisitTasksForCustomerUseCase: GetVisitTasksForCustomerUseCase,
    private val getVisitsForCustomerUseCase: GetVisitsForCustomerUseCase,
    private val visitInformationMapper: VisitInformationMapper,
    private val dateFormatter: DateFormatter,
    private val repeatingPartialTaskSyncUseCase: RepeatingPartialTaskSyncUseCase,
    private val taskSyncUseCase: TaskUseCase,
    private val loggerRepository: LoggerRepository
) : ViewModel() {

    /**
     * Each list the use case emits is regrouped in full, and this mapping runs once for each
     * collector.
     */
    val visitGroupsFlow: Flow<List<VisitDateGroup>> =
        getVisitTasksForCustomerUseCase.get(customerBid).map { group(it) }

    // Null until the first page of completed visits is loaded.
    val visitGroups = MutableStateFlow<List<VisitDateGroup>?>(null)

    /**
     * True until the first page arrives, then false; nothing in this class sets it back to true.
     */
    val loadMoreButtonState = MutableStateFlow(true)
    val isLoading = MutableStateFlow(false)
    val queuedTaskIds: StateFlow<List<String>> = MutableStateFlow(emptyList())
    /**
     * Set after each page from whether the server returned a next page link.
     */
    val hasMorePagesState = MutableStateFlow(false)

    private val serverTasks = ArrayList<Task>()
    /**
     * The link to the next page of completed visits; it is null before any page is loaded and
     * after the last page has been read.
     */
    private var nextPageUrl: String? = null

    /** Loads the first page of completed visits; the button hides once it is loaded. */
    fun loadMore() {
        if (isLoading.value) return
        viewModelScope.launch {
            isLoading.value = true
            try {
                val page = getVisitsForCustomerUseCase.get(customerBid, "")
                // Clearing first means a second loadMore replaces the held pages instead of adding
                // the same tasks again.
                serverTasks.clear()
                serverTasks.addAll(page.taskList)
                nextPageUrl = page.nextPageUrl
                visitGroups.value = group(serverTasks)
                loadMoreButtonState.value = false
                hasMorePagesState.value = nextPageUrl != null
            } catch (e: Exception) {
                // On failure the held groups and the load-more button stay as they were, so the
                // first page can be requested again.
                loggerRepository.logException(TAG, e)
            } finally {
                // Runs on success and failure alike, so a failed request does not leave isLoading
                // set.
                isLoading.value = false
            }
        }
    }

    /** Pull to refresh: syncs partial tasks and loads the next page of completed visits, if any. */
    fun refresh() {
        if (isLoading.value) return
        viewModelScope.launch {
            isLoading.value = true
            try {
                repeatingPartialTaskSyncUseCase.sync()
                // With no link, because no page has loaded yet or the last one has been read,
                // refresh only syncs.
                nextPageUrl?.let { url ->
                    val page = getVisitsForCustomerUseCase.getNextPage(url)
                    serverTasks.addAll(page.taskList)
                    nextPageUrl = page.nextPageUrl
                    visitGroups.value = group(serverTasks)
                    hasMorePagesState.value = nextPageUrl != null
                }
            } catch (e: Exception) {
                loggerRepository.logException(TAG, e)
            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * Groups tasks by the local date of their planned start, in the order each date first appears.
     * Tasks with no planned start share one group whose date text is empty. For example, tasks
     * planned for 9:00 and 14:00 on one day and 8:00 on the next give two groups. The first group
     * is active if its date is today or either of its tasks is STARTED.
     */
    private suspend fun group(tasks: List<Task>): List<VisitDateGroup> =
        tasks.groupBy { it.plannedStartTime?.toLocalDate() }
            .map { (date, dayTasks) ->
                VisitDateGroup(
                    date = date?.let { DateTimeFormat.mediumDate().print(it) }.orEmpty(),
                    isActive = date == LocalDate.now() || dayTasks.any { it.status == TaskStatus.STARTED },
                    visits = dayTasks.map { visitInformationMapper.map(it) }
                )
            }

    companion object {
        private const val TAG = "VisitListViewModel"
    }
}
