/*
 * Shows one row per TaskFilters.Time value, each with an icon, label, count and checked state. The
 * checked state lives in items, which addList rebuilds so that only the chosen filter's position
 * is true. Because getItemCount reads items, the list stays empty until addList runs. Counts come
 * from taskFilterCount, which setTypeCount swaps in and which is read at bind time. A row click
 * asks the view model to toggle that filter, and when a filter comes back, it is reported through
 * both analytics mappers.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.domain.usecases.task.resi.TaskFilterCount
import com.draremex.passsystem.clean.data.component.logging.AnalyticServiceMapper
import com.draremex.passsystem.clean.data.component.logging.AnalyticsFirstAfterLoginMapper
import com.draremex.passsystem.clean.presentation.AnalyticsViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerActionFiltersViewModel
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import app.ui.binding.ItemRowBinding

class ActionsTimeFilterAdapter(
    private val taskVM: CustomerActionFiltersViewModel,
    private val analyticsVM: AnalyticsViewModel,
    private val analyticServiceMapper: AnalyticServiceMapper,
    private val firstAfterLoginMapper: AnalyticsFirstAfterLoginMapper,
) : RecyclerView.Adapter<ActionsTimeFilterItemViewHolder>() {

    /**
     * Row positions index this array, so the row order is the enum's declaration order.
     */
    val values = TaskFilters.Time.values()
    val size = values.size
    /**
     * Holds one checked flag per row, and its size is the adapter's item count.
     */
    internal val items: MutableList<Boolean> = mutableListOf()
    internal var taskFilterCount = TaskFilterCount(0)

    /**
     * Clears before filling so the list never holds more than size flags, then redraws every row.
     */
    fun addList(checked: TaskFilters.Time) {
        items.clear()
        setList(checked.ordinal)
        notifyDataSetChanged()
    }

    /**
     * Empties the flags without notifying, so the view learns of the change only at a later notify
     * call, such as the one in addList.
     */
    fun clear() {
        items.clear()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only stores the counts, so rows show them the next time they are bound.
     */
    fun setTypeCount(
        taskFilterCount: TaskFilterCount
    ) {
        this.taskFilterCount = taskFilterCount
    }

    /**
     * Appends size flags that are true only at position. For example, a checked ordinal of 1 gives
     * false, true, false and so on.
     */
    private fun setList(position: Int) {
        repeat(size) {
            if (it == position)
                items.add(true)
            else
                items.add(false)
        }
    }

    override fun onBindViewHolder(
        holder: ActionsTimeFilterItemViewHolder,
        position: Int,
    ) = with(holder) {

        val context = itemView.context

        // Each case passes its own count field from taskFilterCount to setFilter.
        when (values[position]) {

            TaskFilters.Time.ALL_DAY ->
                setFilter(
                    TaskFilters.Time.ALL_DAY,
                    context,
                    taskFilterCount.allDay,
                    position,
                )

            TaskFilters.Time.DUE ->
                setFilter(
                    TaskFilters.Time.DUE,
                    context,
                    taskFilterCount.due,
                    position,
                )

            TaskFilters.Time.OVERDUE ->
                setFilter(
                    TaskFilters.Time.OVERDUE,
                    context,
                    taskFilterCount.overdue,
                    position,
                )

            TaskFilters.Time.LATER ->
                setFilter(
                    TaskFilters.Time.LATER,
                    context,
                    taskFilterCount.later,
                    position,
                )

            TaskFilters.Time.PREVIOUS ->
                setFilter(
                    TaskFilters.Time.PREVIOUS,
                    context,
                    taskFilterCount.previous,
                    position,
                )

        }

    }

    /**
     * The checked flag comes from items at this position, and the click handler toggles this row's
     * filter type.
     */
    private fun ActionsTimeFilterItemViewHolder.setFilter(
        type: TaskFilters.Time,
        context: Context,
        count: Int,
        position: Int,
    ) = setAll(
        iconDrawable = type.icon,
        labelText = context.getString(type.titleId),
        isChecked = items[position],
        count = count,
        position = position,
        onClick = { toggleTimeFilter(type, it) },
    )

    private fun toggleTimeFilter(
        type: TaskFilters.Time,
        position: Int,
    ) {

        // A null result means no analytics event is sent.
        val filter = taskVM.toggleTaskTimeFilter(type)

        filter?.let {
            analyticsVM.navigation(analyticServiceMapper.taskFilter(filter))
            analyticsVM.firstAfterLogin(firstAfterLoginMapper.taskFilter(filter))
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ActionsTimeFilterItemViewHolder =
        ActionsTimeFilterItemViewHolder(
            ItemRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
            )
        )

}
