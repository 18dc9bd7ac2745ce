/*
 * Shows the stored record of a finished care task in a bottom sheet and lets the carer edit its
 * notes while the visit is still in progress. onCreateView inflates the layout, looks up each
 * child and builds the binding. The overridden setupViews, setupObservers and
 * parseSuccessAndSetupUI hooks of BaseCareRecordsBottomDialog then wire the views and fill them
 * from a TaskRecordsState.Success. parseSuccessAndSetupUI hands the task to one helper per
 * section: status, people, images, attempts, notes and body maps. The binding, the observation
 * adapter and the notes watcher are shared state that these hooks read and replace.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.HydrationTaskDetailModel
import com.draremex.passsystem.clean.domain.model.task.MedicationTaskDetailModel
import com.draremex.passsystem.clean.domain.model.task.NutritionTaskDetailModel
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.clean.duplicates.staged.utils.BitmapHelper
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsWidget
import com.draremex.passsystem.clean.presentation.ui.caretask.PhotoPreviewDialogFragment
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound.HydrationDetailCompound
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound.MedicationDetailCompound
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound.NutritionDetailCompound
import com.draremex.passsystem.clean.presentation.ui.tasksList.TaskRecordsState
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.utils.setBackgroundTint
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow
import com.draremex.passsystem.clean.presentation.widget.TaskCompletionStarWidget
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.ui.binding.TaskDetailCareRecordsBinding
import app.mapping.DateTimeUtils
import com.draremex.passforcare.data.utils.ScheduledInfoParser

import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import com.draremex.passsystem.R

/**
 * Each section is shown or hidden from the task's fields, so one layout serves every TaskType.
 * Edited notes are sent to the shared viewModel from the base class.
 */
class TaskDetailCareRecordsBottomDialog : BaseCareRecordsBottomDialog() {

    /**
     * Kept so setupNotes can detach the watcher it added last time before adding a new one. It is
     * null whenever the notes are read-only.
     */
    private var notesTextWatcher: TextWatcher? = null
    private var _binding: TaskDetailCareRecordsBinding? = null
    /**
     * Non-null view of _binding. Reading it before onCreateView has assigned _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Created in setupViews. parseSuccessAndSetupUI calls updateItems on it, so setupViews must
     * run first or the read throws UninitializedPropertyAccessException.
     */
    private lateinit var observationDetailsAdapter: ObservationDetailsAdapter
    /**
     * Both dependencies are resolved lazily by Koin on first access, not at construction.
     */
    private val imageUtils: ImageUtil by inject()
    private val tempTaskRepositoryInterface: TempTasksRepositoryInterface by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with attachToRoot false, because the fragment attaches the returned
        // view itself.
        val view = inflater.inflate(R.layout.task_detail_care_records, container, false)

        // Looks up a required child view; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws at once if the layout lacks that child. Lookups whose result is
        // discarded still act as presence checks.
        val imageBackground = requireChild<ImageView>(R.id.first_image)
        val bodyMapsIcon = requireChild<ImageView>(2131362055)
        val bodyMapsWidgetContainer = requireChild<FrameLayout>(R.id.body_maps_widget_container_view)
        val purpleButton = requireChild<PurpleRoundedButtonWithShadow>(R.id.purple_button)
        val dismissButton = requireChild<ImageButton>(R.id.menu_button)
        val hydrationDetails = requireChild<HydrationDetailCompound>(R.id.hydration_details)
        val medicationDetails = requireChild<MedicationDetailCompound>(R.id.medication_details)
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        val nutritionDetails = requireChild<NutritionDetailCompound>(R.id.nutrition_details)
        val titleText = requireChild<TextView>(2131363339)
        requireChild<NestedScrollView>(R.id.second_button)
        val taskCareNotesProgress = requireChild<ProgressBar>(R.id.task_care_notes_progress)
        val imageStatus = requireChild<ImageView>(R.id.image_status)
        val imageEdit = requireChild<ImageView>(R.id.image_edit)
        val imageDelete = requireChild<ImageView>(R.id.image_delete)
        val containerLayout = requireChild<LinearLayout>(R.id.container_layout)
        val completionStar = requireChild<TaskCompletionStarWidget>(R.id.completion_star)
        val subtitleText = requireChild<TextView>(2131363755)
        val taskCustomerAvatar = requireChild<AppCompatImageView>(R.id.task_customer_avatar)
        val labelText = requireChild<TextView>(2131363761)
        requireChild<ImageView>(R.id.view_task_detail_care_records)
        val valueText = requireChild<TextView>(2131363763)
        requireChild<ConstraintLayout>(2131363772)
        val divider = requireChild<View>(2131363773)
        val imageArrow = requireChild<ImageView>(R.id.image_arrow)
        val noteInput = requireChild<EditText>(R.id.note_input)
        val taskObservationHistory = requireChild<TextView>(R.id.task_observation_history)
        val imageInfo = requireChild<ImageView>(R.id.image_info)
        val imageCheck = requireChild<ImageView>(R.id.image_check)
        val fieldText = requireChild<TextView>(R.id.field_text)
        val taskReasonIcon = requireChild<ImageView>(R.id.task_reason_icon)
        val taskReasonText = requireChild<TextView>(R.id.task_reason_text)
        val taskRecordsTable = requireChild<RecyclerView>(R.id.task_records_table)
        val imageMore = requireChild<ImageView>(R.id.image_more)
        val dateText = requireChild<TextView>(R.id.date_text)
        val timeText = requireChild<TextView>(R.id.time_text)
        val footerLayout = requireChild<LinearLayout>(R.id.footer_layout)
        val footerText = requireChild<TextView>(2131363844)
        requireChild<TextView>(2131363845)
        val actionImage = requireChild<AppCompatImageView>(2131363846)

        // The arguments are positional, so their order must match the binding constructor exactly.
        _binding = TaskDetailCareRecordsBinding(
            root, imageBackground, bodyMapsIcon, bodyMapsWidgetContainer, purpleButton, dismissButton,
            hydrationDetails, medicationDetails, nutritionDetails, titleText, taskCareNotesProgress,
            imageStatus, imageEdit, imageDelete, containerLayout, completionStar, subtitleText,
            taskCustomerAvatar, labelText, valueText, divider, imageArrow, noteInput, taskObservationHistory,
            imageInfo, imageCheck, fieldText, taskReasonIcon, taskReasonText, taskRecordsTable, imageMore,
            dateText, timeText, footerLayout, footerText, actionImage
        )
        return binding.root
    }

    /**
     * Hands the notes progress bar to the base class, which can show and hide it while work is
     * pending.
     */
    override val progressBar: ProgressBar get() {
        return binding.taskCareNotesProgress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand the bottom sheet fully
        val dialog = dialog
        // The check also skips the step when dialog is null or is some other dialog type. The
        // sheet then keeps its default state.
        if (dialog is BottomSheetDialog) {
            dialog.behavior?.apply { state = BottomSheetBehavior.STATE_EXPANDED }
        }
    }

    /**
     * These three views are forced visible each time, before any task data arrives.
     */
    override fun setupViews() {
        binding.imageBackground.isVisible = true
        binding.timeText.isVisible = true
        binding.subtitleText.isVisible = true

        // onImgUploadClickListener is a property initialised at construction, so it already exists
        // when setupViews runs.
        observationDetailsAdapter = ObservationDetailsAdapter(onImgUploadClickListener)
        // The layout manager is set only while a context is attached; otherwise the RecyclerView
        // is left without one.
        context?.let { binding.taskRecordsTable.layoutManager = LinearLayoutManager(it) }
        binding.taskRecordsTable.setHasFixedSize(true)
        binding.taskRecordsTable.adapter = observationDetailsAdapter
        binding.dismissButton.setOnClickListener { dismiss() }
        // The save button starts disabled; only the notes watcher in setupNotes enables it, once
        // the text differs from the stored notes.
        binding.purpleButton.setEnabled(false)
        binding.taskObservationHistory.setOnClickListener(::onObservationHistoryClick)
    }

    override fun setupObservers() {
        super.setupObservers()

        // Each ButtonStyle emitted by connectivityState recolours the history link while the view
        // lifecycle is active.
        safelyObserve(
            viewModel.connectivityState,
            viewLifecycleOwner,
            { buttonStyle -> updateObservationHistoryTextColor(buttonStyle) }
        )
    }

    /**
     * The order of the calls matters. setupNotes runs after displayTaskModel, so its witness rule
     * decides the final visibility of footerLayout.
     */
    override fun parseSuccessAndSetupUI(state: TaskRecordsState.Success) {
        hideLoading()

        setupOutcomesV2IfRequired(state)

        val task = state.task
        // The history link needs both a history URL and one of the listed types. For example, a
        // FLUID task with a null historyUrl shows no link.
        binding.taskObservationHistory.isVisible = task.historyUrl != null && task.type in listOf(
            TaskType.OBSERVATION,
            TaskType.MUST,
            TaskType.NUTRITIONAL_SCREENING,
            TaskType.BRADEN_SCALE,
            TaskType.BOWEL_ASSESSMENT,
            TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
            TaskType.WATERLOW_PRESSURE,
            TaskType.FLUID,
        )
        // The dismiss button and the history link are never shown together.
        binding.dismissButton.isVisible = !binding.taskObservationHistory.isVisible

        // Status(COMPLETE/PARTIAL/INCOMPLETE)
        setStatusTextAndIcon(task.completionStatus)

        // Time
        binding.valueText.text = formatTime(task.end)

        // Badge and name of Care worker
        task.careWorkerFullName?.let { careWorkerFullName ->
            // For OUTCOMES_V2 the name is set in setupOutcomesV2IfRequired
            if (task.type != TaskType.OUTCOMES_V2)
                // For OUTCOMES_V2 the name is left as set earlier. The avatar below still loads
                // for every type whenever the name is non-null.
                binding.labelText.text = careWorkerFullName

            // A missing careWorkerBid is passed on as an empty string.
            imageUtils.loadEmployeeImageIntoImageView(
                binding.taskCustomerAvatar,
                task.careWorkerBid ?: "",
                task.careWorkerPhotoKey, null,
                imageUtils::getRoundImageViewTarget
            )
        }

        // Name + subtitle
        displayTaskModel(task)

        // Reason
        val hasReasonResult = !TextUtils.isEmpty(task.reason)
        // TextUtils.isEmpty treats null and "" alike, so both hide the reason icon and text.
        binding.taskReasonIcon.isVisible = hasReasonResult
        binding.taskReasonText.isVisible = hasReasonResult

        task.reason?.let {
            binding.taskReasonText.text = it
        }

        // Observation items
        task.observationItemList?.let { list ->
            binding.taskRecordsTable.isVisible = true
            // A non-null but empty list still makes the table visible, with no rows in it.
            observationDetailsAdapter.updateItems(list)
        }

        // Medication
        task.medicationTaskDetailModel?.let { setMedicationFields(it) } ?: hideMedicationFields()

        // Hydration, hidden for partially completed tasks
        task.hydrationTaskDetailModel?.let {
            // A PARTIAL status hides the hydration details even when a hydration model exists.
            if (task.completionStatus == TaskCompletionStatus.PARTIAL) {
                hideHydrationFields()
            } else {
                setHydrationFields(it)
            }
        } ?: hideHydrationFields()

        // Nutrition
        task.nutritionTaskDetailModel?.let { setNutritionFields(it) } ?: hideNutritionFields()

        // Task images
        setupTaskImages(task)

        // Attempts
        setupAttempts(task)

        // Notes and witness
        setupNotes(task, state.isTaskInVisitInProgress)

        // Body maps
        setupBodyMaps(task)
    }

    /**
     * Observation history
     */
    private fun onObservationHistoryClick(v: View) {
        // The choice between the two paths is made at click time, not from the last connectivity
        // emission.
        if (viewModel.isOnline()) {
            openObservationHistory()
        } else {
            showObservationHistoryOffline()
        }
    }

    /**
     * contentColorRes is a colour resource, so it is resolved against the current context before
     * use.
     */
    private fun updateObservationHistoryTextColor(buttonStyle: ButtonStyle) {
        binding.taskObservationHistory.setTextColor(
            ContextCompat.getColor(
                this.requireContext(),
                buttonStyle.contentColorRes
            )
        )
    }

    /**
     * Notes input and witness footer visibility
     */
    internal fun setupNotes(taskItem: TaskCompletedModel, isTaskInVisitInProgress: Boolean) {
        // A witness counts only when both the name and the signature are non-empty.
        val hasWitness = !taskItem.witnessName.isNullOrEmpty() && !taskItem.witnessSignature.isNullOrEmpty()
        val notes = getNotes(taskItem)
        // Types in this list never get editable notes, but their existing notes are still shown
        // read-only.
        val whiteListedForInputNotes = taskItem.type in listOf(
            TaskType.MUST,
            TaskType.NUTRITIONAL_SCREENING,
            TaskType.BRADEN_SCALE,
            TaskType.BOWEL_ASSESSMENT,
            TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
            TaskType.OUTCOMES_V2,
            TaskType.WATERLOW_PRESSURE,
            TaskType.FLUID
        )
        // Example: an OBSERVATION task, during a visit in progress, with a non-attempt id and no
        // witness, gets editable notes. The same task with a signed witness does not.
        val enableNotes = isTaskInVisitInProgress && !whiteListedForInputNotes && !tempTaskRepositoryInterface.isAttemptUuid(taskItem.id) && !hasWitness
        // The notes field stays visible when existing notes are present, even if editing is off.
        val visibility = if (notes.isNotEmpty() || enableNotes) View.VISIBLE else View.GONE

        binding.imageArrow.visibility = visibility
        binding.noteInput.visibility = visibility
        binding.noteInput.isEnabled = enableNotes
        // The cursor move is posted, so it runs after the setText below. The caret therefore lands
        // at the end of any loaded notes.
        if (isTaskInVisitInProgress) {
            binding.noteInput.apply {
                requestFocus()
                post { moveCursorToEnd(this) }
            }
        }

        if (notes.isNotEmpty()) {
            binding.noteInput.setText(notes)
        }

        // The save button is reset here on every call. Repeated calls never leave it enabled from
        // an earlier state.
        binding.purpleButton.isEnabled = false
        if (enableNotes) {
            // The old watcher is removed first, so repeated calls do not stack watchers on the
            // same EditText.
            binding.noteInput.removeTextChangedListener(notesTextWatcher)
            notesTextWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Typing the text back to exactly the stored notes disables the button again.
                    binding.purpleButton.isEnabled = s.toString() != getNotes(taskItem)
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int,
                ) {
                }
            }
            binding.noteInput.addTextChangedListener(notesTextWatcher)
            // The text is read at click time, so the latest edit is what gets saved.
            binding.purpleButton.setOnClickListener { viewModel.saveNotes(binding.noteInput.text.toString()) }
            binding.purpleButton.isVisible = true
        } else {
            // In read-only mode the watcher and the click action are both dropped, so stale
            // handlers cannot fire.
            binding.noteInput.removeTextChangedListener(notesTextWatcher)
            notesTextWatcher = null
            binding.purpleButton.setOnClickListener(null)
            binding.purpleButton.isVisible = false
        }

        binding.footerLayout.isVisible = hasWitness
    }

    /**
     * Attempts
     */
    internal fun setupAttempts(taskItem: TaskCompletedModel) {
        // A null attempts list leaves these views untouched. An empty list hides them.
        taskItem.attempts?.let { attempts ->
            val hasAttempts = attempts.isNotEmpty()

            binding.imageCheck.isVisible = hasAttempts
            binding.fieldText.isVisible = hasAttempts

            val attemptsBuilder = StringBuilder()
            for (attempt in attempts) {
                // Attempts are separated by a blank line. For example, two attempts where only the
                // first has notes give "date1\nnote1\n\ndate2".
                if (attemptsBuilder.isNotEmpty()) {
                    attemptsBuilder.append("\n\n")
                }
                // Joda's DateTime.parse throws IllegalArgumentException on a date string it cannot
                // parse.
                attemptsBuilder.append(DateTimeUtils.formatIsoDateTime(DateTime.parse(attempt.date)))

                if (ScheduledInfoParser.hasText(attempt.notes)) {
                    attemptsBuilder.append("\n").append(attempt.notes)
                }
            }

            // The joined attempts text fills the placeholder of the string resource.
            binding.fieldText.text = String.format(getString(R.string.task_detail_care_records_field_text), attemptsBuilder.toString())
        }
    }

    /**
     * Body maps section from [BodyMapsWidget]
     */
    internal fun setupBodyMaps(taskItem: TaskCompletedModel) {
        // The widget is added only when the body maps data is non-empty. Otherwise the icon and
        // container keep their layout visibility.
        val bodyMapsData = BodyMapsMapper.BodyMapsData(taskItem.bodyMaps, taskItem.bodyMapNotes)
        if (!bodyMapsData.isEmpty()) {
            binding.bodyMapsIcon.isVisible = true
            binding.bodyMapsWidgetContainer.isVisible = true
            BodyMapsWidget.add(this, R.id.body_maps_widget_container_view, bodyMapsData.toJson(), false, false)
        }
    }

    //region Helper methods

    private val onImgUploadClickListener = ObservationDetailsImageUploadViewHolder.OnClickListener { uri ->
        activity?.let { activity ->
            val dialog = PhotoPreviewDialogFragment.newInstance(uri, null, 0, true, false)
            dialog.show(activity.supportFragmentManager, null)
        }
    }

    /**
     * Notes come from outcomes[0] for OUTCOMES_V2 and from the task otherwise. Null becomes "". A
     * non-null outcomes list must have at least one entry, or get(0) throws.
     */
    private fun getNotes(taskItem: TaskCompletedModel): String {
        // Notes are taken only from the first outcome
        return (if (taskItem.type == TaskType.OUTCOMES_V2)
            taskItem.outcomes?.get(0)?.notes
        else
            taskItem.notes) ?: ""
    }

    /**
     * Date and menu icon are made invisible but keep their space. setStatusTextAndIcon later
     * changes only their content, not their visibility.
     */
    private fun setupOutcomesV2IfRequired(state: TaskRecordsState.Success) {
        if (state.task.type == TaskType.OUTCOMES_V2) {
            binding.completionStar.isVisible = true
            binding.titleText.isVisible = true

            binding.dateText.isInvisible = true
            binding.imageMore.isInvisible = true
            state.task.careWorkerFullName?.let {
                binding.labelText.text = it
            }

            state.task.outcomes?.let { outcomes ->
                val statement = outcomes[0].statement
                binding.titleText.text = statement
                state.task.statements?.let {
                    // Stars are the chosen statement's 1-based rank by ascending score. For
                    // example, scores A=1, B=3, C=2 with C chosen sort to A, C, B, which gives 2
                    // of 3 stars. An unmatched name gives indexOf(null) = -1, so 0 stars.
                    binding.completionStar.setStars(it.size, it.sortedBy { it.score }.indexOf(it.firstOrNull { it.name == statement }) + 1)
                    // The return leaves the whole function, so trackingOutcome statements are used
                    // only when task.statements is null.
                    return
                }

                state.task.trackingOutcome?.statements?.let {
                    binding.completionStar.setStars(it.size, it.sortedBy { it.score }.indexOf(it.firstOrNull { it.name == statement }) + 1)
                    return
                }
            }
        }
    }

    private fun setupTaskImages(taskItem: TaskCompletedModel) {
        taskItem.taskImages?.let { taskImages ->
            if (taskImages.isNotEmpty()) {
                // The padding dimension doubles as the corner radius for the loaded images.
                val imagePadding = resources.getDimensionPixelSize(R.dimen.care_record_image_padding)

                binding.imageInfo.isVisible = true
                binding.containerLayout.isVisible = true

                // Only the first three images are shown; for index 3 and above getImageView
                // returns null and the image is skipped.
                taskImages.forEachIndexed { index, taskImage ->
                    val imageView = getImageView(index)
                    if (imageView != null) {
                        imageView.isVisible = true
                        // The tag holds the full image URL, which may be null.
                        imageView.tag = taskImage.imageUrlFull

                        // Removing background and paddings
                        imageView.background = null
                        imageView.setPadding(0, 0, 0, 0)

                        imageView.setOnClickListener {
                            activity?.let { activity ->
                                val dialog = PhotoPreviewDialogFragment.newInstance(taskImage.imageUrlFull?.toUri(), taskImage.notes, index, true, false)
                                dialog.show(activity.supportFragmentManager, null)
                            }
                        }

                        Glide.with(this)
                            .load(taskImage.imageUrlFull)
                            .transform(RoundedCorners(imagePadding))
                            .into(imageView)
                    }
                }
            }
        }
    }

    /**
     * Maps image positions 0 to 2 onto the three image slots in the layout.
     */
    internal fun getImageView(index: Int): ImageView? = when (index) {
        0 -> binding.imageStatus
        1 -> binding.imageEdit
        2 -> binding.imageDelete
        else -> null
    }

    /**
     * customisedTerms, from the base class, and the task model are both handed to the compound
     * view, which renders the medication data itself.
     */
    internal fun setMedicationFields(taskModel: MedicationTaskDetailModel) {
        binding.medicationDetails.isVisible = true

        val medicationDetailCompound: MedicationDetailCompound = binding.medicationDetails
        medicationDetailCompound.customisedTerms = customisedTerms
        medicationDetailCompound.taskModel = taskModel
    }

    internal fun hideMedicationFields() {
        binding.medicationDetails.isVisible = false
    }

    /**
     * Same pattern as medication, for nutrition data.
     */
    internal fun setNutritionFields(taskModel: NutritionTaskDetailModel) {
        binding.nutritionDetails.isVisible = true

        val nutritionDetailCompound: NutritionDetailCompound = binding.nutritionDetails
        nutritionDetailCompound.customisedTerms = customisedTerms
        nutritionDetailCompound.taskModel = taskModel
    }

    internal fun hideNutritionFields() {
        binding.nutritionDetails.isVisible = false
    }

    /**
     * Same pattern as medication, for hydration data.
     */
    internal fun setHydrationFields(taskModel: HydrationTaskDetailModel) {
        binding.hydrationDetails.isVisible = true

        val hydrationDetailCompound: HydrationDetailCompound = binding.hydrationDetails
        hydrationDetailCompound.customisedTerms = customisedTerms
        hydrationDetailCompound.taskModel = taskModel
    }

    internal fun hideHydrationFields() {
        binding.hydrationDetails.isVisible = false
    }

    internal fun displayTaskModel(taskCompletedModel: TaskCompletedModel) {
        binding.timeText.text = taskCompletedModel.displayName

        // Each bound is formatted only when its date exists.
        val scheduledStart: String? = if (taskCompletedModel.due != null) String.format(getString(2131953881), DateTimeUtils.formatIsoDateTime(taskCompletedModel.due)) else null
        val scheduledEnd: String? = if (taskCompletedModel.completeBy != null) String.format(getString(2131953880), DateTimeUtils.formatIsoDateTime(taskCompletedModel.completeBy)) else null

        // The subtitle changes only when both bounds exist. Otherwise it keeps whatever text it
        // already had.
        if (scheduledStart != null && scheduledEnd != null) {
            binding.subtitleText.text = String.format(getString(R.string.task_detail_care_records_subtitle_text), scheduledStart, scheduledEnd)
        }
        // The icon background is tinted with the task type's colour, and the type's icon is drawn
        // on top.
        binding.imageBackground.setBackgroundTint(R.drawable.ic_task_detail_retry_care_record, taskCompletedModel.type.color)
        binding.imageBackground.setImageDrawable(ContextCompat.getDrawable(requireContext(), taskCompletedModel.type.icon))

        val witnessName: String? = taskCompletedModel.witnessName
        // A non-null witness name shows the footer here, though setupNotes may hide it again when
        // the signature is missing.
        if (witnessName != null) {
            binding.footerLayout.isVisible = true
            binding.footerText.text = witnessName

            // A locally stored signature, decoded from Base64 into a bitmap, wins over the remote
            // one.
            if (taskCompletedModel.localWitnessSignature != null) {
                val bitmap = BitmapHelper.decodeBase64(taskCompletedModel.localWitnessSignature)
                Glide.with(this)
                    .load(bitmap)
                    .into(binding.actionImage)
            } else if (taskCompletedModel.witnessSignature != null) {
                Glide.with(this)
                    .load(taskCompletedModel.witnessSignature)
                    .into(binding.actionImage)
            }
        }
    }

    internal fun setStatusTextAndIcon(taskCompletionStatus: TaskCompletionStatus) {
        // The method returns without changes when the fragment is detached, since the resources
        // below need a context.
        if (context == null) {
            return
        }
        // Any other status falls back to the generic caption with the incomplete icon.
        val resources = when (taskCompletionStatus) {
            TaskCompletionStatus.COMPLETE -> Pair(R.string.task_detail_care_records_complete, R.drawable.ic_task_detail_care_records_complete)
            TaskCompletionStatus.PARTIAL -> Pair(R.string.task_detail_care_records_partial, R.drawable.ic_task_detail_care_records_partial)
            TaskCompletionStatus.INCOMPLETE -> Pair(R.string.task_detail_care_records_incomplete, R.drawable.ic_task_detail_care_records_incomplete)
            else -> {
                Pair(R.string.task_detail_care_records, R.drawable.ic_task_detail_care_records_incomplete)
            }
        }
        val (captionId, iconId) = resources

        binding.dateText.setText(captionId)
        binding.imageMore.setImageResource(iconId)
    }

    private fun moveCursorToEnd(editText: EditText) {
        // The selection is placed after the last character of the current text.
        editText.setSelection(editText.text.length)
    }
}
