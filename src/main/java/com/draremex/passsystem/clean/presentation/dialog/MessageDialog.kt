/*
 * Shows a rounded-card dialog with a title, a message whose web URLs become links, and up to two
 * buttons, then reports which button was tapped. open() packs the texts, optional button ids and
 * optional data string into the fragment arguments and shows the dialog, and onViewCreated reads
 * them back into the views. A tap animates the card out and dismisses it. The button's id is then
 * sent with request code MESSAGE_DIALOG_ID to the parent fragment, or to the hosting BaseActivity
 * when there is no parent. Receivers read the data string back with extractData.
 */
package com.draremex.passsystem.clean.presentation.dialog

import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.util.LinkifyCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.ui.binding.RoundedCardBinding
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseDialogFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.CustomerCardMedicalHistoryFragment
import com.google.android.material.textview.MaterialTextView

open class MessageDialog : BaseDialogFragment() {
    /**
     * The binding is non-null only between createView and onDestroyView, and the binding getter
     * throws outside that window.
     */
    private var _binding: RoundedCardBinding? = null
    private val binding get() = _binding!!

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = RoundedCardBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * These read _binding rather than binding, so they return null instead of throwing when no
     * view exists.
     */
    override val background: View? get() = _binding?.contentFrame

    override val dialogCard: View? get() = _binding?.shadowFrame

    override fun onDestroyView() {
        // Clearing the binding stops the fragment from keeping references to the destroyed views.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val buttonAccept = binding.acceptButton
        // getInt returns 0 when the key is absent, so a button opened without an id reports 0. The
        // id is null only when there are no arguments at all.
        val buttonAcceptId = arguments?.getInt(BUTTON_ACCEPT_ID_KEY)
        val buttonAcceptName = arguments?.getString(BUTTON_ACCEPT_NAME)
        setupButton(buttonAccept, buttonAcceptId, buttonAcceptName)

        val buttonReject = binding.rejectButton
        val buttonRejectId = arguments?.getInt(BUTTON_REJECT_ID_KEY)
        val buttonRejectName = arguments?.getString(BUTTON_REJECT_NAME)
        setupButton(buttonReject, buttonRejectId, buttonRejectName)

        with(binding.unitText) {
            text = arguments?.getString(TITLE_KEY)
        }

        with(binding.valueText) {
            text = arguments?.getString(MESSAGE_KEY) ?: null
        }

        // Runs after the message is set because addLinks scans the text already in the view, so
        // any web address in the message becomes tappable.
        LinkifyCompat.addLinks(binding.valueText, Linkify.WEB_URLS)
    }

    open fun sendActivityResult(resultCode: Int?) {
        val data = Intent()

        arguments?.getString(DATA_KEY)?.let { dataStr ->
            data.putExtra(DATA_KEY, dataStr)
        }
        (parentFragment as? CustomerCardMedicalHistoryFragment)?.apply {
            // Posts an empty result under this key through the parent fragment, in addition to the
            // onActivityResult call below.
            setFragmentResult("CustomerCardMedicalHistoryFragmentResultKey", bundleOf())
        }
        val parent = parentFragment
        // A null resultCode is sent as 0, the same value a missing button id produces.
        if (parent != null) parent.onActivityResult(MESSAGE_DIALOG_ID, resultCode ?: 0, data)
        else (activity as? BaseActivity)?.onDialogResult(MESSAGE_DIALOG_ID, resultCode ?: 0, data)
    }

    open fun setupButton(
        button: MaterialTextView,
        buttonId: Int?,
        name: String?
    ) {
        button.setOnClickListener {
            animateOutAndSendResult(buttonId, it)
        }
        button.text = name
        // A blank or missing name hides the button, so a dialog opened without buttonRejectName
        // shows only the accept button.
        button.visibility = if (!name.isNullOrBlank()) View.VISIBLE else View.GONE
    }

    private fun animateOutAndSendResult(buttonId: Int?, view: View) {
        animateOut {
            dismissAndSendResult(buttonId)
        }
    }

    private fun dismissAndSendResult(buttonId: Int?) {
        // The dialog is dismissed before the result is sent. Allowing state loss keeps a tap after
        // the state is saved from throwing.
        dismissAllowingStateLoss()
        sendActivityResult(buttonId)
    }

    companion object {

        fun open(
            fragmentManager: FragmentManager?,
            title: String,
            message: String,
            buttonAcceptName: String,
            buttonAcceptId: Int? = null,
            buttonRejectName: String? = null,
            buttonRejectId: Int? = null,
            data: String? = null,
        ): MessageDialog? {
            // When fragmentManager is null, nothing is shown and the function returns null.
            fragmentManager?.let { fm ->
                return MessageDialog().apply {
                    val args = Bundle()

                    args.putString(TITLE_KEY, title)
                    args.putString(MESSAGE_KEY, message)
                    args.putString(BUTTON_ACCEPT_NAME, buttonAcceptName)

                    // Ids are stored only when given, which is why onViewCreated reads a missing
                    // id as 0.
                    buttonAcceptId?.let { args.putInt(BUTTON_ACCEPT_ID_KEY, it) }
                    buttonRejectName?.let { args.putString(BUTTON_REJECT_NAME, it) }
                    buttonRejectId?.let { args.putInt(BUTTON_REJECT_ID_KEY, it) }
                    data?.let { args.putString(DATA_KEY, it) }

                    arguments = args
                    // show is called after the arguments are set, because onViewCreated reads
                    // them.
                    show(fm, "BaseDialogFragment")
                }
            }
            return null
        }

        /**
         * Returns the data string that sendActivityResult copied into the Intent, or null if the
         * Intent is null or carries no data.
         */
        fun extractData(data: Intent?) = data?.getStringExtra(DATA_KEY)

        const val DATA_KEY = "data"

        const val TITLE_KEY = "title"
        const val MESSAGE_KEY = "message"

        const val BUTTON_ACCEPT_NAME = "button_accept_name"
        const val BUTTON_ACCEPT_ID_KEY = "button_accept_id"
        const val BUTTON_REJECT_NAME = "button_reject_name"
        const val BUTTON_REJECT_ID_KEY = "button_reject_id"

        /**
         * This request code goes with every result the dialog sends, so receivers can tell its
         * results apart.
         */
        const val MESSAGE_DIALOG_ID: Int = 5522
    }
}
