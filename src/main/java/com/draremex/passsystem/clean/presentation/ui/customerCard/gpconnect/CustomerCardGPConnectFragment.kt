/*
 * Shows a button for opening GP Connect while the device is online and an offline label otherwise.
 * onCreateView inflates the action_button layout and builds the binding by hand, failing fast if a
 * required child is absent. onViewCreated wires the click, which posts an empty fragment result,
 * then observes the view model's connectivity state and registers its network callback. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.gpconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow
import com.draremex.passsystem.ui.screens.ButtonStyle
import app.ui.binding.ActionButtonBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.draremex.passsystem.R

class CustomerCardGPConnectFragment : BaseFragment() {

    private var _binding: ActionButtonBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    val vm by viewModel<CustomerCardGPConnectViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.action_button, container, false)
        // id of the first required child view that could not be found
        var missingId = R.id.offline_text
        val offlineText = ViewBindings.findChildViewById<TextView>(view, R.id.offline_text)
        // Children are checked in order, so missingId ends up naming the first one that is not
        // found.
        if (offlineText != null) {
            missingId = R.id.open_gp_connect
            val openGPConnect = ViewBindings.findChildViewById<PurpleRoundedButtonWithShadow>(view, R.id.open_gp_connect)
            if (openGPConnect != null) {
                _binding = ActionButtonBinding(view as ConstraintLayout, offlineText, openGPConnect)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Example: if offline_text is present but open_gp_connect is not, the message names
        // open_gp_connect.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()

        setupObservers()
    }


    override fun onDestroyView() {
        // Clearing the binding drops the references to the destroyed view hierarchy while the
        // fragment instance may still be kept.
        _binding = null
        super.onDestroyView()
    }




    private fun setupListeners() {
        binding.apply {
            actionButton.setOnClickListener {
                // The result carries an empty bundle, so the request key alone signals the
                // listener.
                setFragmentResult(
                    requestKey = "CARD_GP_OPEN_DIALOG_REQUEST_KEY",
                    result = bundleOf()
                )
            }
        }
    }


    private fun setupObservers() {
        // PurpleButtonStyle counts as online; any other style hides the button and shows the
        // offline label.
        vm.connectivityState.safelyObserve(lifecycleOwner) {
            refreshNetworkState(it == ButtonStyle.PurpleButtonStyle)
        }

        // register the network callback
        vm.registerNetworkCallback(requireContext())
    }


    private fun refreshNetworkState(active: Boolean) {
        binding.apply {
            actionButton.isVisible = active
            labelText.isVisible = !active
        }
    }
}
