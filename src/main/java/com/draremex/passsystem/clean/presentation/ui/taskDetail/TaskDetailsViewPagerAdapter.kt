/*
 * Builds the two tab pages of a task's detail screen: a notes page and a care-records page, both
 * drawn from the task model and optional extras given to the constructor. The enum fixes each
 * page's position and title, and getCount follows the enum's size. getItem branches on the
 * concrete task model subtype to decide which values reach each fragment. The state pager calls
 * getItem only when it needs a page, so the constructor fields are read at that moment.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.BowelAssessmentTaskModel
import com.draremex.passsystem.clean.domain.model.BradenScaleTaskModel
import com.draremex.passsystem.clean.domain.model.FallsRiskAssessmentScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.FluidTaskModel
import com.draremex.passsystem.clean.domain.model.GeneralTaskModel
import com.draremex.passsystem.clean.domain.model.HydrationTaskModel
import com.draremex.passsystem.clean.domain.model.MUSTTaskModel
import com.draremex.passsystem.clean.domain.model.MedicationTaskModel
import com.draremex.passsystem.clean.domain.model.NutritionTaskModel
import com.draremex.passsystem.clean.domain.model.NutritionalScreeningTaskModel
import com.draremex.passsystem.clean.domain.model.ObservationTaskModel
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailRecordsFragment

/**
 * Silences the warning for extending the deprecated FragmentStatePagerAdapter; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is moved to the resumed
 * state.
 */
@Suppress("DEPRECATION")
class TaskDetailsViewPagerAdapter(
    private val taskModel: TaskModel,
    private val notes: String?,
    private val adHocTaskItem: AdHocTaskItem? = null,
    private val bodyMapsData: String? = null,
    private val isLegacyBodyMap: Boolean = false,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The positions must match the branches in getItem and getPageTitle. A new entry raises
     * getCount, but its page falls to the else branch in getItem until a branch is added for it.
     */
    enum class ItemType (val position: Int, val title: String) {
        NOTES (0,"NOTES"), RECORDS (1, "RECORDS")
    }

    override fun getCount() = ItemType.values().size

    /**
     * Any position outside the enum gets an empty title.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return  when {
            position == ItemType.NOTES.position -> ItemType.NOTES.title
            position == ItemType.RECORDS.position-> ItemType.RECORDS.title
            else -> ""
        }
    }

    override fun getItem(position: Int): Fragment {
        when (position) {
            ItemType.NOTES.position -> {


                // Medication tasks pass the model plus body map data, and outcome tracking tasks
                // pass only the model. Every other subtype gets the notes string, the id and the
                // ad hoc item instead of the model.
                return when (taskModel) {
                    is MedicationTaskModel -> TaskDetailNotesFragment.newInstance(taskModel, bodyMapsData, isLegacyBodyMap) // Pass bodyMapsData to fragment
                    is OutcomeTrackingTaskModel -> TaskDetailNotesFragment.newInstance(taskModel)
                    else -> TaskDetailNotesFragment.newInstance(notes, taskModel.id, adHocTaskItem, bodyMapsData, isLegacyBodyMap)
                }
            }

            ItemType.RECORDS.position -> {
                // taskBid starts as an empty string, not null. A subtype that matches no branch
                // below still reaches the records fragment with "", while snomedCode and
                // templateBid stay null.
                var taskBid: String? = ""
                var snomedCode: String? = null
                var templateBid: String? = null
                // Written as a statement rather than an expression, so the when need not cover
                // every subtype; an unmatched model keeps the defaults without error.
                when (taskModel) {
                    is GeneralTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is NutritionTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is HydrationTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is NutritionalScreeningTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is BradenScaleTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is BowelAssessmentTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is MUSTTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is FluidTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is FallsRiskAssessmentScreeningTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is MedicationTaskModel -> {
                        // Only medication tasks set snomedCode.
                        snomedCode = taskModel.snomedCode
                        taskBid = taskModel.taskBid
                    }
                    is WaterlowPressureTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is OutcomeTrackingTaskModel -> {
                        taskBid = taskModel.taskBid
                    }
                    is ObservationTaskModel -> {
                        taskBid = taskModel.taskBid
                        // Only observation tasks set templateBid.
                        templateBid = taskModel.templateBid
                    }
                }
                // customerBid, id, displayName and type are read from the base TaskModel, so they
                // are passed for every subtype, whatever branch ran above.
                return TaskDetailRecordsFragment.newInstance(
                    taskModel.customerBid,
                    taskBid,
                    taskModel.id,
                    taskModel.displayName,
                    snomedCode,
                    taskModel.type,
                    templateBid,
                    adHocTaskItem
                )
            }
            else -> {
                // Only reached for a position outside the enum, which the pager does not request
                // while getCount equals the enum's size.
                return TaskDetailNotesFragment.newInstance("Not Implemented", "", null, null, false)
            }
        }
    }
}
