/*
 * Renders one selectable row per TaskFilters.Type, each showing the type's icon, its title from
 * the customised terms and its task count. addList marks one type as selected in the items flags
 * and redraws. setTypeCount stores counts that appear on the next bind. A row click asks the view
 * model to toggle that type; when it returns a new filter, a navigation event and a
 * first-after-login event go through the analytics view model. Rows and flags are both indexed by
 * enum ordinal, so items must match values in length before binding.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.domain.usecases.task.resi.TaskFilterCount
import com.draremex.passsystem.clean.data.component.logging.AnalyticServiceMapper
import com.draremex.passsystem.clean.data.component.logging.AnalyticsFirstAfterLoginMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.presentation.AnalyticsViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerActionFiltersViewModel
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import app.ui.binding.ItemRowBinding

class ActionsTypeFilterAdapter(
    private val vm: CustomerActionFiltersViewModel,
    private val analyticsVM: AnalyticsViewModel,
    private val analyticServiceMapper: AnalyticServiceMapper,
    private val firstAfterLoginMapper: AnalyticsFirstAfterLoginMapper,
    private val terms: CustomisedTermsEntity
) : RecyclerView.Adapter<ActionsTypeFilterItemViewHolder>() {

    /**
     * Starts with every count at zero, so rows bound before setTypeCount show 0.
     */
    internal var taskFilterCount: TaskFilterCount = TaskFilterCount(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    /**
     * One selection flag per row, indexed by Type ordinal. It stays empty until addList runs, and
     * the list has no rows until then.
     */
    internal val items = mutableListOf<Boolean>()


    /**
     * Row order is the enum's declaration order, and onBindViewHolder looks up each row's type
     * here by position.
     */
    val values = TaskFilters.Type.values()
    val size = values.size

    /**
     * Clearing first is needed because setList only appends; without it a second call would double
     * the rows. Example: for a type with ordinal 1 in a five-value enum, items becomes [false,
     * true, false, false, false].
     */
    fun addList(position: TaskFilters.Type) {
        items.clear()
        setList(position.ordinal)
        notifyDataSetChanged()
    }

    /**
     * Appends size flags, true only where the index equals position. A position outside 0 until
     * size leaves every flag false.
     */
    internal fun setList(position: Int) {
        for (i in 0..< size) {
            when(i) {
                position ->{
                    items.add(true)
                }
                else -> {
                    items.add(false)
                }
            }
        }
    }

    /**
     * Does not notify the adapter, so new counts show only when rows are next bound, for instance
     * after addList.
     */
    fun setTypeCount(taskFilterCount: TaskFilterCount) {
        this.taskFilterCount = taskFilterCount
    }

    private fun setFilter(
        holder: ActionsTypeFilterItemViewHolder,
        type: TaskFilters.Type,
        @DrawableRes icon: Int,
        description: String,
        check: Boolean,
        position: Int,
        count: Int,
    ) {

        // The click lambda ignores the position passed back and uses the captured type instead.
        holder.setAll(icon, description, check, count, position) {
            val newTypeFilter = vm.toggleTaskTypeFilter(type)
            // A null result means there is no new filter, so no analytics events are sent.
            if(newTypeFilter !== null) {
                val event = analyticServiceMapper.taskFilter(newTypeFilter)
                analyticsVM.navigation(event)

                val firstAfterLogin = firstAfterLoginMapper.taskFilter(newTypeFilter)
                analyticsVM.firstAfterLogin(firstAfterLogin)
            }
        }
    }


    /**
     * Position indexes both values and items, so this relies on addList having filled items for
     * every type. The branches differ only in which count field is shown.
     */
    override fun onBindViewHolder(holder: ActionsTypeFilterItemViewHolder, position: Int) {

        val type = values[position]
        val context = holder.itemView.context


        when (type) {
            TaskFilters.Type.ALL_ACTIONS -> {
                setFilter(
                    holder = holder,
                    type = type,
                    icon = type.icon,
                    description = type.getTitle(terms, context),
                    check = items[position],
                    position = position,
                    count = taskFilterCount.total
                )
            }

            TaskFilters.Type.MEDICATIONS -> {
                setFilter(
                    holder = holder,
                    type = type,
                    icon = type.icon,
                    description = type.getTitle(terms, context),
                    check = items[position],
                    position = position,
                    count = taskFilterCount.medications
                )
            }

            TaskFilters.Type.OBSERVATIONS -> {
                setFilter(
                    holder = holder,
                    type = type,
                    icon = type.icon,
                    description = type.getTitle(terms, context),
                    check = items[position],
                    position = position,
                    count = taskFilterCount.observations
                )
            }

            TaskFilters.Type.GENERAL -> {
                setFilter(
                    holder = holder,
                    type = type,
                    icon = type.icon,
                    description = type.getTitle(terms, context),
                    check = items[position],
                    position = position,
                    count = taskFilterCount.general
                )
            }

            TaskFilters.Type.CARE_PLAN_TRACKING -> {
                setFilter(
                    holder = holder,
                    type = type,
                    icon = type.icon,
                    description = type.getTitle(terms, context),
                    check = items[position],
                    position = position,
                    count = taskFilterCount.tracking
                )
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ActionsTypeFilterItemViewHolder = ActionsTypeFilterItemViewHolder(
        binding = ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent)
    )


    /**
     * Row count follows the flags rather than values, so the list is empty until addList is
     * called.
     */
    override fun getItemCount(): Int = items.size
}
