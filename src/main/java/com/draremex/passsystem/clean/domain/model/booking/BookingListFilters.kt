/*
 * Holds mutable filter state for a booking list: a time window, an optional completion state, a
 * grouping and an optional search query. Each choice is an enum entry carrying a string resource
 * for its title, and Time and GroupBy entries also carry a function that derives a label from
 * CustomisedTermsEntity.
 */
package com.draremex.passsystem.clean.domain.model.booking

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.ui.utils.SearchFilter
import com.draremex.passsystem.R

/**
 * A fresh instance shows all times grouped by time, with completion and search query left null.
 */
class BookingListFilters(
    var time: Time = Time.ALL,
    var completion: Completion? = null,
    var groupedBy: GroupBy = GroupBy.TIME,
    var searchQuery: SearchFilter? = null
) {

    /**
     * The customizer defaults to returning an empty string, so only ALL, which passes
     * allTimeCustomizer, yields non-empty text.
     */
    enum class Time(
        @StringRes val titleId: Int, @DrawableRes val icon: Int,
        val customizer: (CustomisedTermsEntity) -> String = { _ -> "" },
    ) : BookingListFilter {
        ALL(R.string.booking_list_filters_all, 2131230851, ::allTimeCustomizer),
        TODAY(R.string.booking_list_filters_today, 2131231009),
        YESTERDAY(R.string.booking_list_filters_yesterday, 2131231009),
        TOMORROW(R.string.booking_list_filters_tomorrow, 2131231009),
        PREVIOUS(R.string.booking_list_filters_previous, 2131231009),
        FUTURE(R.string.booking_list_filters_future, 2131231009),
        ;

        companion object {
            val DEFAULT: Time = ALL

            private fun emptyCustomizer(it: CustomisedTermsEntity) = ""
        }
    }

    enum class Completion(@StringRes val titleId: Int, @DrawableRes val icon: Int) :
        BookingListFilter {
        TODO(R.string.booking_list_filters_todo, 2131231009),
        COMPLETED(R.string.booking_list_filters_completed, R.drawable.ic_booking_list_filters),
        ;

    }

    enum class GroupBy(
        @StringRes val titleId: Int,
        val customizer: (CustomisedTermsEntity) -> String = { it -> "" },
    ) : BookingListFilter {
        // Only CUSTOMER supplies a customizer, so TIME keeps the empty default.
        TIME(R.string.booking_list_filters_time),
        CUSTOMER(R.string.booking_list_filters_customer, ::groupByCustomerCustomizer)
        ;

        companion object {
            val DEFAULT: GroupBy = TIME
        }
    }
}
