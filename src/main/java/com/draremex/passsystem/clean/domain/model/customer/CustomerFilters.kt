/*
 * Holds the customer-list filter choices (status, tag, birthday, grouping by location) and turns
 * them into an icon resource id and a comma-joined title for display. An icon exists only when
 * exactly one of the three filter kinds is active, while the title names every active one. The
 * Builder copies an existing instance, or the defaults when given null, so callers can change
 * single fields and build a new value.
 */
package com.draremex.passsystem.clean.domain.model.customer

import com.draremex.passsystem.ui.screens.customer.StatusType
import com.draremex.passsystem.ui.screens.customer.TagType
import android.content.Context

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersFiltersViewModel

data class CustomerFilters(
    var stateFilter: StatusType = StatusType.ACTIVE,
    var tagFilter: TagType = TagType.ALL,
    var birthdayFilter: Boolean = false,
    var isGroupedByLocation: Boolean = false,
) {

    internal fun hasConditionFilter() = tagFilter != TagType.ALL
    internal fun hasStateFilter() = stateFilter != StatusType.ALL_CUSTOMERS

    /**
     * Grouping by location is ignored here, and the default ACTIVE state already counts as a
     * filter, so a default instance reports true.
     */
    fun hasAnyFilter() = hasStateFilter() || hasConditionFilter() || birthdayFilter

    val icon
        get(): Int? = run {
            // Exactly one filter kind must be active: state ACTIVE with tag ALL and no birthday
            // gives the state's icon, while state plus birthday gives null.
            if (hasStateFilter() && !hasConditionFilter() && !birthdayFilter) {
                stateFilter.iconId
            } else if (!hasStateFilter() && hasConditionFilter() && !birthdayFilter) {
                tagFilter.iconId
            } else if (!hasStateFilter() && !hasConditionFilter() && birthdayFilter) {
                R.drawable.drawable_cake
            } else {
                null
            }
        }

    /**
     * Active filters are joined in state, tag, birthday order, and the result is an empty string
     * when none is active.
     */
    fun getTitle(context: Context) = mutableListOf<String>().apply {
        if (hasStateFilter()) add(context.resources.getString(stateFilter.titleId))
        if (hasConditionFilter()) add(context.resources.getString(tagFilter.titleId))
        if (birthdayFilter) add(context.resources.getString(R.string.filter_label_birthday))
    }.joinToString(", ")

    fun hasIcon() = icon != null

    class Builder {
        var stateFilter: StatusType = StatusType.ACTIVE
        var tagFilter: TagType = TagType.ALL
        var birthdayFilter: Boolean = false
        var isGroupedByLocation: Boolean = false

        constructor()

        constructor(previous: CustomerFilters?) : this() {
            // A null previous falls back to the data class defaults: ACTIVE, ALL, false, false.
            val filtersSaft = previous ?: CustomerFilters()
            stateFilter = filtersSaft.stateFilter
            tagFilter = filtersSaft.tagFilter
            birthdayFilter = filtersSaft.birthdayFilter
            isGroupedByLocation = filtersSaft.isGroupedByLocation
        }

        fun withState(stateFilter: StatusType) = apply { this.stateFilter = stateFilter }
        fun withTag(tagFilter: TagType) = apply { this.tagFilter = tagFilter }
        fun withBirthday(birthdayFilter: Boolean) = apply { this.birthdayFilter = birthdayFilter }
        fun withGroupedByLocation(isGroupedByLocation: Boolean) = apply {
            this.isGroupedByLocation = isGroupedByLocation
        }

        fun build() = CustomerFilters(
            stateFilter,
            tagFilter,
            birthdayFilter,
            isGroupedByLocation,
        )
    }
}
