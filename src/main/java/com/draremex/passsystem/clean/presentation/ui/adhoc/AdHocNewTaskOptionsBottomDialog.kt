/*
 * A bottom sheet that offers one customer the kinds of unscheduled task that can be started, using
 * the customer bid passed in by newInstance. When the view is created, it sizes each option to a
 * fifth of the usable screen width, wires clicks, expands the sheet and asks the view model for
 * the available task kinds. Each observed state shows or hides the options and logs which ones
 * appear. A click sends an analytics navigation event, dismisses the sheet and opens either the
 * ad-hoc task list with the chosen task types or, for incidents, the document screen.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.presentation.AnalyticsViewModel
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentActivity
import com.draremex.passsystem.clean.presentation.utils.convertDpToPixel
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.application.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draremex.passsystem.clean.presentation.databinding.AdHocNewTaskOptionsBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One click listener serves all five options and dispatches on the view id.
 */
class AdHocNewTaskOptionsBottomDialog : BottomSheetDialogFragment(), View.OnClickListener {
    private val analyticsVM: AnalyticsViewModel by viewModel()
    internal val vm: AdHocNewTaskOptionsViewModel by viewModel()
    private val logger: Logger by inject()
    /**
     * Stays null until onViewCreated reads the arguments, and stays null if no bid was supplied.
     */
    private var customerBid: String? = null
    private var _binding: AdHocNewTaskOptionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding: AdHocNewTaskOptionsBinding get() = _binding!!

    // Width of one option: screen width minus 24dp padding on each side, split into five columns
    private val width: Int
        get() {
            val displayMetrics = DisplayMetrics()
            val windowManager =
                requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels.toFloat()
            // Example: on a display 1080px wide at density 2.625, 48dp is 126px, and (1080 - 126)
            // / 5 = 954 / 5 = 190px after integer division.
            return (width - (24 + 24f).convertDpToPixel(requireContext())).toInt() / 5
        }

    /**
     * Logs every time, not conditionally, and runs on each state emission. It lists the enabled
     * kinds in a fixed order, so when no flag is set the log shows [].
     */
    private fun needToLogPopUpOpening(state: AdHocTasksState, customerBid: String?) {
        val actionList = mutableListOf<String>()
        if (state.hasObservations) {
            actionList.add(getString(R.string.title_observation))
        }
        if (state.hasMedical) {
            actionList.add(getString(R.string.title_medical))
        }
        if (state.hasGeneral) {
            actionList.add(getString(R.string.title_general))
        }
        if (state.hasTracking) {
            actionList.add(getString(R.string.fx_circles_tracking))
        }
        if (state.hasIncidents) {
            actionList.add(getString(R.string.incident))
        }
        logger.i(
            AdHocNewTaskOptionsBottomDialog::class.java,
            "EVENT: User clicks add new on $customerBid resident's actions list and appears on a pop-up with available [${actionList.joinToString(", ")}] unscheduled/ad-hoc tasks"
        )
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch, so nothing happens.
        when (v?.id) {
            R.id.adHocDialogGeneralTask -> {
                analyticsVM.navigation("cust_profile_add_new_general")
                dismiss()
                startAdHocActivity(customerBid = customerBid, typeList = arrayListOf(TaskType.GENERAL))

            }

            R.id.adHocDialogMedicationTask -> {
                analyticsVM.navigation("cust_profile_add_new_med")
                dismiss()
                startAdHocActivity(customerBid = customerBid, typeList = arrayListOf(TaskType.MEDICATION))
            }

            R.id.adHocDialogObservationTask -> {
                analyticsVM.navigation("cust_profile_add_new_obs")
                dismiss()
                // The observation option opens the task list with all eight assessment types, so
                // they are grouped under one entry.
                startAdHocActivity(
                    customerBid = customerBid, typeList = arrayListOf(
                        TaskType.OBSERVATION,
                        TaskType.MUST,
                        TaskType.FLUID,
                        TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
                        TaskType.BRADEN_SCALE,
                        TaskType.BOWEL_ASSESSMENT,
                        TaskType.NUTRITIONAL_SCREENING,
                        TaskType.WATERLOW_PRESSURE,
                    )
                )
            }

            R.id.adHocDialogIncidentTask -> {
                // This branch runs only while the fragment is attached to an activity; otherwise
                // no analytics event is sent and the sheet stays open. The host must be a
                // BaseActivity for the cast to succeed, and a null bid is sent as an empty string.
                activity?.run {
                    analyticsVM.navigation("cust_profile_add_new_incident")
                    dismiss()
                    (this as BaseActivity).navigateTo(
                        AddDocumentActivity.IntentBuilder()
                            .setIsSubjectCareWorker(false)
                            .setCustomerOrCareWorkerBid(customerBid ?: "")
                            .setIsIncident(true).build(this)
                    )
                }
            }
            R.id.adhocOutcomeTracking -> {
                // Like the incident branch, this does nothing when the fragment is detached,
                // although startAdHocActivity makes the same check.
                activity?.run {
                    analyticsVM.navigation("cust_profile_add_new_cp")
                    dismiss()
                    startAdHocActivity(
                        customerBid = customerBid,
                        typeList = arrayListOf(TaskType.OUTCOMES_V2)
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AdHocNewTaskOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before the superclass call so no view references outlive the view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read here rather than in onCreate, so the bid is taken again each time the view is
        // recreated.
        customerBid = arguments?.getString(ARG_CUSTOMER_BID)

        val itemWidth = width
        listOf(
            binding.adHocDialogObservationTask,
            binding.adHocDialogMedicationTask,
            binding.adHocDialogGeneralTask,
            binding.adhocOutcomeTracking,
            binding.adHocDialogIncidentTask
        ).forEach {
            // Views without layout params keep their XML width.
            if (it.layoutParams != null) {
                it.layoutParams.width = itemWidth
            }
        }
        binding.adHocDialogMedicationTask.setOnClickListener(this)
        binding.adHocDialogObservationTask.setOnClickListener(this)
        binding.adHocDialogGeneralTask.setOnClickListener(this)
        binding.adHocDialogIncidentTask.setOnClickListener(this)
        binding.adhocOutcomeTracking.setOnClickListener(this)

        // The dialog is assumed to be a BottomSheetDialog; it opens fully expanded, and a touch
        // outside it cancels it.
        dialog?.setCanceledOnTouchOutside(true)
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        (dialog as BottomSheetDialog).behavior.isDraggable = true
        setupObservers()
        // The observers are registered before this request, and a missing bid is sent as an empty
        // string.
        vm.getAdHocTasks(customerBid ?: "")
    }

    internal fun setupObservers() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and the nulled
        // binding is never touched.
        safelyObserve(vm.state, viewLifecycleOwner) { setupAdHocTask(it) }
    }

    /**
     * Each state flag controls exactly one option; hidden options are GONE and take no space,
     * while visible ones keep their one-fifth width.
     */
    internal fun setupAdHocTask(state: AdHocTasksState) = with(binding) {
        needToLogPopUpOpening(state, customerBid)
        adHocDialogGeneralTask.visibility = if (state.hasGeneral) View.VISIBLE else View.GONE
        adHocDialogMedicationTask.visibility = if (state.hasMedical) View.VISIBLE else View.GONE
        adHocDialogObservationTask.visibility = if (state.hasObservations) View.VISIBLE else View.GONE
        adHocDialogIncidentTask.visibility = if (state.hasIncidents) View.VISIBLE else View.GONE
        adhocOutcomeTracking.visibility = if (state.hasTracking) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when the fragment is not attached. bundleOf stores the list as a Serializable
     * extra, so callers pass an ArrayList.
     */
    fun startAdHocActivity(customerBid: String?, typeList: List<TaskType>) {
        activity?.let {
            val intent = Intent(it, AdHocTaskListActivity::class.java)
            intent.putExtras(
                bundleOf(
                    ARG_CUSTOMER_BID to customerBid,
                    ARG_TASK_TYPE to typeList
                )
            )
            it.startActivity(intent)
        }
    }

    companion object {
        private const val ARG_CUSTOMER_BID = "ARG_CUSTOMER_BID"
        /**
         * Used only as the extra key for the task list activity, never read from this fragment's
         * arguments.
         */
        private const val ARG_TASK_TYPE = "ARG_TASK_TYPE"

        /**
         * A non-null bid is required here, but onViewCreated still handles a missing one.
         */
        fun newInstance(
            customerBid: String
        ): AdHocNewTaskOptionsBottomDialog {
            val args = Bundle()
            args.putString(ARG_CUSTOMER_BID, customerBid)
            val fragment = AdHocNewTaskOptionsBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
