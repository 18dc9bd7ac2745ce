/*
 * Hydration screen of the shared task-completion flow, built on a base fragment that owns the
 * spinner, photo and body-map logic. Hydration choices travel from the form view through the
 * interface callback into the view model. The view model's state comes back through
 * refreshHydrationState. Posting gathers the spinner response, body-map id, photos and signature,
 * builds an upload model and a task update, logs analytics, and hands both to the view model.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.hydration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Spinner

import com.draremex.passforcare.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.presentation.ui.caretask.BaseDefaultTaskCompletionFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("DEPRECATION")
class HydrationTaskCompletionFragment: BaseDefaultTaskCompletionFragment(), HydrationFormCompound.HydrationFormInterface {

    override val formViewModel: HydrationTaskCompletionViewModel by viewModel()

    /**
     * Looked up through requireView on every read, so reading it before the view is created or
     * after it is destroyed throws IllegalStateException.
     */
    override val bodyMapsContainer: FrameLayout
        get() = requireView().findViewById(R.id.body_maps_widget_container)

    override val progressBar: ProgressBar
        get() = requireView().findViewById(R.id.taskCompletionProgress)

    override val threeLittlePhotosContainer: FrameLayout
        get() = requireView().findViewById(R.id.three_little_photos_widget_container)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_hydration_task_completion, container, false)

    override fun updateHydrationForm(bool: Boolean, type: HydrationFormState.NutritionForm) {
        formViewModel.updateHydrationForm(bool, type)
    }

    override fun refreshHydrationState(hydrationState: HydrationFormState) {
        val hydrationOptionsLayout = requireView().findViewById<HydrationFormCompound>(R.id.hydrationOptionsLayout)
        // The form gets the base fragment's customised terms together with each new state.
        hydrationOptionsLayout.customisedTerms = customisedTerms
        hydrationOptionsLayout.hydrationState = hydrationState
    }

    override fun refreshIsCompleted(isCompleted: Boolean?) {
        super.refreshIsCompleted(isCompleted)
        refreshHydrationFormVisibility(isCompleted)
    }

    internal fun refreshHydrationFormVisibility(isCompleted: Boolean?) {
        val hydrationOptionsLayout = requireView().findViewById<HydrationFormCompound>(R.id.hydrationOptionsLayout)
        // Only an explicit true shows the form; false and null both hide it.
        hydrationOptionsLayout.visibility = if (isCompleted == true) View.VISIBLE else View.GONE
    }

    fun setupHydrationFormListeners() {
        val hydrationOptionsLayout = requireView().findViewById<HydrationFormCompound>(R.id.hydrationOptionsLayout)
        hydrationOptionsLayout.setupListeners(this)
    }

    override fun setupListeners() {
        // Base listeners are wired first, then the hydration form gets this fragment as its
        // callback.
        super.setupListeners()
        setupHydrationFormListeners()
    }

    override fun postTask() {
        val responseSelected: String? =
            requireView().findViewById<Spinner>(R.id.taskCompletedSpinner).selectedItem?.toString()

        // A reason is checked only when completion is explicitly false, so a null state skips the
        // check. A failed check returns before anything is saved, logged or posted.
        if (formViewModel.state.isCompleted == false) {
            if (!validateReason(responseSelected)) return
        }

        val taskId = bodyMapsWidgetSharedViewModel.data.value
        val listOfImagesUploadModel = threeLittlePhotosViewModel.getListOfImagesUploadModel()

        // The signature is saved before the upload model is read from the view model.
        formViewModel.saveSignature()

        val hydrationUploadModel = formViewModel.getHydrationUploadModel(startDate, taskId, listOfImagesUploadModel, responseSelected, retrySelected)
        // The task update is built from the hydration upload model, so it must come second.
        val taskCompletionModel = formViewModel.getHydrationTaskUpdate(hydrationUploadModel, taskId, retrySelected)

        analyticsVM.logEvents(analyticServiceMapper.taskCompletion(hydrationUploadModel))

        formViewModel.postTask(hydrationUploadModel, taskCompletionModel, listOfImagesUploadModel)

    }


    companion object {
        fun newInstance(
            terms: CustomisedTermsEntity,
            model: TaskModel,
            adHocTaskItem: AdHocTaskItem?,
            visitId: String?
        ): HydrationTaskCompletionFragment {
            // Created through the no-argument constructor. The arguments bundle carries the task
            // id, ad-hoc item, visit id and terms under string keys that readers must match
            // exactly.
            val fragment = HydrationTaskCompletionFragment::class.java.newInstance()
            fragment.arguments = Bundle().apply {
                putString("LocalTaskRepository.KEY_TASK_ID", model.id)
                putParcelable("LocalTaskRepository.KEY_AD_HOC_TASK", adHocTaskItem)
                putString("KEY_VISIT_ID", visitId)
                putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms)
            }
            return fragment
        }
    }

}
