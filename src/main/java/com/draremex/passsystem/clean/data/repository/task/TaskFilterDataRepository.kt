/*
 * Stores the task list's filter choices (type, time, grouping and search text) as strings in a
 * Preferences store, under the key constants in the companion object. Type and time each have two
 * separate slots, a regular one and a customer one, and the isCustomerFilter flag picks which slot
 * is used. Grouping and search text have only one slot each. Enum values are saved by name and
 * parsed back with valueOf, so a missing or unreadable value turns into that enum's DEFAULT.
 * Reading a property always goes to Preferences, so it shows the most recent write.
 */
package com.draremex.passsystem.clean.data.repository.task

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.Preferences
import com.draremex.passsystem.ui.screens.task.TaskFilterStore
import com.draremex.passsystem.clean.domain.model.task.TaskFilters

class TaskFilterDataRepository (
    private val preferences: Preferences
): TaskFilterStore {

    /**
     * A missing key gives null and so DEFAULT. A stored name that no longer matches any constant
     * makes valueOf throw, and the catch also turns that into DEFAULT. The catch also covers any
     * exception from getString.
     */
    override fun getType(isCustomerFilter: Boolean) : TaskFilters.Type {
        val keyUsed = if (isCustomerFilter) KEY_CUSTOMER_TYPE_FILTER else KEY_TYPE_FILTER
        return try {
            preferences.getString(keyUsed)
                ?.let { TaskFilters.Type.valueOf(it) } ?: TaskFilters.Type.DEFAULT
        } catch (ex: Exception) {
            TaskFilters.Type.DEFAULT
        }
    }

    override var searchQuery: String?
        get() = loadSearchQuery()
        set(query) = saveSearchQuery(query)

    override var groupBy: TaskFilters.GroupBy
        get() = loadGroupBy()
        set(filter) = saveGroupBy(filter)

    private fun loadSearchQuery() : String? {
        return preferences.getString(
            KEY_SEARCH_QUERY
        )
    }

    /**
     * Works the same way as getType, but for the time filter and its two keys.
     */
    override fun getTime(isCustomerFilter: Boolean) : TaskFilters.Time {
        val keyUsed = if (isCustomerFilter) KEY_CUSTOMER_TIME_FILTER else KEY_TIME_FILTER
        return try {
            preferences.getString(keyUsed)
                ?.let { TaskFilters.Time.valueOf(it) } ?: TaskFilters.Time.DEFAULT
        } catch (ex: Exception) {
            TaskFilters.Time.DEFAULT
        }
    }

    private fun loadGroupBy() : TaskFilters.GroupBy {
        return try {
            preferences.getString(
                KEY_GROUP_BY_FILTER
            )?.let { TaskFilters.GroupBy.valueOf(it) } ?: TaskFilters.GroupBy.DEFAULT
        } catch (ex: Exception) {
            TaskFilters.GroupBy.DEFAULT
        }
    }

    /**
     * Writes explicit values instead of deleting the keys, so afterwards the getters return
     * ALL_ACTIONS, UNGROUPED and ALL_DAY rather than DEFAULT. Only the non-customer slots are
     * reset, and the customer type and time keep their values.
     */
    override fun resetFilters() {
        setType(TaskFilters.Type.ALL_ACTIONS, false)
        groupBy = TaskFilters.GroupBy.UNGROUPED
        searchQuery = null
        setTime(TaskFilters.Time.ALL_DAY, false)
    }

    /**
     * Saves filter.name, which is the form getType passes to valueOf.
     */
    override fun setType(filter: TaskFilters.Type, isCustomerFilter: Boolean) {
        val keyUsed = if (isCustomerFilter) KEY_CUSTOMER_TYPE_FILTER else KEY_TYPE_FILTER
        preferences.insert(
            keyUsed,
            filter.name
        )
    }

    private fun saveSearchQuery(query: String?) {
        // Null and empty text both remove the key, so an empty string is never stored.
        if (query.isNullOrEmpty()) {
            preferences.delete(KEY_SEARCH_QUERY)
        } else {
            preferences.insert(
                KEY_SEARCH_QUERY,
                query
            )
        }
    }

    override fun setTime(filter: TaskFilters.Time, isCustomerFilter: Boolean) {
        val keyUsed = if (isCustomerFilter) KEY_CUSTOMER_TIME_FILTER else KEY_TIME_FILTER
        preferences.insert(
            keyUsed,
            filter.name
        )
    }

    private fun saveGroupBy(filter: TaskFilters.GroupBy) {
        preferences.insert(
            KEY_GROUP_BY_FILTER,
            filter.name
        )
    }

    companion object {
        private const val TAG = "TaskFilterDataRepository"
        private const val TAG_CUSTOMER = "TaskCustomerFilterDataRepository"

        /**
         * The keys are what the stored data is found by. Renaming one leaves values saved under
         * the old key unread. The customer keys use their own prefix so they sit beside the
         * regular keys.
         */
        const val KEY_TYPE_FILTER = "${TAG}.TYPE_FILTER"
        const val KEY_TIME_FILTER = "${TAG}.TIME_FILTER"
        const val KEY_GROUP_BY_FILTER = "${TAG}.GROUP_BY_FILTER"
        const val KEY_SEARCH_QUERY = "${TAG}.SEARCH_QUERY"
        const val KEY_CUSTOMER_TIME_FILTER = "${TAG_CUSTOMER}.TIME_FILTER"
        const val KEY_CUSTOMER_TYPE_FILTER = "${TAG_CUSTOMER}.TYPE_FILTER"
    }
}
