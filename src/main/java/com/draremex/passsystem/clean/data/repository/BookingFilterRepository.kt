/*
 * Persists the three booking list filters in Preferences by storing each enum constant's name
 * under its own key, and reads them back by matching the stored string against that enum's
 * constants. The completion filter is optional: setting null deletes its key, so its getter
 * returns null. The group-by and time filters always resolve to a value and fall back to DEFAULT.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.Preferences
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters.Completion
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters.GroupBy
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters.Time
import com.draremex.passsystem.clean.domain.repository.BookingFilterRepositoryInterface

class BookingFilterRepository(
    private val preferences: Preferences
) : BookingFilterRepositoryInterface {

    /**
     * A missing key and a stored name that matches no constant both give null.
     */
    override fun getCompletionFilter(): Completion? {
        return preferences.getString(KEY_COMPLETION_FILTER)?.let { filterString ->
            Completion.values().find { it.name == filterString }
        }
    }

    /**
     * Example: a stored value "X" that matches no GroupBy name makes find return null, so
     * GroupBy.DEFAULT is returned.
     */
    override fun getGroupByFilter(): GroupBy {
        return preferences.getString(KEY_GROUP_BY_FILTER)?.let { filterString ->
            GroupBy.values().find { it.name == filterString }
        }
            ?: GroupBy.DEFAULT
    }

    override fun getTimeFilter(): Time {
        return preferences.getString(KEY_TIME_FILTER)?.let { filterString ->
            Time.values().find { it.name == filterString }
        }
            ?: Time.DEFAULT

    }

    override fun setCompletionFilter(filter: Completion?) {
        if (filter != null) {
            preferences.insert(KEY_COMPLETION_FILTER, filter.name)
        } else {
            resetCompletionFilter()
        }
    }

    override fun resetCompletionFilter() {
        preferences.delete(KEY_COMPLETION_FILTER)
    }

    override fun setGroupByFilter(filter: GroupBy) {
        preferences.insert(KEY_GROUP_BY_FILTER, filter.name)
    }

    override fun setTimeFilter(filter: Time) {
        preferences.insert(KEY_TIME_FILTER, filter.name)
    }

    /**
     * The getters look values up under these keys, so changing a key leaves earlier saved filters
     * unread and the getters fall back to null or DEFAULT.
     */
    companion object {
        const val KEY_COMPLETION_FILTER = "BookingFilterRepository.KEY_COMPLETION_FILTER"
        const val KEY_GROUP_BY_FILTER = "BookingFilterRepository.KEY_GROUP_BY_FILTER"
        const val KEY_TIME_FILTER = "BookingFilterRepository.KEY_TIME_FILTER"
    }
}
