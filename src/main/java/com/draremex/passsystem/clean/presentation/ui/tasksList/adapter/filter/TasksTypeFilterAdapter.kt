/*
 * Shows one row per task Type filter, marking the chosen type and showing its task count, with
 * titles worded through the customised terms. addList stores fresh counts and rebuilds the
 * selection flags. onBindViewHolder then maps each position to the Type of the same ordinal, picks
 * that type's count and binds the row. A tap toggles the type in TasksFiltersViewModel and, when
 * filters come back, logs them through both analytics mappers.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.domain.usecases.task.resi.TaskFilterCount
import com.draremex.passsystem.clean.data.component.logging.AnalyticServiceMapper
import com.draremex.passsystem.clean.data.component.logging.AnalyticsFirstAfterLoginMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.presentation.AnalyticsViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksFiltersViewModel
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.Type
import app.ui.binding.ItemRowBinding

class TasksTypeFilterAdapter(
    private val vm: TasksFiltersViewModel,
    private val analyticsVM: AnalyticsViewModel,
        private val analyticServiceMapper: AnalyticServiceMapper,
    private val firstAfterLoginMapper: AnalyticsFirstAfterLoginMapper,
    private val terms: CustomisedTermsEntity,
) : RecyclerView.Adapter<TaskTypeFilterItemViewHolder>() {

    /**
     * These zero counts are shown until addList supplies real ones.
     */
    private var taskFilterCount = TaskFilterCount(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    
    /**
     * Holds one flag per Type value by ordinal, with at most one set to true. It is empty before
     * addList, so no rows show until then.
     */
    private val items = ArrayList<Boolean>()
    val values = Type.values()
    val size = values.size

    /**
     * Appends rather than replaces, so addList clears first. With five values and selectedPos 0
     * the flags are true followed by four false; a position outside the range leaves none
     * selected.
     */
    private fun setList(selectedPos: Int) {
        for (index in 0 until size) {
            if (index == selectedPos)
                items.add(true)
            else items.add(false)
        }
    }

    /**
     * The parameter is the selected Type, and its ordinal picks which flag is set to true.
     */
    fun addList(position: Type, taskFilterCount: TaskFilterCount) {
        this.taskFilterCount = taskFilterCount
        items.clear()
        setList(position.ordinal)
        notifyDataSetChanged()
    }

    /**
     * After any addList call this equals the number of Type values, and it stays there because
     * nothing in this class empties the flags.
     */
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TaskTypeFilterItemViewHolder, position: Int) {
        val filter = values[position]
        val context = holder.itemView.context

        when (filter) {
            // ALL_ACTIONS shows the total count, while the other branches each pass the count
            // field for their own type.
            Type.ALL_ACTIONS -> holder.setFilter(
                this@TasksTypeFilterAdapter, filter, filter.icon,
                filter.getTitle(terms, context), items[position], position, taskFilterCount.total
            )
            Type.MEDICATIONS -> holder.setFilter(
                this@TasksTypeFilterAdapter, filter, filter.icon,
                filter.getTitle(terms, context), items[position], position,
                taskFilterCount.medications
            )
            Type.OBSERVATIONS -> holder.setFilter(
                this@TasksTypeFilterAdapter, filter, filter.icon,
                filter.getTitle(terms, context), items[position], position,
                taskFilterCount.observations
            )
            Type.GENERAL -> holder.setFilter(
                this@TasksTypeFilterAdapter, filter, filter.icon,
                filter.getTitle(terms, context), items[position], position, taskFilterCount.general
            )
            // CARE_PLAN_TRACKING reads the tracking field.
            Type.CARE_PLAN_TRACKING -> holder.setFilter(
                this@TasksTypeFilterAdapter, filter, filter.icon,
                filter.getTitle(terms, context), items[position], position, taskFilterCount.tracking
            )
        }
    }

    /**
     * A click toggles this type in the view model. A null result ends the handler without
     * analytics; otherwise the returned filters are logged as navigation and then as
     * first-after-login.
     */
    private fun TaskTypeFilterItemViewHolder.setFilter(
        adapter: TasksTypeFilterAdapter, filter: Type,
        @DrawableRes iconDrawable: Int,
        labelText: String, isChecked: Boolean,
        index: Int, quantity: Int
    ) {
        setAll(iconDrawable, labelText, isChecked, quantity, index) {
            val incomingFilters = adapter.vm.toggleTaskTypeFilter(filter) ?: return@setAll
            adapter.analyticsVM.navigation(adapter.analyticServiceMapper.taskFilter(incomingFilters))
            adapter.analyticsVM.firstAfterLogin(adapter.firstAfterLoginMapper.taskFilter(incomingFilters))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskTypeFilterItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return TaskTypeFilterItemViewHolder(ItemRowBinding.inflate(layoutInflater, parent))
    }
}
