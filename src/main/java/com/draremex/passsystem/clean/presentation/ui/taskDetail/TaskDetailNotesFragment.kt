/*
 * Shows a task's read-only care notes screen, filled only from the argument bundle written by one
 * of three factory functions: plain notes, a medication task model, or an outcome tracking model.
 * onViewCreated binds the layout, then applies each argument that is present in turn: notes text,
 * a body maps widget when markers exist, medication fields and outcome tracking fields. Each step
 * changes the visibility of its own views. The "no notes" label is decided last from four of those
 * sections, so it must stay after every step that fills them.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.domain.model.MedicationTaskModel
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.TaskMedicationForm
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.SupportType
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.databinding.FragmentTaskDetailCareNotesBinding
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsWidget
import com.draremex.passsystem.clean.presentation.ui.caretask.TaskDetailAndCompletionActivity
import com.draremex.passsystem.clean.presentation.utils.inflate
import com.draremex.passsystem.clean.utils.resource.notNullOrEmpty

/**
 * Fragment for the display of care notes for a given task.
 */

class TaskDetailNotesFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated; because it is lateinit, any use before that throws.
     */
    private lateinit var binding: FragmentTaskDetailCareNotesBinding

    /**
     * Bundle keys. Each factory writes only its own subset, so every reader treats each key as
     * optional.
     */
    companion object {
        private const val ARG_NOTES = "ARG_NOTES"
        private const val ARG_TASK_ID = "ARG_TASK_ID"
        private const val ARG_BODY_MAPS_DATA = "ARG_BODY_MAPS_DATA"
        private const val ARG_BODY_MAPS_LEGACY = "ARG_BODY_MAPS_LEGACY"
        private const val ARG_AD_HOC_TASK = "ARG_AD_HOC_TASK"
        private const val MED_ARG_TASK_MODEL = "MED_ARG_TASK_MODEL"
        private const val OUTCOME_ARG_TASK_MODEL = "OUTCOME_ARG_TASK_MODEL"

        /**
         * Builds the plain notes variant. A null notes or bodyMapsData leaves that section
         * untouched. taskId and the ad hoc item are later passed to the body maps widget.
         */
        fun newInstance(notes: String?, taskId: String, adHocTaskItem: AdHocTaskItem?, bodyMapsData: String?, isLegacyBodyMap: Boolean) =
            BaseFragment.createFragment<TaskDetailNotesFragment>(null).apply {
                arguments = Bundle().apply {
                    putString(ARG_NOTES, notes)
                    putString(ARG_BODY_MAPS_DATA, bodyMapsData)
                    putBoolean(ARG_BODY_MAPS_LEGACY, isLegacyBodyMap)
                    putString(ARG_TASK_ID, taskId)
                    putParcelable(ARG_AD_HOC_TASK, adHocTaskItem)
                }
            }

        /**
         * Writes no task id key, so getTaskId falls back to the medication model's id.
         */
        fun newInstance(medicationTaskModel: MedicationTaskModel, bodyMapsData: String?, isLegacyBodyMap: Boolean) =
            BaseFragment.createFragment<TaskDetailNotesFragment>(null).apply {
                arguments = Bundle().apply { putParcelable(MED_ARG_TASK_MODEL, medicationTaskModel)
                    putString(ARG_BODY_MAPS_DATA, bodyMapsData)
                    putBoolean(ARG_BODY_MAPS_LEGACY, isLegacyBodyMap) }
            }

        /**
         * Carries no body map data, so the body maps section is never added for outcome tracking
         * tasks.
         */
        fun newInstance(outcomeTrackingTaskModel: OutcomeTrackingTaskModel) =
            BaseFragment.createFragment<TaskDetailNotesFragment>(null).apply {
                arguments = Bundle().apply { putParcelable(OUTCOME_ARG_TASK_MODEL, outcomeTrackingTaskModel) }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container this returns null, so onViewCreated is not called and nothing is
        // populated.
        return container?.inflate(R.layout.fragment_task_detail_care_notes)

    }


    override fun onResume() {
        super.onResume()
        // The safe cast skips the button call under any other host activity.
        val taskDetailsAndCompletionActivity = activity as? TaskDetailAndCompletionActivity
        taskDetailsAndCompletionActivity?.completeButtonVisibility(true)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentTaskDetailCareNotesBinding.bind(view)
        // Without arguments every section keeps its layout default, including noNotesText.
        arguments?.let { args ->
            args.getString(ARG_NOTES)?.let { notes ->
                binding.careNotesText.isVisible = notes.notNullOrEmpty()
                binding.careNotesIcon.isVisible = notes.notNullOrEmpty()

                binding.careNotesText.text = notes
            }

            args.getString(ARG_BODY_MAPS_DATA)?.let { bodyMapsData ->
                // If we don't have any markers, we don't want to show it at all
                if (!BodyMapsMapper.isEmpty(bodyMapsData)) {
                    binding.body_maps_container.visibility = View.VISIBLE
                    // Added with editing off. The task id and ad hoc item come from whichever
                    // arguments supplied them.
                    BodyMapsWidget.add(
                        this,
                        R.id.body_maps_widget_container,
                        bodyMapsData,
                        args.getBoolean(ARG_BODY_MAPS_LEGACY),
                        isEditable = false,
                        taskId = getTaskId(),
                        adHocTaskItem = getAdHocItem())
                }
            }

            // If the fragment was created with a MedicationTaskModel, populate the Medication specific fields/views
            args.getParcelable<MedicationTaskModel>(MED_ARG_TASK_MODEL)?.also {
                setMedicationFields(it)
            }

            // If the fragment was created with an OutcomeTrackingTaskModel, populate the Outcome Tracking specific fields/views
            args.getParcelable<OutcomeTrackingTaskModel>(OUTCOME_ARG_TASK_MODEL)?.also {
                setOutcomeTrackingFields(it)
            }


            binding.noNotesText.isVisible = binding.body_maps_container.isVisible.not() &&
                    binding.careNotesMedicationLayout.isVisible.not() &&
                    binding.careNotesText.isVisible.not() &&
                    binding.whatICanDoHeader.isVisible.not()
        }
    }

    /**
     * Tries the explicit task id key first, then the medication model, then the outcome model. The
     * result is null only when none of them supplies an id.
     */
    private fun getTaskId(): String? {
        return requireArguments().getString(ARG_TASK_ID)
            ?: (requireArguments().getParcelable<MedicationTaskModel>(MED_ARG_TASK_MODEL))?.id
            ?: (requireArguments().getParcelable<OutcomeTrackingTaskModel>(OUTCOME_ARG_TASK_MODEL))?.id
    }

    /**
     * Method for community medication UI population/refresh, replacing layout information with aggregated info from
     * a MedicationTaskModel
     */
    private fun setMedicationFields(model: MedicationTaskModel) {
        // Shown whenever a medication model is present, which on its own keeps noNotesText hidden.
        binding.careNotesMedicationLayout.visibility = View.VISIBLE

        // An empty control category hides the whole schedule row; otherwise the text is written
        // into it.
        displayIfNotBlank(
            textValue = model.controlCategory,
            textField = binding.careNotesMedicationScheduleText,
            fieldGroup = binding.careNotesMedicationScheduleLayout
        )
        with(binding.careNotesMedicationFormIcon) {
            // Maps the form string to an icon resource, while the raw form string is shown beside
            // it.
            val drawableId = TaskMedicationForm.map(model.form).icon
            setImageDrawable(ContextCompat.getDrawable(requireContext(), drawableId))
        }
        binding.careNotesMedicationFormText.text = model.form
        binding.careNotesMedicationRouteText.text = model.route

        displayIfNotBlank(
            textValue = model.location,
            textField = binding.careNotesMedicationLocationText,
            fieldGroup = binding.careNotesMedicationLocationText
        )
        binding.careNotesMedicationDosageText.text = model.dosage
        binding.careNotesMedicationDosagePRNText.visibility = if (model.prn) View.VISIBLE else View.GONE

        // Parses the support text with SupportType.fromString to pick its icon; the same text is
        // displayed next to it.
        binding.careNotesMedicationSupportRequiredIcon.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), SupportType.fromString(model.supportRequired).icon)
        )
        binding.careNotesMedicationSupportRequiredText.text = model.supportRequired

        // Sets the notes block from the model, because the medication factory never writes
        // ARG_NOTES. TextUtils.isEmpty treats null and "" alike.
        binding.careNotesLayout.visibility = if (!TextUtils.isEmpty(model.notes)) View.VISIBLE else View.GONE
        binding.careNotesText.text = model.notes
        binding.careNotesText.isVisible = model.notes.notNullOrEmpty()
        binding.careNotesIcon.isVisible = model.notes.notNullOrEmpty()
    }

    /**
     * Method for Outcome Tracking Tasks UI population/refresh, replacing layout information with aggregated info from
     * an OutcomeTrackingTaskModel.
     */
    private fun setOutcomeTrackingFields(model: OutcomeTrackingTaskModel) {
        // Notes are handled the same way as in the medication variant.
        binding.careNotesText.text = model.notes
        binding.careNotesText.isVisible = model.notes.notNullOrEmpty()
        binding.careNotesIcon.isVisible = model.notes.notNullOrEmpty()

        // All four views are shown even when outcomes is empty; in that case they show empty text.
        binding.whatICanDoHeader.visibility = View.VISIBLE
        binding.whatICanDoText.visibility = View.VISIBLE
        binding.aimsHeader.visibility = View.VISIBLE
        binding.aimsText.visibility = View.VISIBLE

        // Only the first outcome is used. For example, with three outcomes the notes and aims of
        // outcomes[0] are shown and the other two are ignored.
        binding.whatICanDoText.text = if (model.outcomes.isEmpty()) "" else model.outcomes[0].notes
        binding.aimsText.text = if (model.outcomes.isEmpty()) "" else model.outcomes[0].aims


    }

    /**
     * Only an empty string hides fieldGroup, so a whitespace-only value is still written. It never
     * sets fieldGroup back to visible and depends on the layout default for that.
     */
    private fun displayIfNotBlank(textValue: String, textField: TextView, fieldGroup: View) {
        if (textValue.isEmpty()) {
            fieldGroup.visibility = View.GONE
        } else {
            textField.text = textValue
        }
    }

    /**
     * Null unless the plain notes factory supplied a non-null item.
     */
    private fun getAdHocItem(): AdHocTaskItem? = arguments?.getParcelable(ARG_AD_HOC_TASK)
}
