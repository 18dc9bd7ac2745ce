/*
 * Runs the shared task completion screen. User input (completed yes/no, notes, witness name,
 * signature and reason spinner position) is pushed into BaseGeneralTaskCompletionViewModel, which
 * calls back through the GeneralTaskCompletionViewing refresh methods to redraw the header, icons,
 * reason spinner, signature section and widgets. The setup hooks read the task ids from the
 * arguments, attach listeners, register this fragment as the view model's viewing and resume the
 * general task state kept in taskDetailViewModel. That state and the widget data are written back
 * there in onDestroy. Subclasses supply postTask, which runs only after validation passes.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import com.draremex.passsystem.ui.utils.SyncTargetType
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable

import com.draremex.passforcare.R
import com.draremex.passsystem.clean.data.entity.settings.TaskReasonCode
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.FormsBaseFragment
import com.draremex.passsystem.clean.duplicates.utils.SpinnerUtils
import com.draremex.passsystem.clean.presentation.databinding.FragmentTaskCompletionBinding
import com.draremex.passsystem.clean.presentation.ui.SignatureDialogFragmentV2
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsWidget
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskState
import com.draremex.passsystem.clean.presentation.ui.taskDetail.hydration.HydrationFormState
import com.draremex.passsystem.clean.presentation.ui.taskDetail.nutrition.NutritionFormState
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.ThreeLittlePhotosWidget
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.ThreeLittlePhotosWidgetData
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.utils.currentTime
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.ui.screens.ButtonStyle

import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Abstract: subclasses must implement postTask and may override setupListeners and
 * getTargetTypeByTaskType.
 */
abstract class BaseDefaultTaskCompletionFragment :
    FormsBaseFragment(),
    BaseGeneralTaskCompletionViewModel.GeneralTaskCompletionViewing,
    SignatureDialogFragmentV2.OnSignatureChangedListener {

    /**
     * Resolved through Koin's fragment-scoped viewModel() delegate, so it lives as long as this
     * fragment, not the activity.
     */
    override val formViewModel: BaseGeneralTaskCompletionViewModel by viewModel()

    /**
     * Set on ACTION_DOWN by the spinner's touch listener and cleared by onItemSelected. Because of
     * this, only a selection that follows a touch is handled, and selections made in code (such as
     * setSelection in refreshReasonCodes) are ignored.
     */
    var reasonSpinnerOpenedByUser = false

    /**
     * Any binding access with no view fails in requireView, which is why the refresh methods
     * return early when view is null.
     */
    private var _binding: FragmentTaskCompletionBinding? = null
    /** Bound to the current view; a new view (after the old one was destroyed) is bound again. */
    private val binding: FragmentTaskCompletionBinding
        get() = _binding?.takeIf { it.root === view }
            ?: FragmentTaskCompletionBinding.bind(requireView()).also { _binding = it }

    override val txtBanner: VisitLockingBanner?
        get() = null
    override val isBodymapVisible: Boolean
        get() = true
    override val progressBar: ProgressBar
        get() = binding.taskCompletionProgress

    /**
     * Taken when the fragment instance is constructed, not when its view is created.
     */
    val startDate: DateTime = currentTime()

    /**
     * Colour key last applied to the yes/no icons. It starts at GREY, and
     * updateAfterReasonSelected animates from it and then replaces it.
     */
    var currentSelection: String = GREY

    /**
     * Holds only when connectivityState equals PurpleButtonStyle, and decides between the RAG
     * colours and the offline colour in refreshHeader.
     */
    var isConnected = true

    /**
     * Every task type maps to ACTIONS unless a subclass overrides this. The result picks the sync
     * target of the upload status banner.
     */
    open fun getTargetTypeByTaskType(task: TaskType) = SyncTargetType.ACTIONS

    override fun refreshTaskType(type: TaskType) {
        // nothing to do
    }

    override fun refreshOutcomeStatements(statements: List<Statement>, cpStatement: Statement?) {
        // No needed here
    }

    override fun refreshNutritionState(nutritionState: NutritionFormState) {
        // nothing to do
    }

    override fun refreshHydrationState(hydrationState: HydrationFormState) {
        // nothing to do
    }

    override fun allDetailsFilled(): Boolean = formViewModel.validateForm()

    /**
     * Returns true only when the form validated and postTask was called. On failure, the reason
     * prompt is shown only when the view model reports a missing reason; other failures are just
     * logged.
     */
    override fun submitForm(): Boolean {
        return if (allDetailsFilled()) {
            postTask()
            true
        } else {
            if (formViewModel.isReasonMissing()) {
                toast(R.string.task_instance_reason_prompt)
            }
            AppLogger.d(this.javaClass, "validation has failed")
            false
        }
    }

    abstract fun postTask()

    /**
     * Guarded by view because the binding getter would throw without one.
     */
    override fun setIsFormValid(isValid: Boolean) {
        view?.let {
            binding.taskCompletionFabButton.updateValidity(isValid)
        }
    }

    open fun setupListeners() {
        binding.taskCompletionDismissButton.setOnClickListener { activity?.onBackPressed() }
        binding.yesTickImage.setOnClickListener {
            formViewModel.setTaskIsCompleted(true)
            // Each answer also marks the completion form as modified on the shared completion view
            // model.
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }
        binding.noExclamationImage.setOnClickListener {
            formViewModel.setTaskIsCompleted(false)
            shCompletionViewModel.setIsCompletionFormWasModified(true)
        }
        // Every text change sends the whole current text to the view model. refreshNotes calls
        // setText only when the text differs, so an echo of the same value does not trigger this
        // watcher again.
        binding.taskCompletedNotesFieldEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                formViewModel.setTaskNotes(binding.taskCompletedNotesFieldEditText.text.toString())
                shCompletionViewModel.setIsCompletionFormWasModified(true)
            }

            override fun afterTextChanged(s: Editable?) {
                // nothing to do
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing to do
            }
        })
        // Unlike the notes watcher, witness edits do not mark the form as modified.
        binding.witnessNameEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                formViewModel.setTaskWitness(binding.witnessNameEditText.text.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // nothing to do
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing to do
            }
        })

        // Both the first sign button and the edit button open the same reused dialog.
        binding.signButton.setOnClickListener { openSignatureDialog() }
        binding.edit_signature_button.setOnClickListener { openSignatureDialog() }

        binding.taskCompletionFabButton.setOnClickListener { submitForm() }
        binding.taskCompletedSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                binding.taskCompletedSpinner.background = getDrawable(requireContext(), R.drawable.spinner_reason)
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Ignores selections not preceded by a touch, including the spinner's own initial
                // selection.
                if (!reasonSpinnerOpenedByUser) return
                // Cleared straight away so the next programmatic selection is ignored again.
                reasonSpinnerOpenedByUser = false
                // Position 0 is the "choose a reason" placeholder that getReasonCodes inserts, so
                // the label shows only for a real reason.
                binding.reasonLabel.visibility = if (position != 0) View.VISIBLE else View.GONE
                binding.taskCompletedSpinner.background = getDrawable(requireContext(), R.drawable.spinner_reason)
                // The raw position includes the placeholder offset, so the first real reason
                // arrives as 1.
                formViewModel.setTaskReasonSelection(position)
                // retrySelected reads the item that is now selected, so choosing the retry reason
                // while "no" is set hides the images layout at once.
                refreshWidgetsVisibility(formViewModel.state.isCompleted, retrySelected)
            }
        }
        // Returns false so the spinner still handles the touch and opens its drop-down. The active
        // background is reset when an item or nothing is selected.
        binding.taskCompletedSpinner.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                reasonSpinnerOpenedByUser = true
                binding.taskCompletedSpinner.background = getDrawable(requireContext(), R.drawable.spinner_reason_active)
            }
            false
        }
    }

    /**
     * Both answer icons and labels start grey. Listeners are attached before this fragment becomes
     * the view model's viewing and before the saved general task state is resumed.
     */
    override fun setupViews() {
        binding.careNoteText.text = getString(R.string.complete_general_task, customisedTerms.careNote)
        binding.noExclamationImage.background.setTint(getColor(requireContext(), R.color.grape_grey))
        binding.noCompletedTaskText.setTextColor(getColor(requireContext(), R.color.grape_grey))
        binding.yesTickImage.background.setTint(getColor(requireContext(), R.color.grape_grey))
        binding.yesCompletedTaskText.setTextColor(getColor(requireContext(), R.color.grape_grey))
        setupListeners()
        formViewModel.viewing = this
        formViewModel.resumeState(taskDetailViewModel.generalTaskState)
    }

    /**
     * Without arguments no task is set up at all.
     */
    override fun setupViewModel() {
        val bundleToUse = arguments ?: return

        // Blank strings are turned into null, so "" and "  " both reach setupTask as a missing id.
        val opaqueId: String? = bundleToUse.getString("LocalTaskRepository.KEY_TASK_ID").let {
            if (it.isNullOrBlank()) {
                null
            } else {
                it
            }
        }
        val visitId = bundleToUse.getString(KEY_VISIT_ID).let {
            if (it.isNullOrBlank()) {
                null
            } else {
                it
            }
        }
        // Null when no ad hoc task was passed. It goes to setupTask with the two ids.
        val adHocTaskItem = bundleToUse.getParcelable<AdHocTaskItem?>("LocalTaskRepository.KEY_AD_HOC_TASK")

        formViewModel.setupTask(opaqueId, visitId, adHocTaskItem)
        formViewModel.fetchShouldDisableTaskPhotos()
    }

    /**
     * Stores the widget data and the form state in taskDetailViewModel, which is what setupViews
     * resumes from the next time this screen is built.
     */
    override fun onDestroy() {
        super.onDestroy()
        formViewModel.saveWidgetsData(bodyMapsWidgetSharedViewModel.data.value, threeLittlePhotosViewModel.photosData)
        taskDetailViewModel.generalTaskState = formViewModel.state
    }

    override fun setupObservers() {
        super.setupObservers()
        // Loading is ignored, success hands the data to the view model and error shows a blocking
        // dialog (see onTaskState).
        formViewModel.taskState.observe(viewLifecycleOwner) { onTaskState(it) }

        // A connectivity change only redraws the header with the current type and completion
        // answer.
        safelyObserve(formViewModel.connectivityState, lifecycleOwner) { state ->
            isConnected = state == ButtonStyle.PurpleButtonStyle
            refreshHeader(formViewModel.type, formViewModel.state.isCompleted)
        }
        // The submit button follows the view model's enabled flag, independently of
        // setIsFormValid.
        safelyObserve(formViewModel.postButtonEnabled, lifecycleOwner) {
            binding.taskCompletionFabButton.isEnabled = it
        }
    }

    fun onTaskState(state: TaskState) {
        when (state) {
            is TaskState.Loading -> {
                // nothing to do
            }
            is TaskState.Success -> {
                // Adds the upload status banner before the loaded task is given to the view model.
                setupRefreshBanner(state.data.task.type)
                formViewModel.setTask(state.data)
            }
            is TaskState.Error -> {
                AppLogger.e(this::class.java, "onTaskState Error: ${state.ex}")
                showTaskErrorDialog()
            }
        }
    }

    /**
     * The message names the task id when a non-blank one was passed, and otherwise uses the
     * unknown-id text. The dialog can't be cancelled, and OK finishes the whole activity.
     */
    fun showTaskErrorDialog() {
        context?.let {
            with(DialogFactory) { it.showMessage(it.getString(R.string.task_load_error_dialog_title),
                arguments?.getString("LocalTaskRepository.KEY_TASK_ID")?.takeIf { taskId -> taskId.isNotBlank() }?.let { taskId ->
                    it.getString(R.string.task_load_error_dialog_message, taskId)
                } ?: it.getString(R.string.task_load_error_unknown_id_dialog_message),
                callOnOk = { activity?.finish() },
                okButtonLabel = it.getString(R.string.task_load_error_dialog_ok_button_label),
                isCancelable = false
            ) }
        }
    }

    /**
     * GREY to OFFLINE are colour keys that getColour maps to colours. KEY_VISIT_ID is the argument
     * key read in setupViewModel.
     */
    companion object {
        const val TAG = "DefaultTaskCompletionFragment"
        const val KEY_VISIT_ID = "KEY_VISIT_ID"
        const val GREY = "grey"
        const val AMBER = "amber"
        const val GREEN = "green"
        const val PURPLE = "purple"
        const val PINK = "pink"
        const val OFFLINE = "offline"
    }

    /**
     * Matches the reason label against string resources. The placeholder fails with a toast,
     * "other" passes only when notes exist, and any other value, null included, passes.
     */
    fun validateReason(reason: String?): Boolean = when {
        reason == getString(R.string.choose_a_reason) -> {
            toast(getString(R.string.please_select_a_reason))
            false
        }
        reason == getString(R.string.other) -> {
            if (formViewModel.hasNotes()) true else {
                toast("Please add a note")
                false
            }
        }
        else -> true
    }

    /**
     * Reuses a dialog already attached under the tag, so repeated taps don't stack dialogs. The
     * listener is attached again in both cases, which also covers a dialog restored after
     * recreation.
     */
    fun openSignatureDialog() {
        val existing = childFragmentManager.findFragmentByTag("SignatureDialogFragmentV2") as SignatureDialogFragmentV2?
        val fragment = existing ?: SignatureDialogFragmentV2().also { dialog -> dialog.show(childFragmentManager, "SignatureDialogFragmentV2") }
        fragment.setOnSignatureChangedListener(this)
    }

    /**
     * With isRequired true, the sign button shows while there is no signature, and the preview
     * with its edit button shows once there is one. With isRequired false, all three are hidden,
     * but the signature view still receives the value.
     */
    override fun refreshSignature(isRequired: Boolean, newSignature: String?) {
        view ?: return
        val hasSignature = !newSignature.isNullOrBlank()
        binding.signButton.visibility = if (isRequired && !hasSignature) View.VISIBLE else View.GONE
        binding.signatureContainer.visibility = if (isRequired && hasSignature) View.VISIBLE else View.GONE
        binding.edit_signature_button.visibility = if (isRequired && hasSignature) View.VISIBLE else View.GONE
        binding.signature.setSignature(newSignature)
    }

    /**
     * Shows or hides the whole witness block together.
     */
    override fun refreshSignatureRequired(isRequired: Boolean) {
        view ?: return

        binding.witnessSignatureHeader.visibility = if (isRequired) View.VISIBLE else View.GONE
        binding.warningImage.visibility = if (isRequired) View.VISIBLE else View.GONE
        binding.signatureWarningMessage.visibility = if (isRequired) View.VISIBLE else View.GONE
        binding.witnessNameField.visibility = if (isRequired) View.VISIBLE else View.GONE
        binding.witnessNameEditText.visibility = if (isRequired) View.VISIBLE else View.GONE
        binding.taskCompletedDividerFour.visibility = if (isRequired) View.VISIBLE else View.GONE
    }

    /**
     * Compares first so the cursor and the text watcher are left alone when the view model sends
     * back what was typed.
     */
    override fun refreshWitness(witness: String?) {
        view ?: return
        val text = binding.witnessNameEditText.text.toString()
        if (text != witness) {
            binding.witnessNameEditText.setText(witness)
        }
    }

    override fun onSignatureChanged(newSignature: String?) {
        formViewModel.setTaskSignature(newSignature)
    }

    /**
     * For null, neither icon is selected, the colour update is skipped and the reason section is
     * hidden. The reason section shows only for an explicit false.
     */
    override fun refreshIsCompleted(isCompleted: Boolean?) {
        view ?: return
        binding.noExclamationImage.isSelected = isCompleted == false
        binding.yesTickImage.isSelected = isCompleted == true
        isCompleted?.let { updateAfterReasonSelected(it) }

        refreshReasonVisibility(isCompleted == false)
        refreshWidgetsVisibility(isCompleted, retrySelected)
    }

    override fun refreshNotes(notes: String?) {
        view ?: return
        val text = binding.taskCompletedNotesFieldEditText.text.toString()
        if (text != notes) {
            binding.taskCompletedNotesFieldEditText.setText(notes)
        }
    }

    fun refreshStatusBarColor(color: Int) {
        val activityWindow: Window? = activity?.window
        activityWindow?.statusBarColor = color
    }

    /**
     * Unknown keys fall back to transparent.
     */
    fun getColour(colour: String) = when (colour) {
        GREEN -> getColor(requireContext(), R.color.rag_green)
        AMBER -> getColor(requireContext(), R.color.rag_amber)
        PINK -> getColor(requireContext(), R.color.careplan_tracking_pink)
        GREY -> getColor(requireContext(), R.color.grey_90)
        PURPLE -> getColor(requireContext(), R.color.purple_2)
        OFFLINE -> getColor(requireContext(), R.color.grey_30)
        else -> getColor(requireContext(), R.color.transparent)
    }

    /**
     * When connected, true gives green, false gives amber and null gives purple. Once answered,
     * the dismiss icon and title turn black; unanswered they stay white. When offline, the OFFLINE
     * grey with white foreground is used whatever the answer.
     */
    override fun refreshHeader(type: TaskType, isCompleted: Boolean?) {
        view ?: return
        if (isConnected) {
            val color = if (isCompleted == true) {
                getColour(GREEN)
            } else if (isCompleted == false) {
                getColour(AMBER)
            } else {
                getColour(PURPLE)
            }
            binding.taskCompletionToolBar.setBackgroundColor(color)
            refreshStatusBarColor(color)

            binding.taskCompletionDismissButton.setColorFilter(if (isCompleted != null) android.graphics.Color.BLACK else android.graphics.Color.WHITE, PorterDuff.Mode.SRC_IN)
            binding.careNoteText.setTextColor(if (isCompleted != null) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
        } else {
            binding.taskCompletionToolBar.setBackgroundColor(getColour(OFFLINE))
            refreshStatusBarColor(getColour(OFFLINE))

            binding.taskCompletionDismissButton.setColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_IN)
            binding.careNoteText.setTextColor(android.graphics.Color.WHITE)
        }
    }

    /**
     * Rebuilds the spinner from the filtered labels. A saved selection is restored only if it is
     * inside the new adapter; for example, index 5 with four items is dropped.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun refreshReasonCodes(reasons: List<TaskReasonCode>, type: TaskType, isRetryAllowed: Boolean, reasonSelection: Int?) {
        view ?: return
        SpinnerUtils.setUpSpinner(
            context,
            binding.taskCompletedSpinner,
            getReasonCodes(reasons, type, isRetryAllowed)
        )
        reasonSelection?.also {
            // Restoring with setSelection triggers onItemSelected, which returns early unless a
            // touch has just set reasonSpinnerOpenedByUser.
            if (binding.taskCompletedSpinner.adapter.count > it) {
                binding.taskCompletedSpinner.setSelection(it)
            }
        }
    }

    /**
     * Each widget is added only when its data is non-null, with container id 0 used when the
     * container is missing.
     */
    override fun refreshWidgets(bodyMap: String?, images: ThreeLittlePhotosWidgetData?) {
        bodyMap?.let { BodyMapsWidget.add(this, bodyMapsContainer?.id ?: 0, it, taskId = shCompletionViewModel.taskModel?.id) }
        images?.let {
            ThreeLittlePhotosWidget.add(this, threeLittlePhotosContainer?.id ?: 0, it, gson = gson)
        }
    }

    /**
     * The label needs both a visible section and a non-placeholder selection. The reason text,
     * spinner and divider follow isVisible alone.
     */
    fun refreshReasonVisibility(isVisible: Boolean) {
        view ?: return
        binding.reasonLabel.visibility = if (!isVisible || binding.taskCompletedSpinner.selectedItemPosition == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.taskCompletedReasonText.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.taskCompletedSpinner.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.taskCompletedDividerThree.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * INVISIBLE keeps the images layout's space while it is hidden for a refused-and-retry answer.
     * The photos container depends only on disableTaskPhotos.
     */
    internal fun refreshWidgetsVisibility(isCompleted: Boolean?, isRetrySelected: Boolean) {
        binding.taskCompletedImagesLayout.visibility = if (isCompleted == false && isRetrySelected) View.INVISIBLE else View.VISIBLE
        binding.three_little_photos_widget_container.visibility = if (formViewModel.disableTaskPhotos) View.GONE else View.VISIBLE
    }

    /**
     * Compares the selected label with the localized retry string. This is false when nothing is
     * selected.
     */
    val retrySelected
        get() = binding.taskCompletedSpinner.selectedItem?.toString() == getString(R.string.task_instance_reason_refused_retry)

    /**
     * Maps yes to GREEN and no to AMBER, and does nothing if that colour is already current. For
     * example, the first tap on yes animates the yes icon GREY to GREEN, and a later tap on no
     * animates yes GREEN to GREY and no GREY to AMBER.
     */
    private fun updateAfterReasonSelected(isCompleted: Boolean) {
        val newSelection: String = if (isCompleted) GREEN else AMBER

        if (currentSelection == newSelection) return

        // The chosen answer's text uses the OFFLINE grey and the other answer's text uses GREY.
        binding.yesCompletedTaskText.setTextColor(if (isCompleted) getColour(OFFLINE) else getColour(GREY))
        binding.noCompletedTaskText.setTextColor(if (!isCompleted) getColour(OFFLINE) else getColour(GREY))

        binding.yesTickImage.background = if (isCompleted) {
            getDrawable(requireContext(), R.drawable.ic_icon_rag_status_green_lg)
        } else {
            getDrawable(requireContext(), R.drawable.task_status_complete_full)
        }

        binding.yesTickImage.background.also { animate(it, "tint", from = if (isCompleted) GREY else currentSelection, to = if (isCompleted) newSelection else GREY) }
        binding.noExclamationImage.background.also { animate(it, "tint", from = if (isCompleted) currentSelection else GREY, to = if (isCompleted) GREY else newSelection) }
        // The bottom section and submit button appear after the first answer, and nothing in this
        // method hides them again.
        binding.task_completion_bottom_section.visibility = View.VISIBLE
        binding.taskCompletionFabButton.visibility = View.VISIBLE

        currentSelection = newSelection
    }

    /**
     * Animates a colour property through ObjectAnimator's setter lookup, so "tint" resolves to
     * Drawable.setTint. ArgbEvaluator blends the two colours that getColour gives for the keys.
     */
    fun animate(
        obj: Any,
        attribute: String,
        from: String,
        to: String,
        time: Long = 1000L
    ) {
        ObjectAnimator.ofObject(
            obj,
            attribute,
            ArgbEvaluator(),
            getColour(from),
            getColour(to)
        )
            .apply {
                // With repeatCount 0 the animation runs once over time milliseconds, so REVERSE
                // has no visible effect.
                repeatCount = 0
                repeatMode = ValueAnimator.REVERSE
                duration = time
            }.also(ObjectAnimator::start)
    }

    /**
     * Places the banner in upload_status_widget_container, using the customised term for a task as
     * its extra text.
     */
    private fun setupRefreshBanner(task: TaskType) {
        UploadStatusFragmentWidget.add(
            this,
            widgetDestinationContainerId = R.id.upload_status_widget_container,
            syncTargetType = getTargetTypeByTaskType(task),
            additionalText = customisedTerms.task
        )
    }

    /**
     * Builds the spinner labels from the reason codes. When retry is allowed, the plain refused
     * label is removed and the retry variants are kept; when it is not, both retry variants are
     * removed. For medication tasks the alternative-option label is also removed. For example,
     * labels matching refused, refused-retry and other become placeholder, refused-retry, other
     * when retry is allowed.
     */
    fun getReasonCodes(reasons: List<TaskReasonCode>, type: TaskType, allowRetry: Boolean): List<String> = reasons.map {
        it.label
    }.toMutableList().apply {
        reasons.forEach {
            if (allowRetry) remove(getString(R.string.task_instance_reason_refused)) else {
                remove(getString(R.string.task_instance_reason_refused_retry))
                remove(getString(R.string.task_instance_reason_refused_wont_retry))
            }
            if (type == TaskType.MEDICATION) remove(getString(R.string.task_instance_reason_alternative_option_offered))
        }

        // Inserted at index 0, which is why spinner positions are offset by one and position 0
        // means no reason.
        add(0, this@BaseDefaultTaskCompletionFragment.getString(R.string.choose_a_reason))
    }
}
