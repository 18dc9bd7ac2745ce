/*
 * Shows one care task's details and opens the completion form that matches its model type.
 * onCreate reads the task id or ad-hoc item from the intent, asks TaskDetailViewModel to load it,
 * and renders what comes back through the LiveData observers wired in setupObservers. On a
 * successful load, onTaskState fills the header, time bar, titles and notes pager, and binds the
 * complete button. The button checks connectivity and completable status at tap time before
 * placing a form into content_placeholder, which onBackPressed closes before the activity itself
 * finishes. IntentBuilder writes the same extra keys the activity reads back.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.VisitTaskModel
import com.draremex.passsystem.clean.domain.mapper.taskBid
import com.draremex.passsystem.clean.domain.mapper.getTaskSummaryForLogger
import com.draremex.passsystem.clean.domain.model.BowelAssessmentTaskModel
import com.draremex.passsystem.clean.domain.model.BradenScaleTaskModel
import com.draremex.passsystem.ui.screens.customer.Condition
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
import com.draremex.passsystem.clean.domain.model.Retriable
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.domain.usecase.tasks.TaskRequiredInformation
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import com.draremex.passsystem.clean.domain.utils.TaskTimeState.TaskDueState
import com.draremex.passsystem.clean.duplicates.staged.utils.DayHelper
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.BowelAssessmentFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale.BradenScaleFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment.FallsScreeningFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart.FluidChartFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.MUSTFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionalScreeningFragment
import com.draremex.passsystem.clean.presentation.OnPageSelectedListener
import com.draremex.passsystem.clean.presentation.databinding.ActivityTaskDetailAndCompletionBinding
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.base.customisedTerms.NetworkStatusState
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerState
import com.draremex.passsystem.clean.presentation.ui.customerList.TagsDetailsBottomDialog
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowFormFragment
import com.draremex.passsystem.clean.presentation.ui.newDocuments.ObservationV2Fragment
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.statusBanner.VisitInProgressBannerViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.SharedCompletionViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsAdapter
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsViewHolder
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailsViewPagerAdapter
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskState
import com.draremex.passsystem.clean.presentation.ui.taskDetail.hydration.HydrationTaskCompletionFragment
import com.draremex.passsystem.clean.presentation.ui.taskDetail.nutrition.NutritionTaskFragment
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.replaceFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.utils.setBackgroundTint
import com.draremex.passsystem.clean.utils.currentTime
import com.draremex.passsystem.clean.utils.joinToStringNotNull
import com.draremex.passsystem.clean.utils.resource.notNullOrEmpty
import com.draremex.passsystem.clean.utils.to24HourString
import com.draremex.passsystem.clean.utils.toDateFullMonthString
import com.draremex.passsystem.clean.utils.toDateStringWithHoursAndMinutes
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.ui.screens.ButtonStyle
import org.joda.time.DateTime
import org.joda.time.Period
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * logger, customisedTerms, analyticsVM, analyticServiceMapper and visitInProgressBannerVM are used
 * throughout but not declared in this class.
 */
@Suppress("SpellCheckingInspection")
class TaskDetailAndCompletionActivity : BaseSessionTimeoutActivity() {

    override val name = "TaskDetailAndCompletionActivity"
    /**
     * Holds the loaded task and the flags read across the screen: adhoc, visitId, customerBid,
     * type, start and taskCompletableStatus. It is obtained through Koin's viewModel delegate.
     */
    val vm: TaskDetailViewModel by viewModel()
    /**
     * displayTaskModel writes taskModel here. onBackPressed reads taskModel and
     * isCompletionFromWasModified back when the user leaves the screen.
     */
    private val shTaskModelVM: SharedCompletionViewModel by viewModel()

    /**
     * Starts false, so until the first connectivity emission the screen behaves as offline. In
     * that state requireSupportingData blocks the listed form types, and medication tasks get the
     * offline dialog.
     */
    private var isConnected = false
    /**
     * Set to true only by setLastAttempted and never reset here. Once true, showLastCompletedTask
     * leaves the label alone, so a "Last attempted" text wins over any "last completed" text.
     */
    internal var lastAttemptedTimeSet = false

    val imageUtils: ImageUtil by inject()

    /**
     * Latest value from taskLastSyncedTimeState, which refreshNetworkState requests only when
     * offline. It is used only in the offline medication dialog, and null or empty is worded as
     * "has not been recently refreshed".
     */
    private var taskLastUpdatedTime: String? = null

    /**
     * Assigned first thing in onCreate; every view access below depends on that having run.
     */
    private lateinit var binding: ActivityTaskDetailAndCompletionBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent, so the layout's root attributes come from setContentView.
        binding = ActivityTaskDetailAndCompletionBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // findViewById only works after setContentView has attached the inflated layout, so this
        // call must follow it.
        setVisitStatusBanner(findViewById(R.id.visit_status_banner))
        // These keys are the ones IntentBuilder writes; renaming one side without the other
        // silently yields null or false here.
        val taskId = intent.getStringExtra("LocalTaskRepository.KEY_TASK_ID")
        val adHocTask = intent.getParcelableExtra<AdHocTaskItem?>("LocalTaskRepository.KEY_AD_HOC_TASK")
        val isVisitTask = intent.getBooleanExtra("LocalTaskRepository.KEY_IS_VISIT", false)
        // The view model's saved fields are restored before the load below runs, so the reload
        // starts from the restored state.
        savedInstanceState?.let {
            vm.onRestoreInstanceState(it)
        }

        // Puts the 8dp spacer drawable between tag chips along the horizontal list. If the
        // drawable cannot be loaded, no decoration is added and the chips sit with no gap.
        val dividerItemDecoration = DividerItemDecoration(binding.tagsRecyclerView.context, RecyclerView.HORIZONTAL)
        val divider: Drawable? = ResourcesCompat.getDrawable(
            resources,
            R.drawable.spacer_8dp,
            null
        )
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider)
            binding.tagsRecyclerView.addItemDecoration(dividerItemDecoration)
        }

        binding.back_button.setOnClickListener { onBackPressed() }
        // Observers are attached before the load calls so the screen reacts to the Loading,
        // Success or Error states those calls produce.
        setupObservers()

        // A task id takes precedence over an ad-hoc item. If neither extra is present, nothing is
        // loaded and the complete button never receives a Success state.
        when {
            taskId != null -> {
                vm.getTask(taskId, isVisitTask)

            }
            adHocTask != null -> {
                vm.getAdHocTask(adHocTask, isVisitTask)

            }
        }
        // An absent visit id becomes an empty string. onTaskState checks it with notNullOrEmpty
        // when deciding whether a visit task can be completed.
        vm.setUpVisitId(intent.getStringExtra("LocalTaskRepository.KEY_VISIT_ID") ?: "")
        vm.fetchCareWorkerPhoto()

        binding.toolbar_title.text = customisedTerms.task
        // Tapping the "visit not in progress" warning leaves the screen the same way the back
        // button does.
        binding.visitNotInProgressWarning.setOnClickListener {
            onBackPressed()
        }

    }


    /**
     * Recomputed on every resume because the in-progress visit can change while another screen is
     * in front.
     */
    override fun onResume() {
        super.onResume()

        val isVisit = intent.getBooleanExtra("LocalTaskRepository.KEY_IS_VISIT", false)
        val isPTagged = intent.getBooleanExtra(
            "visitTaggedIn",
            false
        )
        // Null unless the banner is currently showing a visit, which counts as no visit in
        // progress.
        val inProgressVisitId = (visitInProgressBannerVM.state.value as? VisitInProgressBannerViewModel.VisitBannerState.ShowVisit)?.visit?.visitId
        // The string resource contains markup, and the lowercase visit term is inserted before it
        // is rendered as HTML.
        binding.visitNotInProgressWarning.text = HtmlCompat.fromHtml(
            getString(
                R.string.visit_not_in_progress_warning_label,
                customisedTerms.visit.lowercase()
            ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Example: a visit task opened tagged in while no visit is in progress shows the warning.
        // The same task with a visit in progress, or opened not tagged in, hides it.
        binding.visitNotInProgressWarning.isVisible = isVisit && isPTagged && inProgressVisitId == null
    }

    /**
     * Pairs with onRestoreInstanceState in onCreate; the view model writes its fields into the
     * same bundle before the base class saves views.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        vm.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * An empty list hides both the tags container and its divider. A non-empty list gets a fresh
     * adapter on every emission, replacing the previous one.
     */
    internal fun onTagsState(state: List<Condition>) {
        if (state.isEmpty()) {
            binding.tagsContainer.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            binding.tagsContainer.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE

            binding.tagsRecyclerView.adapter =
                TagsAdapter(state, object : TagsViewHolder.OnClickListener {
                    override fun onTagClicked(it: Condition) {

                        // The dialog receives the label text, the icon resource id as a decimal
                        // string, and the tag value.
                        val tagsDetailsBottomDialog = TagsDetailsBottomDialog.newInstance(
                            getString(it.type.labelRes),
                            it.type.iconRes.toString(),
                            it.value
                        )
                        // Logs which critical-information tag was opened; the task summary is left
                        // blank when vm.task is null.
                        logger.i(
                            TaskDetailAndCompletionActivity::class.java,
                            "EVENT: User view critical information ${getString(it.type.labelRes)} tag pop-up from task info screen, details: ${it.value}. ${vm.task?.getTaskSummaryForLogger() ?: ""}."
                        )
                        tagsDetailsBottomDialog.show(
                            supportFragmentManager,
                            tagsDetailsBottomDialog.tag
                        )
                    }
                })
        }
    }

    /**
     * Only Success updates the views; loading and error states leave whatever was shown before.
     */
    internal fun onCustomerState(state: CustomerState) = when (state) {
        is CustomerState.Success -> {
            // Runs after displayTaskModel has written task.customerDisplay into the title, because
            // getCustomer is called after it; the customer's own name then replaces that text.
            binding.careReceiverLocation.text = vm.createCustomerLocationString(state.data)
            // Example: firstName "Ann", surname "Lee", nickname "Annie" gives "Ann Lee (Annie)".
            binding.careReceiverTitleTextView.text = listOf(
                state.data.firstName,
                state.data.surname,
                if (!state.data.nickname.isNullOrEmpty()) "(${state.data.nickname})" else ""
            )
                .joinToString(separator = " ")

            // The photo is loaded only when a key exists; otherwise the image view keeps its
            // current content.
            state.data.photoKey?.let {
                imageUtils.loadCustomerImageIntoImageView(
                    binding.careReceiverPhoto,
                    state.data.bid,
                    it, null, imageUtils::getRoundImageViewTarget
                )
            }

        }

        else -> Unit
    }

    internal fun setupObservers() {
        // Connectivity arrives as a button style: PurpleButtonStyle means connected, and any other
        // value means disconnected.
        vm.connectivityState.safelyObserve(lifecycleOwner, Observer {
            refreshNetworkState(if (it == ButtonStyle.PurpleButtonStyle) NetworkStatusState.Connected else NetworkStatusState.Disconnected)
        })

        vm.registerNetworkCallback(this)


        // Stored for the offline medication dialog, which reads it when the complete button is
        // tapped.
        vm.taskLastSyncedTimeState.safelyObserve(lifecycleOwner, Observer {
            taskLastUpdatedTime = it
        })

        vm.customerState.safelyObserve(lifecycleOwner, Observer {
            onCustomerState(it)
        })

        vm.taskState.safelyObserve(lifecycleOwner, Observer {
            onTaskState(it)
        })

        vm.tags.safelyObserve(lifecycleOwner, Observer {
            onTagsState(it)
        })

        // The default timeNow is used here, so "today" and "yesterday" are judged against the
        // device clock at emission time.
        vm.lastCompletedDateTimeState.safelyObserve(
            lifecycleOwner,
            Observer { showLastCompletedTask(it) })

        // The pair's first and second values are passed as the first two loading arguments,
        // followed by the round-image target.
        vm.careWorkerPhoto.safelyObserve(lifecycleOwner, Observer {
            imageUtils.loadEmployeeImageIntoImageView(
                binding.taskDetailCareWorkerPhoto, it.first, it.second, null, imageUtils::getRoundImageViewTarget)
        })

    }

    /**
     * The button is enabled only on Success. When the screen was opened for a visit, it also needs
     * a non-empty visit id. Loading and Error therefore leave it disabled.
     */
    internal fun onTaskState(state: TaskState) {
        if (intent.getBooleanExtra("LocalTaskRepository.KEY_IS_VISIT", false)) {
            binding.completeAction.isEnabled = state is TaskState.Success && vm.visitId.notNullOrEmpty()
        } else {
            binding.completeAction.isEnabled = state is TaskState.Success
        }
        binding.taskViewCompletionProgress.visibility = when (state) {
            is TaskState.Loading -> View.VISIBLE
            else -> View.GONE
        }

        when (state) {

            is TaskState.Success -> {
                val task = state.data
                // Rebinding on every Success means a tap always acts on the most recently
                // delivered task.
                setCompleteActionBtnListener(task)
                // Adds the upload-status widget again on each Success; its banner state is wired
                // in onAttachFragment.
                setupRefreshBanner(task.task.type)
                val customerBid = task.task.customerBid
                displayTaskModel(task)
                vm.getCustomer(customerBid)
                // Called after displayTaskModel so that a last-attempted label, when one exists,
                // is set and locks out the last-completed text.
                setLastAttempted(task.task)
                // Ad-hoc tasks disable the customer card and hide the detail button. A disabled
                // view does not deliver the click set below, so no navigation happens for them.
                binding.customerDetailCard?.isEnabled = !vm.adhoc

                binding.careReceiverDetailButton?.visibility = if (!vm.adhoc) View.VISIBLE else View.GONE

                binding.customerDetailCard.setOnClickListener {
                    navigateTo(CustomerCardActivity::class.java) {
                        putExtra(CustomerCardActivity.CUSTOMER_BID, customerBid)
                    }

                }

                // The opening log runs only for visit launches, and again on every later Success
                // emission. It reads completeAction.isEnabled, which the lines above have already
                // set.
                if (intent.getBooleanExtra("LocalTaskRepository.KEY_IS_VISIT", false)) {
                    needToLogScreenOpening(
                        task,
                        intent.getStringExtra("LocalTaskRepository.KEY_VISIT_ID")
                    )
                }
            }

            is TaskState.Error -> {
                // Errors are only logged; the progress bar is hidden and the complete button stays
                // disabled.
                logger.e(
                    TaskDetailAndCompletionActivity::class.java, "onTaskState Error: ${state.ex}"
                )
            }

            is TaskState.Loading -> Unit
        }
    }


    /**
     * Updates the flag used by completion gating, then restyles the status bar and toolbar from
     * the colours carried by the state.
     */
    fun refreshNetworkState(state: NetworkStatusState) {
        isConnected = state.isConnected

        if (isConnected) {
            // The light-status-bar flag switches to dark status icons; clearing all flags to 0
            // restores light icons for the offline colours.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility = 0
        }
        window.statusBarColor = resources.getColor(state.toolbarBackgroundColor)
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, state.toolbarBackgroundColor))
        binding.back_button.setColorFilter(getColor(state.buttonColor), PorterDuff.Mode.SRC_IN)
        binding.toolbar_title.setTextColor(getColor(state.textColor))

        // Only when offline is the last sync time requested, so the dialog can say how fresh the
        // cached task is.
        if (!isConnected) {
            vm.getTaskLastSyncedTime()
        }
    }

    /**
     * Status and connectivity are read when the button is tapped, not when the listener is bound,
     * so later changes take effect without rebinding.
     */
    private fun setCompleteActionBtnListener(taskWithData: TaskRequiredInformation) {
        binding.completeAction.setOnClickListener {
            when (vm.taskCompletableStatus) {
                TaskCompletableStatus.CAN_COMPLETE -> {
                    // The type check uses vm.type, which createCompletionFragment also writes,
                    // rather than the type of taskWithData.
                    val type = vm.type
                    // Offline form types stop here with a toast, and no form is opened.
                    if (requireSupportingData(type)) {
                        val message =
                            getString(R.string.task_completion_unable_to_load_supporting_data)
                        toast(message)
                        return@setOnClickListener
                    }

                    val taskModel = taskWithData.task
                    // Non-ad-hoc tracking tasks open immediately, without any connectivity check.
                    if (type == TaskType.OUTCOMES_V2 && !vm.adhoc) {
                        createCompletionFragment(taskModel)
                        return@setOnClickListener
                    } else if (type == TaskType.MEDICATION && !isConnected) {
                        // Example: with taskLastUpdatedTime "14:30" the message says "was last
                        // refreshed at 14:30"; with null it says "has not been recently
                        // refreshed".
                        val freshnessText = if (taskLastUpdatedTime.isNullOrEmpty()) {
                            "has not been recently refreshed"
                        } else {
                            "was last refreshed at $taskLastUpdatedTime"
                        }
                        // with(DialogFactory) brings showMessage into scope as an extension on
                        // this activity. The form opens only when OK is chosen.
                        with(DialogFactory) { this@TaskDetailAndCompletionActivity.showMessage(
                            getString(R.string.offline_dialog_title),
                            getString(R.string.offline_medication_warning_2, freshnessText),
                            callOnOk = { createCompletionFragment(taskModel) },
                            okButtonLabel = getString(R.string.offline_dialog_ok_button_text)
                        ) }
                    } else {
                        createCompletionFragment(taskModel)
                    }

                }

                // Any status other than the three handled here does nothing on tap.
                TaskCompletableStatus.COMPLETED -> showTaskAlreadyCompletedError()
                TaskCompletableStatus.ERROR -> showTaskCompletableError()
                else -> Unit
            }
        }
    }

    fun completeButtonVisibility(isVisible: Boolean) {
        // GONE removes the button from layout rather than just hiding it.
        binding.completeAction.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showTaskAlreadyCompletedError() {
        toast("${customisedTerms.task} already completed.")
    }

    fun showTaskCompletableError() {
        toast("${customisedTerms.task} could not be completed")
    }

    /**
     * True only when offline and the type is one of the six listed. Example: FLUID offline gives
     * true, FLUID online gives false, and BRADEN_SCALE offline gives false because it is not
     * listed.
     */
    internal fun requireSupportingData(taskType: TaskType) =
        (listOf(
            TaskType.MUST,
            TaskType.WATERLOW_PRESSURE,
            TaskType.FLUID,
            TaskType.BOWEL_ASSESSMENT,
            TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
            TaskType.NUTRITIONAL_SCREENING
        ).contains(taskType) && !isConnected)


    internal fun displayTaskModel(taskWithData: TaskRequiredInformation) {
        val task = taskWithData.task
        // Shared with the completion side before anything else, so it is set even if a later step
        // in this method throws.
        shTaskModelVM.taskModel = task
        // Scheduled tasks get the coloured time bar and a typed title. Ad-hoc ones hide the time
        // text and choose their title by whether a task bid exists: blank means ad-hoc, otherwise
        // unscheduled.
        if (!vm.adhoc) {
            setColourTimeBar(task)
            setTitleForScheduled(task)
        } else {
            binding.taskCompletionTimeTextView.visibility = View.GONE
            val taskBid = task.taskBid
            if (taskBid.isNullOrBlank()) {
                setTitleForAdHoc(task.type)
            } else {
                setTitleForUnscheduled(task.type)
            }
        }

        binding.taskTitleTextView.text = task.displayName

        binding.careReceiverTitleTextView.text = task.customerDisplay

        setTaskCompletionButtonText(task.type)

        // Due and completed-by times are each formatted into their own phrase, and both phrases
        // are then placed into task_details_time. The text is written even when the view was
        // hidden above.
        binding.taskCompletionTimeTextView.text =
            resources.getString(R.string.task_details_time).format(
                getString(R.string.task_details_due_time).format(task.start.to24HourString()),
                getString(R.string.task_details_completed_by_time).format(task.end.to24HourString())
            )

        // setViewPagerAdapter immediately reverses these two visibilities, except for visit-task
        // models.
        binding.nonMedicationNotes.visibility = View.VISIBLE
        binding.taskDetailViewPager.visibility = View.GONE
        setViewPagerAdapter(task)
        binding.actionListTaskIcon.setBackgroundTint(
            R.drawable.shape_oval__padding_8dp,
            task.type.color
        )
        binding.actionListTaskIcon.setImageDrawable(ContextCompat.getDrawable(this, task.type.icon))


        // Example: three attempts whose last date is 14:05 gives previous_attempts formatted with
        // 3 and "14:05"; the newest attempt is taken as the final list entry.
        if (task is Retriable && task.attempts != null) {
            binding.taskAttemptsNumber.visibility = View.VISIBLE
            binding.taskAttemptsNumber.text = getString(R.string.previous_attempts).format(
                task.attempts!!.size,
                DateTime.parse(task.attempts!![task.attempts!!.size - 1].date).to24HourString()
            )
        }
    }

    internal fun setLastAttempted(task: TaskModel) {
        // Only retriable tasks with at least one attempt set the label and the flag. Other tasks
        // leave room for showLastCompletedTask.
        if (task is Retriable && !task.attempts.isNullOrEmpty()) {
            val lastAttemptedString = "Last attempted at "
            val lastAttemptedTime = task.attempts!!.last()
            DateTime.parse(lastAttemptedTime.date).toDateStringWithHoursAndMinutes()
            setLastTaskCompletedAt(
                lastAttemptedString + DateTime.parse(lastAttemptedTime.date)
                    .toDateStringWithHoursAndMinutes(),
                true
            )

            lastAttemptedTimeSet = true
        }
    }

    @VisibleForTesting
    fun setLastTaskCompletedAt(text: String, isVisible: Boolean) {
        binding.lastTaskCompletedAt.text = text
        binding.lastTaskCompletedAt.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    internal fun setTitleForScheduled(task: TaskModel) {
        // Example: customised term "task" with a PRN medication gives "PRN " followed by the
        // medication string and " Task". Assessment types and any other unlisted type fall back to
        // the observation wording.
        val taskCapitalised = customisedTerms.task.capitalize()
        binding.toolbar_title.text =
            when (task.type) {
                TaskType.OUTCOMES_V2 -> getString(R.string.tracking) + " " + taskCapitalised
                TaskType.GENERAL -> getString(R.string.general) + " " + taskCapitalised
                TaskType.MEDICATION -> {
                    val title = getString(R.string.medication) + " " + taskCapitalised
                    if ((task as? MedicationTaskModel)?.prn == true) {
                        "PRN $title"
                    } else {
                        title
                    }
                }

                TaskType.HYDRATION -> getString(R.string.hydration) + " " + taskCapitalised
                TaskType.NUTRITION -> getString(R.string.nutrition) + " " + taskCapitalised
                else -> getString(R.string.observation) + " " + taskCapitalised
            }
    }

    /**
     * Unlike the scheduled titles, hydration and nutrition get the observation wording here.
     */
    internal fun setTitleForAdHoc(taskType: TaskType) {
        val taskCapitalised = customisedTerms.task.capitalize()
        binding.toolbar_title.text =
            when (taskType) {
                TaskType.OUTCOMES_V2 -> "Ad-hoc ${getString(R.string.tracking)} $taskCapitalised"
                TaskType.GENERAL -> "Ad-hoc ${getString(R.string.general)} $taskCapitalised"
                TaskType.MEDICATION -> "Ad-hoc ${getString(R.string.medication)} $taskCapitalised"
                else -> "Ad-hoc ${getString(R.string.observation)} $taskCapitalised"
            }
    }

    /**
     * Medication uses the PRN_task format with no trailing task term. The other types insert their
     * label into unscheduled_task and then append the term.
     */
    internal fun setTitleForUnscheduled(taskType: TaskType) {
        val taskCapitalised = customisedTerms.task.capitalize()
        binding.toolbar_title.text =
            when (taskType) {
                TaskType.OUTCOMES_V2 -> getString(R.string.unscheduled_task).format(getString(R.string.tracking)) + " " + taskCapitalised
                TaskType.GENERAL -> getString(R.string.unscheduled_task).format(getString(R.string.general)) + " " + taskCapitalised
                TaskType.MEDICATION -> getString(R.string.PRN_task).format(getString(R.string.medication))
                else -> getString(R.string.unscheduled_task).format(getString(R.string.observation)) + " " + taskCapitalised
            }
    }

    internal fun setTaskCompletionButtonText(taskType: TaskType) {
        // The icon and text are both set in every branch because a later Success can reuse the
        // button for a different type.
        when (taskType) {
            TaskType.OBSERVATION,
            TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
            TaskType.FLUID,
            TaskType.WATERLOW_PRESSURE,
            TaskType.MUST,
            TaskType.NUTRITIONAL_SCREENING,
            TaskType.BRADEN_SCALE,
            TaskType.BOWEL_ASSESSMENT -> {
                binding.completeAction.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                // All assessment-style forms share this label, built from complete_task with the
                // fixed word "OBSERVATION".
                binding.completeAction.text = getString(R.string.complete_task, "OBSERVATION")
            }

            TaskType.OUTCOMES_V2 -> {
                binding.completeAction.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                binding.completeAction.text = getString(R.string.complete_task, getString(R.string.tracking))
            }

            else -> {
                // General, medication, hydration, nutrition and any other remaining type show the
                // care-note term with a leading check icon.
                binding.completeAction.text = customisedTerms.careNote
                binding.completeAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(this, R.drawable.ic_check_white),
                    null,
                    null,
                    null
                )
            }
        }
    }

    internal fun setColourTimeBar(taskModel: TaskModel) {
        binding.topTimeRemainingColouredView.visibility = View.VISIBLE
        // The due state and its description come from the task window, the current time, and both
        // status fields, in the long text format.
        val taskTimeState = TaskTimeState.calculateTaskTimeState(
            taskModel.start,
            taskModel.end,
            currentTime(),
            taskModel.status,
            taskModel.completionStatus,
            TaskTimeState.Format.LongFormat
        )
        binding.taskTimeTextAlert.text = taskTimeState.description
        // Used as an expression for the destructured triple, so the when must cover every
        // TaskDueState; adding a new state will not compile until it gets colours here.
        val (textColourId, backgroundColourId, iconId) = when (taskTimeState.taskDueState) {
            TaskDueState.LATER -> Triple(
                R.color.cyber_grape,
                R.color.lavander,
                R.drawable.new_ui_glyphs_time_later
            )

            TaskDueState.OVERDUE -> Triple(
                R.color.white,
                R.color.rag_red_1,
                R.drawable.new_ui_glyphs_time_overdue
            )

            TaskDueState.DUE, TaskDueState.STARTED ->
                if (taskModel.end.withPeriodAdded(Period.minutes(15), -1).isBeforeNow)
                    Triple(
                        R.color.rag_green_vdark,
                        R.color.rag_amber_1,
                        R.drawable.new_ui_glyphs_time_due_soon
                    )
                else
                    Triple(
                        R.color.amber_0,
                        R.color.rag_green_1,
                        R.drawable.new_ui_glyphs_time_due
                    )

            TaskDueState.DONE_COMPLETE -> Triple(
                R.color.rag_green_vdark,
                R.color.rag_green_8,
                R.drawable.ic_task_completed_v2
            )

            TaskDueState.DONE_PARTIAL -> Triple(
                R.color.rag_amber_vdark,
                R.color.rag_amber_7,
                R.drawable.ic_task_partial_v2
            )

            TaskDueState.ERROR -> Triple(
                R.color.white,
                R.color.rag_red_5,
                R.drawable.ic_task_time_error
            )

        }

        binding.taskTimeTextAlert.setTextColor(ContextCompat.getColor(this, textColourId))
        binding.topTimeRemainingColouredView.setBackgroundResource(backgroundColourId)
        binding.topTimeRemainingIcon.setImageResource(iconId)
    }

    internal fun setupRefreshBanner(task: TaskType) {
        // The target type for the widget is derived from the task type, and the customised task
        // term is shown alongside it.
        UploadStatusFragmentWidget.add(
            supportFragmentManager,
            R.id.upload_status_widget_container,
            vm.getTargetTypeByTaskType(task),
            additionalText = customisedTerms.task
        )
    }

    /**
     * Each attached upload widget, including ones re-added by setupRefreshBanner, is pointed at
     * the view model's banner state.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is UploadStatusFragmentWidget) {
            fragment.observeSyncTargetTypeLiveData(vm.bannerState)
        }
    }


    internal fun setViewPagerAdapter(taskModel: TaskModel) {
        // Read again from the intent so the pager can show ad-hoc item details alongside the task.
        val adHocTask = intent.getParcelableExtra<AdHocTaskItem?>("LocalTaskRepository.KEY_AD_HOC_TASK")
        binding.nonMedicationNotes.visibility = View.GONE
        binding.taskDetailViewPager.visibility = View.VISIBLE
        var notes: String? = null
        var bodyMapsData: String? = null
        var isLegacyBodyMap = false
        // Notes, body-map data and the legacy body-map flag are read from each concrete model
        // class in turn.
        when (taskModel) {
            is GeneralTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is MedicationTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is ObservationTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is NutritionTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is HydrationTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is WaterlowPressureTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is NutritionalScreeningTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is BradenScaleTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is BowelAssessmentTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is MUSTTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is FluidTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is FallsRiskAssessmentScreeningTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is OutcomeTrackingTaskModel -> {
                notes = taskModel.notes
                bodyMapsData = taskModel.bodyMapsData
                isLegacyBodyMap = taskModel.isLegacyBodyMap
            }

            is VisitTaskModel -> {
                notes = taskModel.notes
                binding.notesText.text = taskModel.notes
                binding.nonMedicationNotes.visibility = View.VISIBLE
                binding.taskDetailViewPager.visibility = View.GONE
            }

            else -> {
                binding.notesText.text = (taskModel as GeneralTaskModel).notes
                binding.nonMedicationNotes.visibility = View.VISIBLE
                binding.taskDetailViewPager.visibility = View.GONE
            }
        }
        binding.taskDetailViewPager.adapter =
            TaskDetailsViewPagerAdapter(
                taskModel,
                notes = notes,
                adHocTaskItem = adHocTask,
                bodyMapsData = bodyMapsData,
                isLegacyBodyMap = isLegacyBodyMap,
                fragmentManager = supportFragmentManager
            )
        // Pages are matched to ItemType by position; a position with no matching type passes null
        // to analytics and skips the notes log.
        binding.taskDetailViewPager.addOnPageChangeListener(object : OnPageSelectedListener {
            override fun onPageSelected(position: Int) {
                val itemType = TaskDetailsViewPagerAdapter.ItemType.values()
                    .firstOrNull { it.position == position }
                analyticsVM.navigation(analyticServiceMapper.taskDetailTabs(itemType))
                needToLogNotesOpeningScreenOpening(taskModel, itemType)
            }
        })

        // ViewPager does not report the initially shown page through onPageSelected, so the notes
        // view is logged directly here.
        needToLogNotesOpeningScreenOpening(
            taskModel,
            TaskDetailsViewPagerAdapter.ItemType.NOTES
        )
    }

    internal fun needToLogNotesOpeningScreenOpening(taskModel: TaskModel, itemType: TaskDetailsViewPagerAdapter.ItemType?) {
        // Only the notes tab is logged; medication tasks also record their dosage, or blank when
        // it is absent.
        if (itemType != TaskDetailsViewPagerAdapter.ItemType.NOTES) return
        logger.i(
            TaskDetailAndCompletionActivity::class.java, "EVENT: User appears on action task info screen: notes section. ${taskModel.getTaskSummaryForLogger()}" +
                    if (taskModel.type == TaskType.MEDICATION) ", dosage: ${(taskModel as? MedicationTaskModel)?.dosage ?: ""}" else ""
        )
    }

    internal fun needToLogScreenOpening(data: TaskRequiredInformation, visitId: String?) {
        val taskType = data.task.type.serializedName
        val taskBid = data.task.taskBid
        val inProgressVisitId = (visitInProgressBannerVM.state.value as? VisitInProgressBannerViewModel.VisitBannerState.ShowVisit)?.visit?.visitId
        val isPTagged = intent.getBooleanExtra("visitTaggedIn", false)
        // Bid and visit-id segments are omitted when empty. The mode is "edit" when the screen was
        // opened tagged in, otherwise "view".
        val log =
            "EVENT: User appears on task info screen. " + "Customer BID: ${data.task.customerBid}, " + "Task - name: ${data.task.displayName}, " + "UUID: ${data.task.id}, " + (if (taskBid.isNullOrEmpty()) "" else "bid: ${taskBid}, ") + (if (visitId.isNullOrEmpty()) "" else "visit - id: $visitId, ") + "Schema: $taskType, " + "completionButtonShown: ${binding.completeAction.isEnabled}, " + "inProgressVisitId: $inProgressVisitId, " + "mode: ${if (isPTagged) "edit" else "view"}"
        logger.i(
            TaskDetailAndCompletionActivity::class.java, log
        )
    }

    fun showLastCompletedTask(
        completedTime: DateTime,
        timeNow: DateTime = currentTime()
    ) {
        // Skipped once a last-attempted label exists. Example: a completion yesterday at 09:15
        // gets the day word and "09:15"; an older one that DayHelper has no word for uses the
        // full-month date instead.
        if (!lastAttemptedTimeSet) {
            val dayInWords = DayHelper(completedTime, resources, timeNow).nearbyDaysInWords
            val timeString = completedTime.toString("HH:mm")
            // timeNow is a parameter, so the day wording can be checked against a fixed clock.
            val message = if (dayInWords == null) {
                resources.getString(
                    R.string.last_completed_on_date,
                    completedTime.toDateFullMonthString(),
                    timeString
                )
            } else {
                resources.getString(
                    R.string.last_completed_task_day_at_time,
                    dayInWords,
                    timeString
                )
            }
            setLastTaskCompletedAt(message, true)
        }
    }

    internal fun createCompletionFragment(taskModel: TaskModel) {
        analyticsVM.navigation("task_preview_record_care_note")
        val adHocTask = intent.getParcelableExtra<AdHocTaskItem?>("LocalTaskRepository.KEY_AD_HOC_TASK")
        // Each model class maps to its own form. Bowel, falls and fluid forms take only the task
        // id, and some forms also take the customer bid.
        val fragment = when (taskModel) {
            is GeneralTaskModel, is MedicationTaskModel, is OutcomeTrackingTaskModel ->
                DefaultTaskCompletionFragment.newInstance(customisedTerms, taskModel, adHocTask, vm.visitId)
            is NutritionTaskModel ->
                NutritionTaskFragment.newInstance(customisedTerms, taskModel, adHocTask, vm.visitId)
            is HydrationTaskModel ->
                HydrationTaskCompletionFragment.newInstance(customisedTerms, taskModel, adHocTask, vm.visitId)
            is ObservationTaskModel ->
                ObservationV2Fragment.newInstance(vm.customerBid, taskModel, adHocTask, vm.visitId)
            is BowelAssessmentTaskModel ->
                BowelAssessmentFragment.newInstance(customisedTerms, taskModel.id, adHocTask, vm.customerBid, vm.visitId)
            is BradenScaleTaskModel ->
                BradenScaleFragment.newInstance(customisedTerms, taskModel, adHocTask, vm.visitId)
            is FallsRiskAssessmentScreeningTaskModel ->
                FallsScreeningFragment.newInstance(customisedTerms, taskModel.id, adHocTask, vm.customerBid, vm.visitId)
            is FluidTaskModel ->
                FluidChartFragment.newInstance(customisedTerms, taskModel.id, adHocTask, vm.visitId)
            is MUSTTaskModel ->
                MUSTFragment.newInstance(customisedTerms, taskModel, adHocTask, vm.visitId)
            is NutritionalScreeningTaskModel ->
                NutritionalScreeningFragment.newInstance(customisedTerms, taskModel, adHocTask, vm.customerBid, vm.visitId)
            is WaterlowPressureTaskModel ->
                WaterlowFormFragment.newInstance(customisedTerms, taskModel, adHocTask, vm.visitId)

            else -> DefaultTaskCompletionFragment.newInstance(customisedTerms, taskModel, adHocTask, vm.visitId)
        }

        // The opening is logged and the start time and type are stored before the form is shown,
        // so they already exist when the form reads them.
        vm.logCompletionScreenOpening(taskModel)
        vm.start = currentTime()
        vm.type = taskModel.type
        // The placeholder is hidden while no form is open; it is made visible here and hidden
        // again by onBackPressed.
        findViewById<FrameLayout>(R.id.content_placeholder).visibility =
            View.VISIBLE
        replaceFragment(
            R.id.content_placeholder,
            fragment,
            true
        )
    }

    override fun onBackPressed() {
        // While a form is on the back stack, back closes it and stays on the task screen. Only
        // with an empty stack does the activity finish.
        if (supportFragmentManager.backStackEntryCount > 0) {
            findViewById<FrameLayout>(R.id.content_placeholder).visibility =
                View.GONE
            supportFragmentManager.popBackStack()
        } else {
            // Logged only when a started completion form was changed before the user left the
            // screen.
            if (shTaskModelVM.isCompletionFromWasModified) logger.i(
                TaskDetailAndCompletionActivity::class.java, "Event: User started completing task, then returned to action info screen and exited action info screen. ${shTaskModelVM.taskModel?.getTaskSummaryForLogger()}"
            )
            super.onBackPressed()
        }
    }


    internal fun getAddress(taskModel: TaskModel): String {
        // Visit-linked tasks return a fixed label. Otherwise building, floor and room are joined
        // with " | "; for example "B", "2" and "12" give "B | 2 | 12".
        return if (taskModel.visitTaskId != null) {
            "visit address"
        } else {
            listOf(taskModel.customerBuilding, taskModel.customerFloor, taskModel.customerRoom).joinToStringNotNull(" | ")
        }
    }

    /**
     * Collects extras under the keys this activity reads back. If both a task id and an ad-hoc
     * item are set, onCreate loads by task id.
     */
    class IntentBuilder {
        private val bundle = Bundle()

        fun setTask(taskId: String): IntentBuilder {
            bundle.putString("LocalTaskRepository.KEY_TASK_ID", taskId)
            return this
        }

        fun setVisit(visitId: String): IntentBuilder {
            bundle.putString("LocalTaskRepository.KEY_VISIT_ID", visitId)
            return this
        }

        fun setAdHocTask(adHocTask: AdHocTaskItem): IntentBuilder {
            bundle.putParcelable("LocalTaskRepository.KEY_AD_HOC_TASK", adHocTask)
            return this
        }

        fun setIsVisit(isVisit: Boolean): IntentBuilder {
            bundle.putBoolean("LocalTaskRepository.KEY_IS_VISIT", isVisit)
            return this
        }

        fun setVisitTaggedIn(visitTaggedIn: Boolean): IntentBuilder {
            bundle.putBoolean("visitTaggedIn", visitTaggedIn)
            return this
        }

        /**
         * Every value set so far is copied into an Intent aimed at this activity.
         */
        fun build(context: Context): Intent {
            val intent = Intent(context, TaskDetailAndCompletionActivity::class.java)
            return intent.putExtras(bundle)
        }
    }


    @VisibleForTesting
    fun isLastAttemptedTimeSet(): Boolean {
        return lastAttemptedTimeSet
    }

    fun isConnected(): Boolean {
        return isConnected
    }

    /**
     * Changes only the gating flag; toolbar colours stay as they are until the next connectivity
     * emission calls refreshNetworkState.
     */
    fun setConnected(connected: Boolean) {
        isConnected = connected
    }


}
