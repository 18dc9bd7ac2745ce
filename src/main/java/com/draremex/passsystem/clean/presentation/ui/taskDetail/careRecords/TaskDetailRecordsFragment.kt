/*
 * Shows the completed records of one care task in a list inside the task detail screen.
 * newInstance stores the customer, task and template identifiers, or an ad-hoc task item, in the
 * arguments bundle. On each resume the fragment subscribes to the view model. Every connectivity
 * emission triggers a reload of done tasks, and the resulting Loading, Success and Error states
 * drive the progress bar, the empty label and the TasksAdapter. Tapping a completed row or a retry
 * group opens a dialog on the activity's fragment manager.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.RetryTaskModel
import com.draremex.passsystem.clean.domain.model.task.StickyDateHeaderItemModel
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.globalState.UiGlobalState
import com.draremex.passsystem.clean.presentation.databinding.FragmentTaskDetailCareRecordsBinding
import com.draremex.passsystem.clean.presentation.ui.caretask.TaskDetailAndCompletionActivity
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.HeaderItemDecoration
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.RetryTaskGroupedViewHolder
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.TasksAdapter
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.inflate
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TaskDetailRecordsFragment : BaseFragment() {

    private val vm: TaskDetailCareRecordsViewModel by viewModel()
    private val imageUtils: ImageUtil by inject()
    private val uiGlobalState: UiGlobalState by inject()
    /**
     * Starts as true and is passed as the fromCache flag to every bottom dialog opened from a
     * completed row.
     */
    private var fromCache: Boolean = true
    /**
     * Both are assigned in onViewCreated, which runs before onResume, so setupObservers can use
     * them.
     */
    private lateinit var adapter: TasksAdapter
    private lateinit var binding: FragmentTaskDetailCareRecordsBinding

    companion object {
        private const val ARG_CUSTOMER_BID = "ARG_CUSTOMER_BID"
        private const val ARG_TASK_BID = "ARG_TASK_BID"
        private const val ARG_SNOMED_CODE = "ARG_SNOMED_CODE"
        private const val ARG_TASK_TYPE = "ARG_TASK_TYPE"
        private const val ARG_TEMPLATE_BID = "ARG_TEMPLATE_BID"
        private const val ARG_AD_HOC_ITEM = "ARG_AD_HOC_ITEM"
        private const val ARG_TASK_ID = "ARG_TASK_ID"
        private const val ARG_TASK_DISPLAY_NAME = "ARG_TASK_DISPLAY_NAME"
        /**
         * Null strings are stored as null entries. When an ad-hoc item is given, setupObservers
         * takes customer, task, SNOMED code, type and template from it instead, but still reads
         * task id and display name from their own keys.
         */
        fun newInstance(
            customerBid: String,
            taskBid: String?, taskId : String?, displayName : String? , snomedCode: String?, type: TaskType, templateBid: String?,
            adHocTaskItem: AdHocTaskItem?
        ): TaskDetailRecordsFragment {
            val fragment = TaskDetailRecordsFragment()
            val bundle = Bundle()
            bundle.putString(ARG_CUSTOMER_BID, customerBid)
            bundle.putString(ARG_TASK_BID, taskBid)
            bundle.putString(ARG_SNOMED_CODE, snomedCode)
            bundle.putString(ARG_TEMPLATE_BID, templateBid)
            bundle.putSerializable(ARG_TASK_TYPE, type)
            bundle.putParcelable(ARG_AD_HOC_ITEM, adHocTaskItem)
            bundle.putString(ARG_TASK_ID, taskId)
            bundle.putString(ARG_TASK_DISPLAY_NAME, displayName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container nothing is inflated and null is returned, and then onViewCreated
        // is not called.
        return container?.inflate(R.layout.fragment_task_detail_care_records)
    }

    override fun onResume() {
        super.onResume()
        (activity as? TaskDetailAndCompletionActivity)?.completeButtonVisibility(false)
        // Called on every resume, so the network callback registration and all subscriptions are
        // repeated each time the fragment returns to the foreground.
        setupObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentTaskDetailCareRecordsBinding.bind(view)
        adapter = TasksAdapter(
            imageUtil = imageUtils,
            uiGlobalState = uiGlobalState,
            taskCompletedClickListener = onItemClickListener,
            onRetryTaskClickListener = onRetryClickListener
        )
        binding.taskDetailCareRecordsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@TaskDetailRecordsFragment.adapter
            // Rows that are date headers stick to the top while scrolling
            val dateHeaderItemDecoration = HeaderItemDecoration(this) {
                // The lambda gets an adapter position. It returns false when the adapter is not a
                // TasksAdapter or its items are null, because a null item is not a header.
                val mAdapter = (this.adapter as? TasksAdapter) ?: return@HeaderItemDecoration false
                mAdapter.items?.get(it) is StickyDateHeaderItemModel
            }
            this.addItemDecoration(dateHeaderItemDecoration)
        }
    }

    private fun setupObservers() {
        vm.lastCompletedDateTimeState.safelyObserve(lifecycleOwner) { onLastCompletionChange(it) }
        vm.state.safelyObserve(lifecycleOwner) { state ->
            when(state) {
                is TaskDetailRecordsState.Loading -> {
                    // The spinner is shown only when isLoaded is true. This branch leaves the list
                    // and empty label as they are.
                    binding.taskDetailCareRecordsProgressBar.visibility = if(state.isLoaded) View.VISIBLE else View.GONE
                }
                is TaskDetailRecordsState.Success -> {
                    // An empty result hides the list and shows the no-items label instead, for
                    // example zero records gives the label and one record gives the list.
                    binding.taskDetailCareRecordsRecyclerView.visibility = if(state.items.isEmpty()) View.GONE else View.VISIBLE
                    binding.noItemsLabel.visibility = if(state.items.isEmpty()) View.VISIBLE else View.GONE
                    adapter.updateTaskList(state.items)
                }
                is TaskDetailRecordsState.Error -> {
                    toast(state.errorDisplay)
                }
            }
        }
        // requireContext throws if the fragment is detached, but during onResume it is attached.
        vm.registerNetworkCallback(requireContext())
        // Records are (re)loaded whenever the connectivity state is emitted
        vm.connectivityState.safelyObserve(lifecycleOwner) {
            // The emitted connectivity value is ignored, and the arguments are read again on each
            // emission.
            val adhocItem = arguments?.getParcelable<AdHocTaskItem>(ARG_AD_HOC_ITEM)
            when {
                adhocItem != null -> {
                    vm.getDoneTasks(
                        adhocItem.customerBid,
                        arguments?.getString(ARG_TASK_ID),
                        arguments?.getString(ARG_TASK_DISPLAY_NAME),
                        adhocItem.bid,
                        adhocItem.snomedCode,
                        adhocItem.taskType,
                        adhocItem.templateBid
                    )
                }
                else -> {
                    // A missing value, or one that is not a TaskType, falls back to UNKNOWN.
                    val taskType = arguments?.getSerializable(ARG_TASK_TYPE) as? TaskType ?: TaskType.UNKNOWN
                    vm.getDoneTasks(
                        arguments?.getString(ARG_CUSTOMER_BID),
                        arguments?.getString(ARG_TASK_ID) ?: "",
                        arguments?.getString(ARG_TASK_DISPLAY_NAME) ?: "",
                        arguments?.getString(ARG_TASK_BID),
                        arguments?.getString(ARG_SNOMED_CODE),
                        taskType,
                        arguments?.getString(ARG_TEMPLATE_BID)
                    )
                }
            }
        }
    }

    /**
     * This is a hard cast, so a host other than TaskDetailAndCompletionActivity throws
     * ClassCastException when the last completion time arrives.
     */
    private fun onLastCompletionChange(lastCompletedTime: DateTime) {
        (activity as TaskDetailAndCompletionActivity).showLastCompletedTask(lastCompletedTime)
    }

    /**
     * Logs a navigation event, then opens a bottom dialog for the tapped record using its id,
     * type, the fromCache flag and customisedTerms.
     */
    private val onItemClickListener = object : TaskCompletedViewHolder.OnItemClickListener {
        override fun onClick(model: TaskCompletedModel) {
            analyticsVM.navigation("task_preview_previous_record")
            val fragment = BaseCareRecordsBottomDialog.newInstance(
                taskId = model.id,
                taskType = model.type,
                fromCache = fromCache,
                customisedTerms = customisedTerms
            )
            fragment.show(requireActivity().supportFragmentManager, "TaskDetailCareRecordsBottomDialog")
        }
    }

   /**
    * Opens the retry dialog with the whole grouped model. It reuses the completed-record dialog's
    * tag and analytics event name.
    */
   private val onRetryClickListener = object : RetryTaskGroupedViewHolder.OnClickListener {
        override fun onClick(it: RetryTaskModel) {
            analyticsVM.navigation("task_preview_previous_record")
            TaskDetailRetryCareRecordDialog.newInstance(it).show(requireActivity().supportFragmentManager, "TaskDetailCareRecordsBottomDialog")
        }

    }
}
