/*
 * An abstract base fragment for task forms. In onCreate it reads the task arguments. In
 * onViewCreated it adds the optional body map and photo widgets, then calls the subclass hooks
 * setupViews, setupObservers and setupViewModel in that order, and finally starts the network
 * callback and banner. The observers send form view model errors to a closing dialog or a toast.
 * They also turn the post-task state into a progress bar and an activity result. Subclasses supply
 * the view model, the banner, the progress bar, the optional containers and submitForm.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.forms.RequiredFormParam
import com.draremex.passsystem.clean.duplicates.staged.fragment.residential.task.GeneralTaskViewing
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.dialog.MessageDialogWithResult
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsWidget
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsWidgetSharedViewModel
import com.draremex.passsystem.clean.presentation.ui.caretask.TaskCompletableStatus
import com.draremex.passsystem.clean.presentation.ui.newDocuments.ObservationActivity
import com.draremex.passsystem.clean.presentation.ui.taskDetail.PostTaskState
import com.draremex.passsystem.clean.presentation.ui.taskDetail.SharedCompletionViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.ThreeLittlePhotosSharedViewModel
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.ThreeLittlePhotosWidget
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.ThreeLittlePhotosWidgetData
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.google.gson.Gson
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class FormsBaseFragment : BaseFragment(), GeneralTaskViewing {

    companion object {

        protected const val STATE_VIEW_MODEL = "STATE_VIEW_MODEL"
        /**
         * Keys of the arguments bundle that onCreate reads; a missing key leaves the matching
         * field null.
         */
        const val ARG_OFFICE_BUSINESS_ID = "ARG_OFFICE_BUSINESS_ID"
        const val ARG_CUSTOMER_BUSINESS_ID = "ARG_CUSTOMER_BUSINESS_ID"
        const val ARG_EPISODE_OF_CARE_URL = "ARG_EPISODE_OF_CARE_URL"
        const val ARG_TASK_URL = "ARG_TASK_URL"
        const val ARG_TASK_TYPE = "ARG_TASK_TYPE"
        const val ARG_TASK_SUBTYPE = "ARG_TASK_SUBTYPE"

    }

    // @formatter:off
    internal var officeBusinessId       : String? = null
    /**
     * Like officeBusinessId above, these fields are set only in onCreate from the arguments, and
     * they stay null when the fragment has no arguments.
     */
    internal var customerBusinessId     : String? = null
    var episodeOfCareUrl                : String? = null
    var taskUrl                         : String? = null
    internal var taskType               : ResidentialTaskType? = null
    var taskSubType                     : String? = null
    /**
     * Forms without a banner return null here, and every use in this class goes through a safe
     * call.
     */
    abstract val txtBanner: VisitLockingBanner?
    abstract val progressBar: ProgressBar?

    // @formatter:on

    open val isBodymapVisible: Boolean
        get() = false

    /**
     * Looked up by id in onViewCreated and stays null if the layout has no R.id.disabledView;
     * setHeaderDetails hides it and makes it non-clickable.
     */
    var disabledView: View? = null

    /**
     * Called from onViewCreated after the widgets are added and before setupObservers and
     * setupViewModel.
     */
    abstract fun setupViews()
    abstract val formViewModel: BaseFormViewModel

    // Optional container for the BodyMapsWidget; forms that show a body map override this.
    internal open val bodyMapsContainer: FrameLayout?
        get() = null

    /**
     * Unlike the body map, there is no visibility flag here: any non-null container always
     * receives the photos widget.
     */
    internal open val threeLittlePhotosContainer: FrameLayout?
        get() = null

    abstract fun submitForm(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        officeBusinessId = arguments?.getString(ARG_OFFICE_BUSINESS_ID)
        customerBusinessId = arguments?.getString(ARG_CUSTOMER_BUSINESS_ID)
        episodeOfCareUrl = arguments?.getString(ARG_EPISODE_OF_CARE_URL)
        taskUrl = arguments?.getString(ARG_TASK_URL)
        // The nullable cast gives null when the key is absent, but throws ClassCastException if
        // another serializable type is stored under it.
        taskType = arguments?.getSerializable(ARG_TASK_TYPE) as ResidentialTaskType?
        taskSubType = arguments?.getString(ARG_TASK_SUBTYPE)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.form_detail_menu, menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The connectivity style chooses the status bar appearance: the text is dark only for
        // PurpleButtonStyle. If the state is still null, nothing changes. The colour passed along
        // is ignored by refreshStatusBarColor.
        formViewModel.connectivityState.value?.let {
            refreshStatusBarColor(
                color = it.borderColorRes,
                isDarkText = it == ButtonStyle.PurpleButtonStyle
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindowInsets()
        disabledView = view.findViewById(R.id.disabledView)
        // When the body map is not wanted, the container is hidden as well as left empty.
        bodyMapsContainer?.isVisible = isBodymapVisible

        if (isBodymapVisible) {
            bodyMapsContainer?.let {
                // The task id and ad hoc item are read under literal string keys, not the ARG_
                // constants above, so callers must put them under exactly these names.
                BodyMapsWidget.add(
                    parentFragment = this,
                    widgetDestinationContainerId = it.id,
                    isEditable = true,
                    taskId = arguments?.getString("LocalTaskRepository.KEY_TASK_ID"),
                    adHocTaskItem = arguments?.getParcelable<AdHocTaskItem>("LocalTaskRepository.KEY_AD_HOC_TASK")
                )
            }
        }

        threeLittlePhotosContainer?.let {
            // The widget starts with empty photo data built from null.
            ThreeLittlePhotosWidget.add(
                parentFragment = this,
                widgetDestinationContainerId = it.id,
                photosData = ThreeLittlePhotosWidgetData(null),
                isEditable = true,
                gson = gson,
            )
        }

        // Views exist before observers touch them, and all observers are registered before
        // setupViewModel runs.
        setupViews()
        setupObservers()
        setupViewModel()

        txtBanner?.setUp(
            type = VisitLockingBanner.BannerType.FIRST_TASK,
            customisedTermsEntity = customisedTerms
        )

        // These run after setupObservers, so the bannerEnabled observer is already in place when
        // the banner is set up.
        formViewModel.registerNetworkCallback(requireContext())
        formViewModel.setUpBanner()
    }

    /**
     * Sets the status bar icon appearance; [color] is not applied.
     */
    internal fun refreshStatusBarColor(@ColorRes color: Int, isDarkText: Boolean = false) {
        // Only the icon appearance changes: true gives dark status bar icons for a light
        // background.
        WindowCompat.getInsetsController(
            /* window = */ requireActivity().window,
            /* view = */ requireActivity().window.decorView
        ).isAppearanceLightStatusBars = isDarkText
    }

    fun setHeaderDetails(taskFound: Boolean) {
        // The overlay is removed whether or not the task was found; only the toast depends on
        // taskFound.
        disabledView?.isVisible = false
        disabledView?.isClickable = false

        if (!taskFound) {
            Toast.makeText(context, R.string.can_not_complete_task, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Child classes can set here observers for LiveData
     */
    open fun setupObservers() {
        // Errors that end the form go to a dialog that closes the screen, while recoverable errors
        // only show a toast.
        formViewModel
            .notRecoverableErrorOccurredLiveData
            .safelyObserve(this) { error ->
                handleNotRecoverableError(error)
            }
        formViewModel
            .toastErrorLiveData
            .safelyObserve(this) { error ->
                handleToastError(error)
            }

        formViewModel.postTaskState.safelyObserve(this) { state ->
            setPostTaskState(state)
        }

        // Unlike the observers above, this one is bound to lifecycleOwner instead of the fragment
        // itself.
        formViewModel.bannerEnabled.safelyObserve(lifecycleOwner) { bannerEnabled ->
            txtBanner?.isVisible = bannerEnabled
        }
    }

    private fun handleNotRecoverableError(error: BaseFormViewModel.NotRecoverableError) {
        // Each case ends in showErrorAndClose. A missing task id or ad hoc task passes null, so
        // the generic unknown-error text is shown.
        when (error) {
            is BaseFormViewModel.NotRecoverableError.JustMessage ->
                showErrorAndClose(error.message)

            is BaseFormViewModel.NotRecoverableError.FormParamsMissing ->
                showErrorAndClose(map(error.parameters))

            is BaseFormViewModel.NotRecoverableError.TaskIdOrAdHocTaskIsMissing ->
                showErrorAndClose(null)
        }
    }

    private fun handleToastError(errorMessage: BaseFormViewModel.StringOrResourceId) {
        // The resource id takes priority. The string branch runs when messageResId is null, or if
        // toast(resourceId) itself yields null.
        val toast = errorMessage.messageResId?.let { resourceId ->
            toast(resourceId)
        }

        if (toast == null) {
            // A null string still produces a toast, with this literal text.
            val message = errorMessage.string ?: "Empty error message"
            toast(message)
        }
    }

    fun showErrorAndClose(message: String?) {
        // A fragment detached from its activity shows no dialog at all.
        if (activity == null) return

        val errorMessage = message ?: getString(R.string.task_faced_with_unknown_error)
        // The dialog tag is the message text, so two errors with the same message share one tag.
        // Accepting the dialog calls moveBack.
        MessageDialogWithResult.open(
            fragment = this,
            title = getString(R.string.something_happened_unexpectedly),
            message = errorMessage,
            buttonAcceptName = getString(R.string.confirm),
            onResultAccept = ::moveBack,
            tag = errorMessage
        )
    }

    open fun setupViewModel() {}

    fun moveBack() {
        // Leaves the form the same way as the system back action of the host activity.
        activity?.onBackPressed()
    }

    /**
     * Builds one hint line per parameter. CUSTOMER_WEIGHT and CUSTOMER_PREVIOUS_WEIGHT share a
     * string, so a list with both repeats that line. For [CUSTOMER_HEIGHT, CUSTOMER_SEX], the
     * plural is chosen for quantity 2, and the two hints, joined by a newline, fill its format
     * argument.
     */
    fun map(requiredParameters: List<RequiredFormParam>): String {
        // string resource ids of the parameter hints
        val hints = requiredParameters.map {
            getString(
                when (it) {
                    RequiredFormParam.CUSTOMER_WEIGHT,
                    RequiredFormParam.CUSTOMER_PREVIOUS_WEIGHT -> R.string.forms_base_customer_previous_weight

                    RequiredFormParam.CUSTOMER_HEIGHT -> R.string.forms_base_customer_height
                    RequiredFormParam.CUSTOMER_BIRTH_DATE -> R.string.forms_base_customer_birth_date
                    RequiredFormParam.CUSTOMER_SEX -> R.string.forms_base_customer_sex
                }
            )
        }
        return resources.getQuantityString(
            R.plurals.fill_mandatory_params,
            requiredParameters.size,
            hints.joinToString(separator = "\n")
        )
    }

    /**
     * Shows the progress and reacts to the result of posting the task.
     */
    internal fun setPostTaskState(state: PostTaskState) {
        // The progress bar is visible only while loading; every other state hides it before it is
        // handled.
        progressBar?.isVisible = state is PostTaskState.Loading

        when (state) {
            PostTaskState.Success -> {
                // A plain success returns RESULT_OK with no data intent and closes the host
                // activity.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }

            PostTaskState.AdHocSuccess -> {
                // The modified flag is cleared before finishing. The result intent then carries
                // TASK_COMPLETION_PARAM set to true.
                shCompletionViewModel.setIsCompletionFormWasModified(isModified = false)
                val resultIntent = Intent().apply {
                    putExtra("TASK_COMPLETION_PARAM", true)
                }
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }

            is PostTaskState.TaskCompletable -> {
                when (state.status) {
                    // The form stays open and unchanged when the task can still be completed.
                    TaskCompletableStatus.CAN_COMPLETE -> {
                        // nothing to do here
                    }

                    // The modified flag is cleared, and the error is shown only when the host is
                    // an ObservationActivity; other hosts get nothing.
                    TaskCompletableStatus.COMPLETED -> {
                        shCompletionViewModel.setIsCompletionFormWasModified(isModified = false)
                        (activity as? ObservationActivity)?.showTaskAlreadyCompletedError()
                    }

                    TaskCompletableStatus.ERROR -> {
                        (activity as? ObservationActivity)?.showTaskCompletableError()
                    }
                }
            }

            // Nothing else is needed, because the progress bar was already shown above.
            PostTaskState.Loading -> {
                // no-op
            }

            is PostTaskState.Error ->
                toast(getString(R.string.an_error_has_occurred_and_the_form_was_not_sent))
        }
    }

    /**
     * Gson is resolved lazily from Koin on first use, which happens when the photos widget is
     * added.
     */
    internal val gson by inject<Gson>()
    /**
     * These view models come from Koin's sharedViewModel, so they are scoped to the host activity
     * and shared with other fragments in it.
     */
    val shCompletionViewModel: SharedCompletionViewModel by sharedViewModel()
    val threeLittlePhotosViewModel: ThreeLittlePhotosSharedViewModel by sharedViewModel()
    val bodyMapsWidgetSharedViewModel: BodyMapsWidgetSharedViewModel by sharedViewModel()
    val taskDetailViewModel: TaskDetailViewModel by sharedViewModel()
}
