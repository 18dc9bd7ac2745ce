/*
 * Shows the completion form for a task and posts the result. onCreateView inflates
 * fragment_task_completion. postTask reads the reason chosen in the spinner, the body map data and
 * the photo uploads, saves the signature, and then builds the upload through
 * GeneralTaskCompletionViewModel and posts it. newInstance creates the fragment with the
 * customised terms and puts the task id, the ad hoc item and the visit id into its arguments.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Completion form of general, medication and outcome tracking tasks.
 */
class DefaultTaskCompletionFragment : BaseDefaultTaskCompletionFragment() {

    /**
     * Resolved through Koin and tied to this fragment's ViewModelStore.
     */
    override val formViewModel: GeneralTaskCompletionViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_task_completion, container, false)

    override fun postTask() {
        // Null when the spinner has no selected item.
        val reason = requireView().findViewById<Spinner>(R.id.taskCompletedSpinner).selectedItem?.toString()
        // Stops only when isCompleted is exactly false and the reason fails validation; a null or
        // true isCompleted skips the check.
        if (formViewModel.state.isCompleted == false && !validateReason(reason)) return
        val bodyMapsData = bodyMapsWidgetSharedViewModel.data.value
        val images = threeLittlePhotosViewModel.getListOfImagesUploadModel()
        // Called before the upload model is built, in this order.
        formViewModel.saveSignature()
        val uploadModel = formViewModel.getGeneralUploadModel(startDate, bodyMapsData, images, reason, retrySelected)
        // One uploadModel feeds both the post and the task update, so both carry the same reason,
        // body map data and images.
        formViewModel.postTask(uploadModel, formViewModel.getGeneralTaskUpdate(uploadModel, bodyMapsData, retrySelected), images)
    }

    companion object {
        fun newInstance(terms: CustomisedTermsEntity, model: TaskModel, adHocTaskItem: AdHocTaskItem?, visitId: String?) =
            BaseFragment.createFragment<DefaultTaskCompletionFragment>(terms) {
                // The keys are plain literal strings, so whatever reads the arguments must use
                // exactly this text.
                putString("LocalTaskRepository.KEY_TASK_ID", model.id)
                putParcelable("LocalTaskRepository.KEY_AD_HOC_TASK", adHocTaskItem)
                putString(KEY_VISIT_ID, visitId)
            }
    }
}
