/*
 * Shows a customer's medical history list and opens the edit-and-create screen to add or edit
 * entries. The customer bid from the fragment arguments is stored on the view model, whose state
 * stream drives handleState: a Success rebuilds the list, the empty case opens a dialog, and
 * errors are ignored. A MedHistoryUpdateReceiver built in setupObservers is registered on the host
 * activity at each resume and unregistered at pause. When it fires, it asks the view model to
 * reload.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog
import com.draremex.passsystem.clean.presentation.ui.MedHistoryUpdateReceiver
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.utils.safelyUnregisterReceiver
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow
import com.draremex.passsystem.shared.application.Logger
import app.ui.binding.ListActionBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerCardMedicalHistoryFragment : BaseFragment(),
    MedicalHistoryItemAdapter.OnItemClickListener {
    /**
     * Created in setupObservers and cleared in onDestroy; while it is null, onResume and onPause
     * skip registering and unregistering.
     */
    var medHistoryUpdateReceiver: MedHistoryUpdateReceiver? = null
    private var _binding: ListActionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so observers and listeners must
     * touch it only while the view exists.
     */
    private val binding get() = _binding!!
    val viewModel: CustomerMedicalHistoryViewModel by viewModel()
    private val logger: Logger by inject()

    companion object {
        const val RESULT_KEY = "CustomerCardMedicalHistoryFragmentResultKey"
    }

    private fun handleState(state: CustomerMedHistoryState) {
        when (state) {
            is CustomerMedHistoryState.Error -> {
                // Errors are not shown here.
            }

            // Only a message dialog is shown; the list and button keep whatever state they already
            // had.
            CustomerMedHistoryState.NoMedicalHistoryAvailable -> {
                showNoMedicalHistoryError()
            }

            is CustomerMedHistoryState.Success -> {
                updateMedicalHistoryList(state.data, state.isManager)
            }
        }
    }

    /**
     * Passed to the receiver as its callback, so a broadcast reloads through the view model and
     * the result returns through handleState.
     */
    private fun retryMedHistoryLoad() {
        viewModel.reloadMedHistory()
    }

    private fun onAddButtonClick(view: View) {
        // Unlike onItemClick, this passes only the context and the customer bid, with no history
        // fields.
        startActivity(MedicalHistoryEditAndCreateActivity.newIntent(requireContext(), viewModel.customerBid))
    }

    private fun showNoMedicalHistoryError() {
        MessageDialog.open(
            childFragmentManager,
            "",
            getString(R.string.customer_card_medical_history_empty_state),
            getString(R.string.customer_card_error_medical_history_empty_body),
        )
    }

    /**
     * Runs on every resume, so coming back from the edit screen logs another view event; a null
     * bid is logged as an empty string.
     */
    internal fun needToLogResidentMedicalHistory(bid: String?) {
        logger.i(
            CustomerCardMedicalHistoryFragment::class.java,
            "EVENT: View resident (${bid.orEmpty()}) medical history."
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are bound by hand; a missing view fails with its resource name.
        val view = inflater.inflate(R.layout.list_action, container, false)
        // Holds the ID of the view being looked up. When a lookup returns null, the exception
        // below names the first missing view, and each view that is found advances it to the next
        // ID.
        var missingId = 2131361931
        val actionButton = ViewBindings.findChildViewById<PurpleRoundedButtonWithShadow>(view, 2131361931)
        if (actionButton != null) {
            missingId = 2131363109
            val itemList = ViewBindings.findChildViewById<RecyclerView>(view, 2131363109)
            if (itemList != null) {
                missingId = 2131363102
                val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363102)
                if (titleText != null) {
                    // The inflated root is cast to ConstraintLayout, so a root of another type
                    // throws ClassCastException instead.
                    _binding = ListActionBinding(view as ConstraintLayout, actionButton, itemList, titleText)
                    return binding.rootLayout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment, which can outlive its view, does not keep the destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onDestroy() {
        medHistoryUpdateReceiver = null
        super.onDestroy()
    }

    override fun onItemClick(medicalHistory: MedHistory, customerBid: String) {
        startActivity(
            MedicalHistoryEditAndCreateActivity.newIntent(
                context = requireContext(),
                editMode = true,
                historyId = medicalHistory.id,
                customerBid = customerBid,
                diagnosis = medicalHistory.diagnosis,
                dateOfDiagnosis = medicalHistory.dateofdiagnosis,
                notes = medicalHistory.notes
            )
        )
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so broadcasts trigger reloads only while the
        // fragment is resumed.
        medHistoryUpdateReceiver?.let { receiver ->
            activity?.safelyUnregisterReceiver(receiver)
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        needToLogResidentMedicalHistory(viewModel.customerBid)
        viewModel.resume()

        // Unregistering first keeps a resume without a matching pause from registering the same
        // receiver twice.
        medHistoryUpdateReceiver?.let { receiver ->

            activity?.safelyUnregisterReceiver(receiver)

            // From API 33 the platform call takes the RECEIVER_NOT_EXPORTED flag directly; on
            // lower levels ContextCompat applies its own equivalent flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(
                    receiver,
                    receiver.intentFilter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                activity?.let { context ->
                    ContextCompat.registerReceiver(
                        context,
                        receiver,
                        receiver.intentFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the observers deliver state, because updateMedicalHistoryList and the
        // add button read it; a missing "customerBid" argument leaves it null.
        viewModel.customerBid =
            arguments?.getString("customerBid")
        setupObservers()
        setupListeners()
    }

    internal fun setupListeners() {
        binding.actionButton.setOnClickListener(::onAddButtonClick)
    }

    internal fun setupObservers() {
        viewModel.state.safelyObserve(
            lifecycleOwner = lifecycleOwner,
            observer = ::handleState)

        medHistoryUpdateReceiver = MedHistoryUpdateReceiver(::retryMedHistoryLoad)
    }

    /**
     * Each Success builds a new adapter and layout manager instead of updating the existing ones.
     * The bid is asserted non-null here, so it throws if the argument was missing. For example, an
     * empty list for a non-manager hides the add button and shows titleText.
     */
    internal fun updateMedicalHistoryList(items: List<MedHistory>, isManager: Boolean) {

        binding.actionButton.isVisible = isManager

        val adapter = MedicalHistoryItemAdapter(
            customerBid = viewModel.customerBid!!,
            onItemClickListener = this,
            isManager = isManager
        )

        with(binding.itemList) {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        binding.titleText.isVisible = items.isEmpty()

        adapter.updateTaskList(items)
    }
}
