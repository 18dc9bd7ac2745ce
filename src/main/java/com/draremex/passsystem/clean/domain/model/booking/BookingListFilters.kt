package com.draremex.passsystem.clean.domain.model.booking

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.ui.utils.SearchFilter

/**
 * Defaults match Time.DEFAULT and GroupBy.DEFAULT, and completion starts null. The fields are
 * vars, so one instance is changed in place.
 */
class BookingListFilters(
    var time: Time = Time.ALL,
    var completion: Completion? = null,
    var groupedBy: GroupBy = GroupBy.TIME,
    var searchQuery: SearchFilter? = null
) {

    /**
     * Only ALL supplies its own customizer; every other constant returns an empty string.
     */
    enum class Time(
        @StringRes val titleId: Int, @DrawableRes val icon: Int,
        val customizer: (CustomisedTermsEntity) -> String = { _ -> "" },
    ) : BookingListFilter {
        ALL(2131951787, 2131230851, ::allTimeCustomizer),
        TODAY(2131951790, 2131231009),
        YESTERDAY(2131951792, 2131231009),
        TOMORROW(2131951791, 2131231009),
        PREVIOUS(2131951789, 2131231009),
        FUTURE(2131951788, 2131231009),
        ;

        companion object {
            val DEFAULT: Time = ALL

            private fun emptyCustomizer(it: CustomisedTermsEntity) = ""
        }
    }

    enum class Completion(@StringRes val titleId: Int, @DrawableRes val icon: Int) :
        BookingListFilter {
        TODO(2131951781, 2131231009),
        COMPLETED(2131951780, 2131230850),
        ;

    }

    /**
     * The default is an inline lambda because emptyCustomizer is private to the companion of Time.
     */
    enum class GroupBy(
        @StringRes val titleId: Int,
        val customizer: (CustomisedTermsEntity) -> String = { it -> "" },
    ) : BookingListFilter {
        TIME(2131951785),
        CUSTOMER(2131951784, ::groupByCustomerCustomizer)
        ;

        companion object {
            val DEFAULT: GroupBy = TIME
        }
    }
}
