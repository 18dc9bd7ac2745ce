/*
 * Hosts the observation document screen. It reads task details from its argument bundle and hands
 * them to ObservationV2ViewModel when the view is created. Saving forwards the payload to the view
 * model. The view model's submission state is then run through ObservationSubmitUseCase on a
 * background scope while the activity closes with RESULT_OK. Post-task states from the shared
 * TaskDetailViewModel drive the progress bar, closing the activity and error messages. The
 * companion builds instances and fills the argument keys that the extract methods read back.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.ObservationTaskModel
import com.draremex.passsystem.clean.presentation.ui.caretask.TaskCompletableStatus
import com.draremex.passsystem.clean.presentation.ui.taskDetail.PostTaskState
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.utils.view.DialogFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ObservationV2Fragment : BaseDocumentV2Fragment(), KoinComponent {
    override val viewModel: ObservationV2ViewModel by viewModel()
    internal val taskDetailViewModel: TaskDetailViewModel by sharedViewModel()

    /**
     * Present only for ad hoc tasks; its presence is what makes the submission ad hoc.
     */
    internal fun extractAdHocItem(): AdHocTaskItem? {
        return arguments?.getParcelable(AD_HOC_ITEM)
    }

    /**
     * Throws when arguments are absent or the key was not set. newInstance always sets this key,
     * the display name and the task UUID from non-null parameters.
     */
    internal fun extractDocTypeBid(): String {
        return arguments?.getString(DOC_TYPE_BID) ?: throw NullPointerException("docTypeBid is empty")
    }

    internal fun extractDisplayName(): String {
        return arguments?.getString(TASK_DISPLAY_NAME) ?: throw NullPointerException("displayName is empty")
    }

    internal fun extractTaskUUID(): String {
        return arguments?.getString(TASK_UUID) ?: throw NullPointerException("task uuid is empty")
    }

    /**
     * May be null, and it is not passed to setupDocument.
     */
    internal fun extractVisitId(): String? {
        return arguments?.getString(
            KEY_VISIT_ID
        )
    }

    /**
     * Ignores the result code and leaves through the activity's back handling.
     */
    override fun finish(result: Int) {
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setupDocument(
            ownerBid = extractOwnerId(),
            taskUUID = extractTaskUUID(),
            docTypeBid = extractDocTypeBid(),
            display = extractDisplayName(),
            adHocTask = extractAdHocItem()
        )
    }

    /**
     * Only the payload is used; docUuid is dropped.
     */
    override fun saveDocument(payload: String, docUuid: String) {
        viewModel.proceedWithDocument(payload)
    }

    override fun setDocumentState(state: DocumentV2State) {
        super.setDocumentState(state)
        if (state is DocumentV2State.TemplateLoadingError) {
            showDisabledTemplateError(state.docTypeBid)
        } else if (state is DocumentV2State.TemplateLoadingErrorDataMissing) {
            showDisabledTemplateErrorDataMissing()
        }
    }

    /**
     * Built on first use rather than at construction, so the arguments bundle is read only once
     * the fragment is in use. Each dependency is resolved from Koin through this fragment as a
     * KoinComponent, and isAdhoc is fixed at that first use.
     */
    private val observationSubmitUseCase by lazy {
        val koin = this
        ObservationSubmitUseCase(
            submitTaskUseCase = koin.get(),
            gson = koin.get(),
            isAdhoc = extractAdHocItem() != null,
            getTempObservationTaskUseCase = koin.get(),
            clearTempObservationTasksUseCase = koin.get(),
            repositoryTask = koin.get()
        )
    }

    private val uploadQueueScope = CoroutineScope(Dispatchers.IO)

    /**
     * The launch does not wait: the result is set and the activity finishes straight away, while
     * the submission continues on uploadQueueScope.
     */
    internal fun setSubmissionState(state: ObservationSubmissionV2State) {
        uploadQueueScope.launch {
            observationSubmitUseCase.setSubmissionState(state)
        }
        activity?.let { currentActivity ->
            currentActivity.runOnUiThread {
                currentActivity.setResult(Activity.RESULT_OK)
                currentActivity.finish()
            }
        }
    }

    internal fun setTaskPostState(state: PostTaskState) {
        // Visibility is set for every state, so any state other than Loading hides the progress
        // bar.
        binding.progressBar.visibility = if (state is PostTaskState.Loading) View.VISIBLE else View.GONE
        when (state) {
            is PostTaskState.Success -> {
                activity?.finish()
            }

            is PostTaskState.AdHocSuccess -> {
                // Ad hoc success also passes TASK_COMPLETION_PARAM = true back to the caller,
                // while plain success finishes without setting a result.
                val resultIntent = Intent().apply {
                    putExtra("TASK_COMPLETION_PARAM", true)
                }
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }

            is PostTaskState.Error -> {
                toast(getString(R.string.post_task_failed))
            }

            is PostTaskState.TaskCompletable -> {
                // These casts do nothing when the host activity is not an ObservationActivity, and
                // CAN_COMPLETE needs no action.
                when (state.status) {
                    TaskCompletableStatus.COMPLETED -> {
                        (activity as? ObservationActivity)?.showTaskAlreadyCompletedError()
                    }

                    TaskCompletableStatus.ERROR -> {
                        (activity as? ObservationActivity)?.showTaskCompletableError()
                    }

                    TaskCompletableStatus.CAN_COMPLETE -> {}
                }
            }

            PostTaskState.Loading -> {}
        }
    }

    override fun setupObserver() {
        super.setupObserver()
        // Submission states from this fragment's view model and post-task states from the shared
        // view model each go to their handler below.
        viewModel.submissionState.safelyObserve(this, this::setSubmissionState)
        taskDetailViewModel.postTaskState.safelyObserve(this, this::setTaskPostState)
    }

    /**
     * Shows a dialog that names the template bid and uses the customised term for task. It has no
     * OK action, so the screen stays open.
     */
    internal fun showDisabledTemplateError(bid: String) {
        hideLoading()
        with(DialogFactory) { requireContext().showMessage(
            "Error",
            "This $bid ${customisedTerms.task} is no longer available. Check with your template administrator or remove ${customisedTerms.task.lowercase()} from the care package."
        ) }

    }

    /**
     * Unlike the error above, pressing OK calls finish, which leaves the screen.
     */
    private fun showDisabledTemplateErrorDataMissing() {
        hideLoading()
        with(DialogFactory) { requireContext().showMessage(
            getString(R.string.template_disabled_heading),
            getString(R.string.the_data_for_this_task_is_missing,customisedTerms.task.lowercase()),
            okButtonLabel = getString(R.string.ok),
            callOnOk = { finish(0) }
        ) }
    }


    @Suppress("ConstPropertyName")
    companion object {
        const val TAG = "DocumentV2Fragment"

        const val TASK_UUID = "TASK_UUID"
        const val DOC_TYPE_BID = "DOC_TYPE_BID"
        const val TASK_DISPLAY_NAME = "TASK_DISPLAY_NAME"
        const val AD_HOC_ITEM = "AD_HOC_ITEM"
        const val KEY_VISIT_ID = "KEY_VISIT_ID"

        fun newInstance(
            bid: String?,
            model: ObservationTaskModel,
            adHocTask: AdHocTaskItem?,
            visitId: String?
        ): ObservationV2Fragment {
            val taskUuid = model.id
            // Ad hoc values take priority: if the ad hoc item has a template bid, that bid is used
            // even when the model has its own. The UUID always comes from the model.
            val taskTemplateBid = adHocTask?.templateBid ?: model.templateBid
            val taskDisplayName = adHocTask?.displayName ?: model.displayName

            return newInstance(
                bid,
                taskUuid,
                taskTemplateBid,
                taskDisplayName,
                adHocTask,
                visitId
            )
        }

        fun newInstance(
            bid: String?,
            model: String,
            taskTemplateBid: String,
            taskDisplayName: String,
            adHocTask: AdHocTaskItem?,
            visitId: String?
        ): ObservationV2Fragment {
            // Created through the no-argument constructor and configured only through the bundle,
            // so the values survive fragment recreation.
            val fragment = ObservationV2Fragment::class.java.newInstance()
            fragment.arguments = Bundle().apply {
                putString("customerOrCareWorkerBid", bid)
                putString(TASK_UUID, model)
                putString(DOC_TYPE_BID, taskTemplateBid)
                putString(TASK_DISPLAY_NAME, taskDisplayName)
                putParcelable(AD_HOC_ITEM, adHocTask)
                putString(KEY_VISIT_ID, visitId)
                putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", null)
            }
            return fragment
        }
    }

}
