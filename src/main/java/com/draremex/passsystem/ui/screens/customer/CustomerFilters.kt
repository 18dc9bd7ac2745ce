/*
 * Holds the customer list's filter choices as an immutable value. Its builder copies an existing
 * set, or the defaults when given null, lets fields be changed, and then builds a new value.
 * getFilterIcon picks an icon only when one filter is in effect. hasStateFilter and hasTagFilter
 * treat ALL_CUSTOMERS and ALL as no filter. The default state is ACTIVE, so it counts as a state
 * filter.
 */
package com.draremex.passsystem.ui.screens.customer

import androidx.annotation.DrawableRes
import com.draremex.passsystem.R

data class CustomerFilters(
    val stateFilter: StatusType = StatusType.ACTIVE,
    val tagFilter: TagType = TagType.ALL,
    val birthdayFilter: Boolean = false,
    val communicationsFilter: Boolean = false,
    val isGroupedByLocation: Boolean = false,
) {

    class CustomerFiltersBuilder(
        var stateFilter: StatusType = StatusType.ACTIVE,
        var tagFilter: TagType = TagType.ALL,
        var birthdayFilter: Boolean = false,
        var isGroupedByLocation: Boolean = false,
        var communicationsFilter: Boolean = false,
    ) {

        // Every filter is carried over from the source filters.
        constructor(source: CustomerFilters?) : this() {
            // A null source yields ACTIVE state, ALL tags and every flag false.
            val filters = source ?: CustomerFilters()
            this.stateFilter = filters.stateFilter
            this.tagFilter = filters.tagFilter
            this.birthdayFilter = filters.birthdayFilter
            this.isGroupedByLocation = filters.isGroupedByLocation
            this.communicationsFilter = filters.communicationsFilter
        }

        fun build(): CustomerFilters {
            return CustomerFilters(
                stateFilter = this.stateFilter,
                tagFilter = this.tagFilter,
                birthdayFilter = this.birthdayFilter,
                isGroupedByLocation = this.isGroupedByLocation,
                communicationsFilter = this.communicationsFilter,
            )
        }
    }

    @DrawableRes
    fun getFilterIcon(): Int? {
        // Branches are tried in order. The defaults (ACTIVE, ALL, false) give stateFilter.iconId.
        // State ALL_CUSTOMERS with both a tag and birthday set matches no branch and gives null.
        return if (hasStateFilter() && !hasTagFilter() && !birthdayFilter) {
            stateFilter.iconId
        } else if (!hasStateFilter() && hasTagFilter() && !birthdayFilter) {
            tagFilter.iconId
        } else if (!hasStateFilter() && !hasTagFilter() && birthdayFilter) {
            R.drawable.ic_birthday
        } else if (!hasStateFilter() && !hasTagFilter() && communicationsFilter) {
            R.drawable.ic_communications
        } else null
    }

    fun hasStateFilter(): Boolean {
        return stateFilter != StatusType.ALL_CUSTOMERS
    }

    fun hasTagFilter(): Boolean {
        return tagFilter != TagType.ALL
    }
}
