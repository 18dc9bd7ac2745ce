/*
 * Shows one customer's actions as a Compose list inside a fragment view and turns taps on that
 * list into dialogs or navigation. The Koin view model, keyed by the customer bid, holds the list,
 * filters, loading flag and connectivity state. The fragment reads and writes that state. The host
 * activity pushes filter changes and customer creation updates in through the public methods.
 * Before a new ad hoc action starts, the loading flag is checked. While it is true, the restricted
 * dialog appears instead, and dismissing that dialog clears the flag.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import com.draremex.passsystem.R
import app.ui.binding.ComposeOverlayBinding
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewTaskOptionsBottomDialog
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivityParams
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.BaseCareRecordsBottomDialog
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.shared.utils.view.DialogFactory.showMessage
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.list.compose.resi.OnClickHandlers
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiCustomerActionListViewModel
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiCustomerActionRoot
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class CustomerCardActionsFragment : BaseFragment() {

    /**
     * Created lazily on first access, and its Koin parameter reads customerBid at that moment, so
     * customerBid must be initialised first or the lateinit read throws; later changes to
     * customerBid do not reach an already created view model.
     */
    private val actionListViewModel by viewModel<ResiCustomerActionListViewModel> {
        parametersOf(customerBid)
    }

    private var _binding: ComposeOverlayBinding? = null
    /**
     * Throws if read before onCreateView has set the backing field.
     */
    private val binding get() = _binding!!

    private val logger by inject<Logger>()
    private val repositoryLogger by inject<LoggerRepository>()

    internal lateinit var customerBid: String
    /**
     * Only true while the view model reports the purple button style as its connectivity state.
     */
    var isConnected = false

    private lateinit var getFeedbackContent: ActivityResultLauncher<Intent>

    /**
     * Forwards only the task filters from the drawer's state to the list view model.
     */
    fun setFilters(state: CustomerActionFiltersViewModel.FiltersState) {
        actionListViewModel.onFilterSelected(state.taskFilters)
    }

    private fun displayCustomer(isPending: Boolean) {
        // Writes the mutable flow directly, so the composable's collected loading state and the
        // new action guard both follow it.
        actionListViewModel._loading.value = isPending
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.compose_overlay, container, false)
        _binding = ComposeOverlayBinding.bind(view)
        // The content recomposes whenever the loading flow emits, so the new action handler always
        // sees the current flag; customised terms are supplied to the whole tree through the
        // composition local.
        binding.composeView.setContent {

            val loading: Boolean by actionListViewModel.loading.collectAsState()
            CompositionLocalProvider(LocalCustomisedTerms provides this@CustomerCardActionsFragment.customisedTerms) {
                OnCreateViewContent(loading)
            }
        }
        return binding.root
    }

    /**
     * The action list with its click handlers; while loading is true a new action shows the
     * restricted dialog.
     */
    @Composable
    private fun OnCreateViewContent(loading: Boolean) {
        // The task type is mapped by enum name, so valueOf throws if the list's type name has no
        // TaskType counterpart; opening the filter drawer does nothing unless the host is a
        // CustomerCardActivity with a drawer.
        ResiCustomerActionRoot(
            viewModel = actionListViewModel,
            isSingleCustomer = true,
            handlers = OnClickHandlers(
                onItemClicked = {
                    onResiItemClicked(
                        it.completionState.id,
                        TaskType.valueOf(it.information.taskType.name),
                        it.completionState.status
                    )
                },
                onLoadPreviousClicked = { actionListViewModel.loadDoneTasks() },
                onFilterClicked = {
                    (activity as? CustomerCardActivity)?.binding?.drawerLayout?.openDrawer(GravityCompat.START)
                },
                onNewActionClicked = {
                    if (loading) showRestrictedDialog() else showNewAdHocTaskBottomDialog()
                }
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The also block runs only when the argument is absent, so a missing bid logs once and
        // continues with an empty bid.
        customerBid = arguments?.getString("customerBid")
            ?: "".also {
                lifecycleScope.launch {
                    repositoryLogger.logInfo(this@CustomerCardActionsFragment.javaClass.name, "customer bid was null, using empty")
                }
            }

        // Runs after customerBid is set, because reaching the view model here fixes its parameter.
        setObservers()

        // Registered in onViewCreated, which comes before the fragment is started, as the activity
        // result API requires.
        getFeedbackContent =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val feedback: String? = result.data?.getStringExtra("FEEDBACK")
                }
            }
    }

    fun setObservers() {
        actionListViewModel.connectivityState.safelyObserve(lifecycleOwner) {
            isConnected = it == ButtonStyle.PurpleButtonStyle
        }
        // Needs an attached context, since requireContext throws otherwise.
        actionListViewModel.registerNetworkCallback(requireContext())
    }

    internal fun showBottomDialog(taskId: String, taskType: TaskType) {
        // Shows the care records dialog for a task, then writes a log entry from a coroutine tied
        // to the fragment lifecycle.
        BaseCareRecordsBottomDialog.newInstance(taskId, taskType, true, customisedTerms)
            .show(requireActivity().supportFragmentManager,"TaskDetailCareRecordsBottomDialog")
        lifecycleScope.launch {
            repositoryLogger.logError(this@CustomerCardActionsFragment.javaClass.name, "Showing care note pop up")
        }
    }

    private fun onNewButtonClicked() {
        // Reads the flow's current value at call time rather than a collected state.
        if (actionListViewModel.loading.value) showRestrictedDialog() else showNewAdHocTaskBottomDialog()
    }

    private fun onResiItemClicked(taskId: String, type: TaskType, status: TaskStatus?) {
        analyticsVM.taskSelected(taskId = taskId, fromTaskList = false)
        // Done tasks only open the care records dialog; any other status, including null, is
        // logged and opens the task journey.
        if (status == TaskStatus.DONE) {
            showBottomDialog(taskId, type)
            return
        }
        logger.userFlow(CustomerCardActionsFragment::class.java, "Clicked on ${type.toString()} task $taskId from customer detail")
        navigateToTaskDetail(taskId, type)
    }

    private fun navigateToTaskDetail(taskId: String, type: TaskType) {
        // Observation tasks are flagged as locally modified in the view model before the journey
        // activity opens.
        if (type == TaskType.OBSERVATION) {
            actionListViewModel.setTaskLocallyModified(taskId)
        }
        navigateTo(
            VisitTaskJourneyActivityParams.Task(taskId, null).createIntent(requireContext())
        )
    }

    fun updateCreatedState(customerBid: String) {
        // Updates the bid used for new ad hoc actions; the list view model keeps whatever bid it
        // was created with.
        this.customerBid = customerBid
        displayCustomer(isCustomerPending(customerBid))
    }

    private fun showNewAdHocTaskBottomDialog() {
        AdHocNewTaskOptionsBottomDialog.newInstance(customerBid)
            .show(requireActivity().supportFragmentManager, "adHocBottomDialogOptions")
    }

    private fun showRestrictedDialog() {
        // The message is formatted with the customised customer, visits and tasks terms, in that
        // order.
        val message = binding.root.context.getString(
            R.string.restrict_customer_task_start_while_creating_customer,
            customisedTerms.customer,
            customisedTerms.visits,
            customisedTerms.tasks)
        activity.showMessage(
            title = "Restricted",
            body1 = message,
            okButtonLabel = activity?.resources?.getString(R.string.action_ok),
            onDismissListener = {
                actionListViewModel._loading.value = false
            })
    }
}
