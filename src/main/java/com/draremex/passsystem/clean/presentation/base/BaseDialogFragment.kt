/*
 * Base for full-screen dialogs with no title bar and a transparent window, where each subclass
 * supplies its layout plus a background view and a card view. The entrance and exit animations
 * come from an animator resolved through Koin, and all three animation calls go to it. On every
 * resume, setupAnim runs first and animateIn runs only from its callback. close plays the exit
 * animation and dismisses the dialog only when that animation reports it has finished.
 */
package com.draremex.passsystem.clean.presentation.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import org.koin.android.ext.android.inject

abstract class BaseDialogFragment : DialogFragment() {

    interface BaseDialogFragmentAnimator {
        fun setupAnim(baseDialogFragment: BaseDialogFragment, onSetupFinished: () -> Unit)
        fun animateIn(baseDialogFragment: BaseDialogFragment)
        fun animateOut(baseDialogFragment: BaseDialogFragment, onFinished: () -> Unit)
    }

    private val baseDialogFragmentAnimator: BaseDialogFragmentAnimator by inject()
    abstract val background: View?
    abstract val dialogCard: View?

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A window feature must be requested before content is set, so this runs ahead of
        // createView.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return createView(inflater, container)
    }

    fun animateOut(onFinished: () -> Unit) = baseDialogFragmentAnimator.animateOut(this, onFinished)
    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View?

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the dialog replays the entrance.
        setupAnim { animateIn() }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        // With a dim of 0 the system shade goes away, leaving the background view as the only
        // backdrop.
        layoutParams?.dimAmount = 0f
        window?.attributes = layoutParams
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setupAnim(onSetupFinished: () -> Unit) =
        baseDialogFragmentAnimator.setupAnim(this, onSetupFinished)

    fun animateIn() = baseDialogFragmentAnimator.animateIn(this)

    fun close(onClose: () -> Unit = {}) {
        animateOut {
            // Dismissal can fire late from an animation callback, possibly after the state is
            // saved, so state loss is allowed.
            dismissAllowingStateLoss()
            onClose()
        }
    }

    /**
     * Unlike the default show, this commits with state loss allowed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    data class Button(val label: String, val id: String)

    companion object {
        const val TAG: String = "BaseDialogFragment"
    }
}
