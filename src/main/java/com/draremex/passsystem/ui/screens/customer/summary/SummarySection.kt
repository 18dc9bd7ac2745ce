/*
 * Describes the sections of a customer summary, each pairing optional text with a title string
 * resource and a length limit. Summary and SupportedBy take their limit from the constructor,
 * while the other eight variants fix it at 10000. Because titleResId and the fixed limits are
 * getters rather than constructor properties, data class equality, hashing and copy cover only
 * content and, where present, maxFieldSize.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import androidx.annotation.StringRes
import com.draremex.passsystem.R

sealed interface SummarySection {
    /**
     * Two Summary values with equal text but different limits are not equal, since maxFieldSize is
     * part of the data.
     */
    data class Summary(override val content: String?, override val maxFieldSize: Int) :
        SummarySection {
        @get:StringRes override val titleResId: Int get() = R.string.summary_section_title_summary
    }
    data class Communication(override val content: String?) : SummarySection {
        @get:StringRes override val titleResId: Int get() = R.string.summary_section_title_communication
        /**
         * Fixed per type, so copy() cannot change it, and a Communication section always reports
         * 10000.
         */
        override val maxFieldSize: Int get() = 10000
    }
    data class Wellness(override val content: String?) : SummarySection {
        @get:StringRes override val titleResId: Int get() = R.string.summary_section_title_wellness
        override val maxFieldSize: Int get() = 10000
    }
    data class ImportantPeople(override val content: String?) : SummarySection {
        @get:StringRes override val titleResId: Int get() = R.string.summary_section_title_important_people
        override val maxFieldSize: Int get() = 10000
    }
    data class ImportantToMe(override val content: String?) : SummarySection {
        @get:StringRes override val titleResId: Int get() = R.string.summary_section_title_important_to_me
        override val maxFieldSize: Int get() = 10000
    }
    data class DoAndDont(override val content: String?) : SummarySection {
        @get:StringRes override val titleResId: Int get() = R.string.summary_section_title_do_and_dont
        override val maxFieldSize: Int get() = 10000
    }
    data class WorthKnowing(override val content: String?) : SummarySection {
        @get:StringRes override val titleResId: Int get() = R.string.summary_section_title_worth_knowing
        override val maxFieldSize: Int get() = 10000
    }
    data class HowToSupport(override val content: String?) : SummarySection {
        @get:StringRes override val titleResId: Int get() = R.string.summary_section_title_how_to_support
        override val maxFieldSize: Int get() = 10000
    }
    data class SupportedBy(override val content: String?, override val maxFieldSize: Int) :
        SummarySection {
        @get:StringRes override val titleResId: Int get() = R.string.summary_section_title_supported_by
    }
    data class Date(override val content: String?) : SummarySection {
        @get:StringRes override val titleResId: Int get() = R.string.summary_section_title_date
        override val maxFieldSize: Int get() = 10000
    }

    /**
     * Nullable in every variant, so readers must handle a section whose text is absent.
     */
    val content: String?
    val maxFieldSize: Int
    val titleResId: Int
}
