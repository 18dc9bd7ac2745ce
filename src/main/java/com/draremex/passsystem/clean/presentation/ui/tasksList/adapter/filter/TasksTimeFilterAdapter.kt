/*
 * Shows one row per Time filter value, marking the chosen one and showing its task count. addList
 * stores new counts and rebuilds the selection flags. onBindViewHolder then maps each position to
 * the Time value of the same ordinal, picks that value's count and binds the row. A tap asks
 * TasksFiltersViewModel to toggle that filter and, when it returns filters, sends them through
 * both analytics mappers to AnalyticsViewModel.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.domain.usecases.task.resi.TaskFilterCount
import com.draremex.passsystem.clean.data.component.logging.AnalyticServiceMapper
import com.draremex.passsystem.clean.data.component.logging.AnalyticsFirstAfterLoginMapper
import com.draremex.passsystem.clean.presentation.AnalyticsViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksFiltersViewModel
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.Time
import app.ui.binding.ItemRowBinding

class TasksTimeFilterAdapter(
    private val taskVM: TasksFiltersViewModel,
    private val analyticsVM: AnalyticsViewModel,
    private val analyticServiceMapper: AnalyticServiceMapper,
    private val firstAfterLoginMapper: AnalyticsFirstAfterLoginMapper,
) : RecyclerView.Adapter<TaskTimeFilterItemViewHolder>() {

    /**
     * These counts are shown until addList supplies real ones; the object is replaced as a whole,
     * never edited in place.
     */
    private var taskFilterCount = TaskFilterCount(0)

    /**
     * Holds one flag per Time value, indexed by ordinal, with at most one set to true. It stays
     * empty until addList, so no rows show before then.
     */
    private val items = ArrayList<Boolean>()
    val values = Time.values()
    val size = values.size

    /**
     * Appends rather than replaces, so callers must clear first. With five values and selectedPos
     * 2 the flags become false, false, true, false, false; an out-of-range position leaves all of
     * them false.
     */
    private fun setList(selectedPos: Int) {
        for (index in 0 until size) {
            if (index == selectedPos)
                items.add(true)
            else items.add(false)
        }
    }

    fun addList(checked: Time, taskFilterCount: TaskFilterCount) {
        this.taskFilterCount = taskFilterCount
        items.clear()
        setList(checked.ordinal)
        // Refreshes the whole list, since both the counts and the selected row may have changed.
        notifyDataSetChanged()
    }

    /**
     * Empties the flags so getItemCount returns 0, but does not notify the adapter itself.
     */
    fun clear() {
        items.clear()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TaskTimeFilterItemViewHolder, position: Int) {
        val context = holder.itemView.context

        // Position doubles as the ordinal into values and into items, which have the same length
        // after addList.
        val filter = values[position]

        when (filter) {
            Time.ALL_DAY -> holder.setFilter(
                this@TasksTimeFilterAdapter, filter, filter.icon,
                context.getString(filter.titleId),
                items[position], position, taskFilterCount.allDay
            )
            Time.DUE -> holder.setFilter(
                this@TasksTimeFilterAdapter, filter, filter.icon,
                context.getString(filter.titleId), items[position], position, taskFilterCount.due
            )
            Time.OVERDUE -> holder.setFilter(
                this@TasksTimeFilterAdapter, filter, filter.icon,
                context.getString(filter.titleId),
                items[position], position, taskFilterCount.overdue
            )
            Time.LATER -> holder.setFilter(
                this@TasksTimeFilterAdapter, filter, filter.icon,
                context.getString(filter.titleId),
                items[position], position, taskFilterCount.later
            )
            Time.PREVIOUS -> holder.setFilter(
                this@TasksTimeFilterAdapter, filter, filter.icon,
                context.getString(filter.titleId),
                items[position], position, taskFilterCount.previous
            )

        }
    }

    /**
     * Wraps setAll so a click toggles this filter in the view model. A null result ends the
     * handler with no analytics; otherwise the returned filters are logged as navigation and then
     * as first-after-login.
     */
    private fun TaskTimeFilterItemViewHolder.setFilter(
        adapter: TasksTimeFilterAdapter, filter: Time,
        @DrawableRes iconDrawable: Int,
        labelText: String, isChecked: Boolean,
        index: Int, quantity: Int,
    ) {
        setAll(iconDrawable, labelText, isChecked, quantity, index) {
            val incomingFilters = adapter.taskVM.toggleTaskTimeFilter(filter) ?: return@setAll
            adapter.analyticsVM.navigation(adapter.analyticServiceMapper.taskFilter(incomingFilters))
            adapter.analyticsVM.firstAfterLogin(adapter.firstAfterLoginMapper.taskFilter(incomingFilters))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskTimeFilterItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return TaskTimeFilterItemViewHolder(ItemRowBinding.inflate(layoutInflater, parent))
    }
}
