/*
 * Shows the open-pass terms-and-conditions screen, whose only action is an image that closes the
 * host activity. onCreateView inflates R.layout.icon, checks its required child views and keeps
 * them in an IconBinding. onViewCreated then wires the click, and onDestroyView drops the binding.
 * The binding is therefore usable only between those two callbacks.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.openpass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.ui.binding.IconBinding

import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.R

@StabilityInferred(parameters = 0)
class OpenPassTermsAndConditionsFragment : BaseFragment() {

    private var _binding: IconBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding: IconBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.icon, container, false)
        // Looks up the required child views; the first missing one is reported by its id
        var viewId = R.id.view_id
        if (ViewBindings.findChildViewById<LinearLayout>(view, viewId) != null) {
            viewId = R.id.view_open_pass_terms_and_conditions
            val imageView = ViewBindings.findChildViewById<ImageView>(view, viewId)
            if (imageView != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws.
                _binding = IconBinding(view as ConstraintLayout, imageView)
                return binding.rootLayout
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    override fun onDestroyView() {
        // Drops the view references so the fragment does not hold destroyed views while it lives
        // on.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    internal fun setupListeners() {
        // Finishing the activity closes the whole screen, not just this fragment.
        binding.imageView.setOnClickListener { requireActivity().finish() }
    }

    companion object {

        fun newInstance(): OpenPassTermsAndConditionsFragment {
            return OpenPassTermsAndConditionsFragment()
        }
    }
}
