/*
 * Holds the task list's filter selection: a task type, a time window, a grouping, a query and an
 * optional text search, all mutable and all defaulted. Each enum turns a stored name back into a
 * constant through its own fromName, which returns that enum's DEFAULT and logs the error when the
 * name does not match. Every nested type implements TaskScreenMarker. Type pairs a title resource,
 * an icon and a TaskType, and only ALL_ACTIONS supplies a customizer that puts a customised term
 * into its title.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.ui.screens.task.TaskTimeFilterState
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.SearchQuery
import com.draremex.passsystem.ui.screens.task.TaskScreenMarker
import com.draremex.passsystem.ui.utils.SearchFilter

/**
 * A new TaskFilters starts with time DUE, while Time.DEFAULT, which fromName returns for a null or
 * unmatched name, is ALL_DAY.
 */
data class TaskFilters(
    var type: Type = Type.ALL_ACTIONS,
    var time: Time = Time.DUE,
    var groupBy: GroupBy = GroupBy.UNGROUPED,
    var query: Query? = Query(null),
    var searchTextFilter: SearchTextFilter? = null
) {

    enum class Type(
        @StringRes val titleId: Int,
        val taskType: TaskType,
        @DrawableRes val icon: Int,
        val customizer: (CustomisedTermsEntity) -> String = { "" },
    ) : TaskScreenMarker {
        ALL_ACTIONS(R.string.tasks_filter_all_actions, TaskType.UNKNOWN, R.drawable.ic_filter_all_actions, TaskFilterAllActionsCustomizer),

        MEDICATIONS(R.string.tasks_filter_medications, TaskType.MEDICATION, R.drawable.ic_medication),
        OBSERVATIONS(R.string.tasks_filter_observation, TaskType.OBSERVATION, R.drawable.ic_astrisk),
        GENERAL(R.string.tasks_filter_general, TaskType.GENERAL, R.drawable.ic_general),
        CARE_PLAN_TRACKING(R.string.tasks_filter_care_plan, TaskType.OUTCOMES_V2, R.drawable.ic_chart_bar),

        ;

        // Only ALL_ACTIONS passes terms into its string, as a format argument: if terms.tasks is
        // "Visits", the ALL_ACTIONS string is formatted with "Visits". The other constants ignore
        // terms. The when has no else, so a new constant will not compile until it is listed here.
        fun getTitle(terms: CustomisedTermsEntity, context: Context): String {
            return when (this) {
                ALL_ACTIONS -> context.getString(titleId, customizer.invoke(terms))
                GENERAL, MEDICATIONS, OBSERVATIONS, CARE_PLAN_TRACKING -> context.getString(titleId)
            }
        }

        companion object {
            val DEFAULT = ALL_ACTIONS

            /**
             * A null name returns DEFAULT without logging. valueOf is case-sensitive and throws
             * for any other string, so "medications" or "" is caught, logged and mapped to
             * ALL_ACTIONS.
             */
            fun fromName(name: String?): Type {
                return try {
                    if (name != null) Type.valueOf(name) else DEFAULT
                } catch (e: Exception) {
                    AppLogger.e(Type::class.java.name, e)
                    DEFAULT
                }
            }
        }
    }

    enum class Time(
        @StringRes val titleId: Int,
        @DrawableRes val icon: Int,
        val timeFilterState: TaskTimeFilterState
    ) : TaskScreenMarker {
        ALL_DAY(R.string.tasks_timing_all_day, R.drawable.ic_filter_all_day, TaskTimeFilterState.ALL_DAY),
        DUE(R.string.tasks_timing_due, R.drawable.ic_filter_morning, TaskTimeFilterState.DUE),
        OVERDUE(R.string.tasks_timing_overdue, R.drawable.ic_filter_time_overdue, TaskTimeFilterState.OVERDUE),
        LATER(R.string.tasks_timing_later, R.drawable.ic_filter_time_later, TaskTimeFilterState.LATER),
        PREVIOUS(R.string.tasks_timing_previous, R.drawable.ic_filter_time_previous, TaskTimeFilterState.PREVIOUS),
        ;

        companion object {
            val DEFAULT = ALL_DAY

            /**
             * Falls back in the same way as Type.fromName: a null name gives ALL_DAY silently, and
             * an unmatched name gives ALL_DAY after logging.
             */
            fun fromName(name: String?): Time {
                return try {
                    if (name != null) Time.valueOf(name) else DEFAULT
                } catch (e: Exception) {
                    AppLogger.e(Time::class.java.name, e)
                    DEFAULT
                }
            }
        }
    }

    /**
     * Carries no data, so a grouping is identified only by its name.
     */
    enum class GroupBy(
    ) : TaskScreenMarker {
        UNGROUPED(),
        CUSTOMER(),
        LOCATION(),
        ;


        companion object {
            val DEFAULT = UNGROUPED

            fun fromName(name: String?): GroupBy {
                return try {
                    if (name != null) GroupBy.valueOf(name) else DEFAULT
                } catch (e: Exception) {
                    AppLogger.e(GroupBy::class.java.name, e)
                    DEFAULT
                }
            }
        }
    }

    /**
     * The default TaskFilters holds Query(null) rather than a null Query, so code that checks for
     * no query may need to handle both forms.
     */
    data class Query(
        var query: SearchQuery?,
    ) : TaskScreenMarker

    /** The task list's text search; a null searchFilter means no search. */
    data class SearchTextFilter(
        val searchFilter: SearchFilter?,
    ) : TaskScreenMarker
}

/** Supplies the customised term for tasks to the ALL_ACTIONS title. */
object TaskFilterAllActionsCustomizer : (CustomisedTermsEntity) -> String {
    override fun invoke(terms: CustomisedTermsEntity): String = terms.tasks
}
