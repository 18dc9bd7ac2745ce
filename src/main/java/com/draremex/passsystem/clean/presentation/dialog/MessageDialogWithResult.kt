/*
 * Shows a rounded-card dialog with a title, a message whose web URLs become links, and up to two
 * buttons, and reports the pressed button through the fragment result API. The companion open
 * functions register a result listener on the host's fragment manager, put the texts into the
 * arguments bundle, and show the dialog in that same manager, which onViewCreated reads back into
 * the views. A button press passes a callback to animateOut that posts a bundle under RESULT_KEY
 * holding the button's id and then dismisses. The listener maps that id to onResultAccept or
 * onResultReject, so it must sit on the manager the dialog is shown in.
 */
package com.draremex.passsystem.clean.presentation.dialog

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.util.LinkifyCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import com.draremex.passsystem.clean.presentation.base.BaseDialogFragment
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.RoundedCardBinding

open class MessageDialogWithResult : BaseDialogFragment() {
    private var _binding: RoundedCardBinding? = null
    /**
     * Non-null view of the binding; throws if used before createView or after onDestroyView has
     * cleared it.
     */
    private val binding get() = _binding!!

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        _binding = RoundedCardBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * These safe calls return null once the view is gone, instead of failing as binding would.
     */
    override val background: View? get() = _binding?.contentFrame

    override val dialogCard: View? get() = _binding?.shadowFrame

    override fun onDestroyView() {
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupButton(
            binding.acceptButton,
            RESULT_ACCEPT_KEY,
            arguments?.getString(BUTTON_ACCEPT_NAME),
        )

        // The reject name is only in the arguments when open got a non-null buttonRejectName;
        // otherwise getString returns null and the button is hidden.
        setupButton(
            binding.rejectButton,
            RESULT_REJECT_KEY,
            arguments?.getString(BUTTON_REJECT_NAME),
        )

        binding.unitText.text = arguments?.getString(TITLE_KEY)
        binding.valueText.text = arguments?.getString(MESSAGE_KEY)

        // Runs after the message text is set, because it scans the view's current text.
        LinkifyCompat.addLinks(binding.valueText, Linkify.WEB_URLS)
    }

    open fun setupButton(
        button: MaterialTextView,
        buttonId: String,
        name: String?,
    ) {
        button.setOnClickListener {
            animateOut {
                val resultBundle =
                    Bundle().apply {
                        putString(RESULT_KEY, buttonId)
                    }
                // The dialog shares its parent fragment manager with the listener set in open; the
                // posted value is the buttonId given to setupButton.
                setFragmentResult(RESULT_KEY, resultBundle)
                dismissAllowingStateLoss()
            }
        }
        button.text = name
        // A null or empty name hides the button, e.g. an empty buttonAcceptName leaves no accept
        // button.
        button.isVisible = !name.isNullOrEmpty()
    }

    companion object {
        const val TITLE_KEY = "title"
        const val MESSAGE_KEY = "message"

        const val RESULT_KEY = "result"
        const val RESULT_ACCEPT_KEY = "button_accept_key"
        const val RESULT_REJECT_KEY = "button_reject_key"

        const val BUTTON_ACCEPT_NAME = "button_accept_name"
        const val BUTTON_REJECT_NAME = "button_reject_name"

        fun open(
            fragment: Fragment,
            title: String,
            message: String,
            buttonAcceptName: String,
            onResultAccept: () -> Unit = { },
            buttonRejectName: String? = null,
            onResultReject: () -> Unit = { },
            tag: String = "BaseDialogFragment",
        ): MessageDialogWithResult {
            return fragment.childFragmentManager.run {
                // This replaces any earlier listener for RESULT_KEY on this manager and is tied to
                // the fragment's lifecycle; any result value other than RESULT_ACCEPT_KEY,
                // including a missing one, calls onResultReject.
                setFragmentResultListener(RESULT_KEY, fragment) { key, bundle ->
                    when (key) {
                        RESULT_KEY ->
                            when (bundle.get(RESULT_KEY)) {
                                RESULT_ACCEPT_KEY -> onResultAccept()
                                else -> onResultReject()
                            }
                    }
                }
                MessageDialogWithResult().apply {
                    arguments =
                        Bundle().apply {
                            putString(TITLE_KEY, title)
                            putString(MESSAGE_KEY, message)
                            putString(BUTTON_ACCEPT_NAME, buttonAcceptName)
                            buttonRejectName?.let { putString(BUTTON_REJECT_NAME, it) }
                        }
                    show(this@run, tag)
                }
            }
        }

        fun open(
            activity: FragmentActivity,
            title: String,
            message: String,
            buttonAcceptName: String,
            onResultAccept: () -> Unit = { },
            buttonRejectName: String? = null,
            onResultReject: () -> Unit = { },
        ): MessageDialogWithResult {
            return activity.supportFragmentManager.run {
                setFragmentResultListener(RESULT_KEY, activity) { key, bundle ->
                    when (key) {
                        RESULT_KEY ->
                            when (bundle.get(RESULT_KEY)) {
                                RESULT_ACCEPT_KEY -> onResultAccept()
                                else -> onResultReject()
                            }
                    }
                }
                MessageDialogWithResult().apply {
                    arguments =
                        Bundle().apply {
                            putString(TITLE_KEY, title)
                            putString(MESSAGE_KEY, message)
                            putString(BUTTON_ACCEPT_NAME, buttonAcceptName)
                            buttonRejectName?.let { putString(BUTTON_REJECT_NAME, it) }
                        }
                    // Unlike the fragment overload, the tag here is fixed.
                    show(this@run, "BaseDialogFragment")
                }
            }
        }
    }
}
