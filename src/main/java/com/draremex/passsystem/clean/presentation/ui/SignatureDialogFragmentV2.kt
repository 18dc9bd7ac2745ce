/*
 * Shows a non-cancelable, full-width dialog where the user draws a signature, and reports the
 * result through OnSignatureChangedListener. Callers build it with newInstance, register a
 * listener with the setter, then show it. Accept sends the drawing as a base64 string and closes,
 * Clear sends null and keeps the dialog open, and Cancel closes without any callback. Screen
 * orientation stays locked from attach to detach.
 */
package com.draremex.passsystem.clean.presentation.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.duplicates.staged.utils.BitmapHelper
import com.draremex.passsystem.clean.duplicates.staged.utils.GenericHelpers
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget

/**
 * 签名对话框，允许用户输入新签名。<br></br>
 * <br></br>
 * 使用方式如下：
 * 1. 调用预留的newInstance静态方法传入当前签名作为参数；
 * 2. 设置 setOnSignatureChangedListener 回调，确认修改时接收新签名。
 */
class SignatureDialogFragmentV2 : DialogFragment() {
    /**
     * Assigned in onCreateDialog from the inflated layout; the tap handlers reach it through safe
     * calls.
     */
    private var mSignatureWidget: SignatureWidget? = null
    /**
     * Set only through setOnSignatureChangedListener; while it is null, every outcome is dropped
     * silently.
     */
    private var mOnSignatureChangedListener: OnSignatureChangedListener? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Paired with the unlock in onDetach, so the lock lasts exactly as long as the fragment is
        // attached.
        GenericHelpers.lockOrientation(activity, true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog built by super is discarded; a plain Dialog is built below and returned
        // instead.
        super.onCreateDialog(savedInstanceState)
        // Back presses and outside taps cannot dismiss it, so the three buttons are the only way
        // to leave.
        isCancelable = false

        // Inflated with no parent because the view becomes the dialog's content view below.
        val rootView = activity?.layoutInflater?.inflate(R.layout.dialogfragment_signature, null)

        mSignatureWidget = rootView?.findViewById<View>(R.id.signature) as SignatureWidget

        val tvActionAccept = rootView!!.findViewById<TextView>(R.id.tv_action_accept)
        tvActionAccept.setOnClickListener { acceptTapped() }

        val tvActionCancel = rootView.findViewById<TextView>(R.id.tv_action_cancel)
        tvActionCancel.setOnClickListener { cancelTapped() }

        val tvActionClear = rootView.findViewById<TextView>(R.id.tv_action_clear)
        tvActionClear.setOnClickListener { clearTapped() }

        val dialog = Dialog(requireContext())
        dialog.setContentView(rootView)
        // The transparent window background lets the layout draw its own background, and the next
        // line makes the width fill the screen while the height wraps the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        return dialog
    }

    private fun cancelTapped() {
        AppLogger.userFlow(SignatureDialogFragmentV2::class.java
            , "CLICK 'Cancel'"
        )

        dismiss()
    }

    private fun clearTapped() {
        AppLogger.userFlow(SignatureDialogFragmentV2::class.java
            , "CLICK 'Clear'"
        )

        // Clearing keeps the dialog open and reports null, unlike Accept, which always reports a
        // non-null string.
        mSignatureWidget?.clearSignature()

        mOnSignatureChangedListener?.onSignatureChanged(null)
    }

    private fun acceptTapped() {
        AppLogger.userFlow(SignatureDialogFragmentV2::class.java
            , "CLICK 'Accept'"
        )

        val  signature  = mSignatureWidget?.getSignature()

        // A bitmap from the widget becomes a base64 string; a null from getSignature yields an
        // empty string rather than null.
        val  newSignature  = if (signature != null)
            BitmapHelper.encodeTobase64(signature)
        else
            ""

        // The listener is called before dismiss, so it receives the value while the dialog is
        // still showing.
        mOnSignatureChangedListener?.onSignatureChanged(newSignature)

        AppLogger.appFlow(SignatureDialogFragmentV2::class.java
            , "Finish with: newSignature $newSignature"
        )

        dismiss()
    }

    fun setOnSignatureChangedListener(listener: OnSignatureChangedListener?) {
        mOnSignatureChangedListener = listener
    }

    override fun onDetach() {
        super.onDetach()

        GenericHelpers.lockOrientation(activity, false)
    }

    interface OnSignatureChangedListener {
        fun onSignatureChanged(newSignature: String?)
    }

    companion object {
        const val TAG: String  = "SignatureDialogFragmentV2"


        private const val ARGUMENT_KEY_DEFAULT_SIGNATURE : String  = "ARGUMENT_KEY_DEFAULT_SIGNATURE"

        /**
         * Stores the given signature in the arguments bundle under ARGUMENT_KEY_DEFAULT_SIGNATURE;
         * a null signature is stored as a null string.
         */
        fun newInstance(defaultSignature: String?): SignatureDialogFragmentV2 {
            val  dialog  = SignatureDialogFragmentV2()

            val bundle = Bundle()
            bundle.putString(ARGUMENT_KEY_DEFAULT_SIGNATURE, defaultSignature)

            dialog.arguments = bundle

            return dialog
        }
    }
}
