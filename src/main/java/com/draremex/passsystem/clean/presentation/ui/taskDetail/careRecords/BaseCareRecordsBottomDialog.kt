/*
 * Shows a task's care records in a bottom sheet and holds the shared plumbing for its two concrete
 * variants. The companion factory picks the subclass by task type and packs task id and terms into
 * the arguments bundle. When the view is created, the base reads those arguments, builds the
 * subclass views, registers a state observer and then hands the task id to the view model.
 * Loading, error, success and dismiss states come back through that observer, and the subclass
 * renders success through its own abstract hook.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.CallSuper
import app.mapping.DateFormats
import app.mapping.DateTimeUtils
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.ui.tasksList.TaskRecordsState
import com.draremex.passsystem.clean.presentation.ui.webview.WebViewActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.shared.utils.view.DialogFactory.showMessage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseCareRecordsBottomDialog : BottomSheetDialogFragment() {

    /**
     * Assigned only in onViewCreated after the argument checks pass, so reading it before then, or
     * after an early return, throws.
     */
    lateinit var customisedTerms: CustomisedTermsEntity

    /**
     * Null by default, which makes showLoading and hideLoading do nothing unless a subclass
     * supplies a bar.
     */
    open val progressBar: ProgressBar?
        get() = null

    val viewModel: TaskDetailCareRecordsBottomDialogViewModel by viewModel()

    override fun getTheme(): Int = R.style.SearchResultsBottomSheetDialog

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments
        // Each guard below logs and returns before any views, observers or view model setup
        // happen, so the sheet stays open but unpopulated.
        if (arguments == null) {
            AppLogger.e(this.javaClass, "started with null arguments.")
            return
        }

        val taskId = arguments.getString(ARG_TASK_ID)
        if (taskId == null) {
            AppLogger.e(this.javaClass, "started with null taskId.")
            return
        }

        val context = context
        if (context == null) {
            AppLogger.e(this.javaClass, "started with null context.")
            return
        }

        val visitsOnly = arguments.getBoolean(ARG_VISITS_ONLY)
        val customisedTerms =
            arguments.getParcelable<CustomisedTermsEntity>(ARG_CUSTOMISED_TERMS) ?: CustomisedTermsEntity.getDefault(visitsOnly)

        this.customisedTerms = customisedTerms

        // Views are built before observers, and both come before setup, so any state delivered for
        // this task finds the subclass views ready.
        setupViews() //abstract
        setupObservers()
        viewModel.setup(taskId, context)
    }

    open fun setupObservers() {
        viewModel.state.safelyObserve(viewLifecycleOwner) { state ->
            when (state) {
                is TaskRecordsState.Loading -> showLoading()
                is TaskRecordsState.Error -> displayError()
                is TaskRecordsState.Success -> parseSuccessAndSetupUI(state)
                // Dismiss is the only state that closes the sheet from the view model side.
                TaskRecordsState.Dismiss -> dismiss()
            }
        }
    }

    fun openObservationHistory() {
        val intent = Intent(requireContext(), WebViewActivity::class.java).apply {
            // Required because the activity is started from a non-Activity context obtained
            // through requireContext in some hosts.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("ARG_URL", viewModel.getHistoryUrl())
            putExtra("ARG_TITLE", getString(R.string.settings_observation_history))
        }

        startActivity(intent)
    }

    fun showObservationHistoryOffline() {
        context.showMessage(
            title = null,
            body1 = getString(R.string.error_message_offline_record_details),
            okButtonLabel = getString(R.string.ok)
        )
    }

    /**
     * The calendar date, including the year, is compared. For example, if today is December 31,
     * a date on January 1 of the next year gives "Tomorrow, …".
     */
    fun formatTime(date: DateTime, today: DateTime = DateTime.now()): String {
        val tomorrow = today.plusDays(1)
        // Only the local date is compared. For example, with today as 10 March, a date on 11 March
        // gets the "Tomorrow" prefix, while 9 March and any other day fall to the unprefixed
        // format.
        return when (date.toLocalDate()) {
            today.toLocalDate() -> "Today, ${DateTimeUtils.formatIsoDateTime(date)}"
            tomorrow.toLocalDate() -> "Tomorrow, ${DateTimeUtils.formatIsoDateTime(date)}"
            else -> date.toString(DateTimeUtils.isoDateTimeFormat)
        }
    }

    abstract fun setupViews()

    fun showLoading() {
        progressBar?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        progressBar?.visibility = View.GONE
    }

    abstract fun parseSuccessAndSetupUI(state: TaskRecordsState.Success)

    fun displayError() {
        hideLoading()
        (context as? BaseActivity)?.displayDefaultError()
        dismiss()
    }

    companion object {
        const val TAG: String = "TaskDetailCareRecordsBottomDialog"
        const val ARG_TASK_ID = "ARG_TASK_ID"
        const val ARG_FROM_CACHE = "ARG_FROM_CACHE"
        const val ARG_CUSTOMISED_TERMS = "ARG_CUSTOMISED_TERMS"
        const val ARG_VISITS_ONLY = "ARG_VISITS_ONLY"

        fun newInstance(
            taskId: String?,
            taskType: TaskType,
            fromCache: Boolean,
            customisedTerms: CustomisedTermsEntity,
            visitsOnly: Boolean = false
        ): BaseCareRecordsBottomDialog {
            // OBSERVATION gets its own dialog and every other type shares one. Both bundles are
            // identical, and a null taskId is stored as-is and stops onViewCreated at its second
            // guard.
            return when (taskType) {
                TaskType.OBSERVATION -> ObservationCareRecordsBottomDialog().apply {
                    arguments = Bundle().apply {
                        putString(ARG_TASK_ID, taskId)
                        putBoolean(ARG_FROM_CACHE, fromCache)
                        putParcelable(ARG_CUSTOMISED_TERMS, customisedTerms)
                        putBoolean(ARG_VISITS_ONLY, visitsOnly)
                    }
                }
                else -> TaskDetailCareRecordsBottomDialog().apply {
                    arguments = Bundle().apply {
                        putString(ARG_TASK_ID, taskId)
                        putBoolean(ARG_FROM_CACHE, fromCache)
                        putParcelable(ARG_CUSTOMISED_TERMS, customisedTerms)
                        putBoolean(ARG_VISITS_ONLY, visitsOnly)
                    }
                }
            }
        }
    }
}
