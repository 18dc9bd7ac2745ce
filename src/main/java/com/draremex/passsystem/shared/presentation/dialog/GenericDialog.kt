/*
 * Shows a configurable AlertDialog from a DialogFragment. Callers chain setters on an instance
 * from newInstance() and then show it. onCreateDialog builds the dialog from the stored labels,
 * adapter and listeners. Positive and negative clicks go through ButtonClickedListener, which
 * picks a listener, passes the fragment tag and dismisses. Neutral clicks go to the activity
 * and/or a separate listener. Only the title, message, three labels and the activity-as-listener
 * flag are saved and restored across recreation; listeners, adapter and button color live only in
 * fields.
 */
package com.draremex.passsystem.shared.presentation.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ListAdapter
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.draremex.passsystem.clean.duplicates.ui.common.extensions.canNavigateAway

open class GenericDialog : DialogFragment() {
    companion object {
        /**
         * These keys are used only for the saved-instance-state bundle in onSaveInstanceState and
         * onCreate, not for fragment arguments.
         */
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_POSITIVE_BUTTON_LABEL = "positive_button_label"
        private const val ARG_NEGATIVE_BUTTON_LABEL = "negative_button_label"
        private const val ARG_NEUTRAL_BUTTON_LABEL = "neutral_button_label"
        private const val USE_ACTIVITY_AS_LISTENER = "use_activity_as_listener"

        /**
         * Class name, usable as the fragment tag when showing the dialog.
         */
        val TAG = GenericDialog::class.java.name

        @JvmStatic
        fun newInstance(): GenericDialog {
            return GenericDialog()
        }
    }

    var title: String? = null
        private set
    var message: String? = null
        private set
    var positiveButtonLabel: String? = null
        private set
    /**
     * Holds a color resource id, not a resolved color. It is resolved with ContextCompat.getColor
     * when the dialog is shown and is not kept across recreation.
     */
    var positiveButtonColor: Int? = null
        private set
    var negativeButtonLabel: String? = null
        private set
    var neutralButtonLabel: String? = null
        private set
    private var listAdapter: ListAdapter? = null
    private var onItemClickedListener: DialogInterface.OnClickListener? = null
    private var actionListener: ActionButtonListener? = null
    private var neutralButtonListener: NeutralButtonListener? = null
    /**
     * When true and no action listener was set, the host activity receives clicks if it implements
     * ActionButtonListener or NeutralButtonListener.
     */
    private var useActivityAsListener: Boolean = false
    private var onCancelListener: DialogInterface.OnCancelListener? =
        DefaultCancelListener()
    private var onDismissListener: DialogInterface.OnDismissListener? =
        DefaultDismissListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on recreation; on first creation the values given through the chained setters
        // are kept as they are.
        savedInstanceState?.let {
            title = it.getString(ARG_TITLE)
            message = it.getString(ARG_MESSAGE)
            positiveButtonLabel = it.getString(ARG_POSITIVE_BUTTON_LABEL)
            negativeButtonLabel = it.getString(ARG_NEGATIVE_BUTTON_LABEL)
            neutralButtonLabel = it.getString(ARG_NEUTRAL_BUTTON_LABEL)
            useActivityAsListener = it.getBoolean(USE_ACTIVITY_AS_LISTENER, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val buttonClickedListener = ButtonClickedListener()

        // The positive button is always set, even with a null label, while the negative and
        // neutral buttons are added only when their label is non-null.
        builder.setTitle(title)
            .setMessage(message)
            .setOnCancelListener(onCancelListener)
            .setOnDismissListener(onDismissListener)
            .setPositiveButton(positiveButtonLabel, buttonClickedListener)

        negativeButtonLabel?.let {
            builder.setNegativeButton(it, buttonClickedListener)
        }

        neutralButtonLabel?.let {
            builder.setNeutralButton(it, OnNeutralButtonClicked())
        }

        // With an adapter the dialog shows a list; item clicks go to onItemClickedListener, which
        // may be null.
        listAdapter?.let {
            builder.setAdapter(it, onItemClickedListener)
        }

        val dialog = builder.create()

        // Dialog buttons exist only once the dialog is shown, so the positive color is applied in
        // the show listener.
        dialog.setOnShowListener {
            positiveButtonColor?.let {
                val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                button.setTextColor(ContextCompat.getColor(requireContext(), it))
            }
        }

        return dialog
    }

    /**
     * Mirrors the keys read in onCreate; anything not written here is lost when the fragment is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putString(ARG_TITLE, title)
            putString(ARG_MESSAGE, message)
            putString(ARG_POSITIVE_BUTTON_LABEL, positiveButtonLabel)
            putString(ARG_NEGATIVE_BUTTON_LABEL, negativeButtonLabel)
            putString(ARG_NEUTRAL_BUTTON_LABEL, neutralButtonLabel)
            putBoolean(USE_ACTIVITY_AS_LISTENER, useActivityAsListener)
        }
        super.onSaveInstanceState(outState)
    }

    fun setTitle(title: String): GenericDialog {
        this.title = title
        return this
    }

    fun setMessage(message: String): GenericDialog {
        this.message = message
        return this
    }

    fun setListAdapter(
        listAdapter: ListAdapter,
        onItemClickedListener: DialogInterface.OnClickListener?
    ): GenericDialog {
        this.listAdapter = listAdapter
        this.onItemClickedListener = onItemClickedListener
        return this
    }

    /**
     * Replaces any listener set earlier through setOkListener or the two-lambda setListener, since
     * all three write the same field.
     */
    fun setListener(listener: ActionButtonListener?): GenericDialog {
        this.actionListener = listener
        return this
    }

    fun setNeutralButtonListener(neutralButtonListener: NeutralButtonListener?): GenericDialog {
        this.neutralButtonListener = neutralButtonListener
        return this
    }

    fun setPositiveButtonLabel(label: String): GenericDialog {
        positiveButtonLabel = label
        return this
    }

    fun setPositiveButtonColor(@ColorRes color: Int): GenericDialog {
        positiveButtonColor = color
        return this
    }

    fun setNeutralButtonLabel(label: String): GenericDialog {
        neutralButtonLabel = label
        return this
    }

    fun setNegativeButtonLabel(label: String): GenericDialog {
        negativeButtonLabel = label
        return this
    }

    fun useActivityAsListener(useActivityAsListener: Boolean): GenericDialog {
        this.useActivityAsListener = useActivityAsListener
        return this
    }

    fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener?): GenericDialog {
        this.onCancelListener = onCancelListener
        return this
    }

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): GenericDialog {
        this.onDismissListener = onDismissListener
        return this
    }

    /**
     * Negative clicks are ignored by this listener; the dialog is still dismissed by
     * ButtonClickedListener.
     */
    fun setOkListener(lambda: (tag: String?) -> Unit): GenericDialog {
        this.actionListener = object : ActionButtonListener {
            override fun onPositiveButtonClicked(tag: String?) {
                lambda(tag)
            }

            override fun onNegativeButtonClicked(tag: String?) {
            }
        }

        return this
    }

    fun setListener(
        positiveListener: (tag: String?) -> Unit,
        negativeListener: (tag: String?) -> Unit
    ): GenericDialog {
        this.actionListener = object : ActionButtonListener {
            override fun onPositiveButtonClicked(tag: String?) {
                positiveListener(tag)
            }

            override fun onNegativeButtonClicked(tag: String?) {
                negativeListener(tag)
            }
        }

        return this
    }

    /**
     * Resolution order: a listener set on the instance wins. Otherwise the activity is used, but
     * only if useActivityAsListener is true and it implements ActionButtonListener. If neither
     * applies, the result is null and clicks only dismiss.
     */
    fun getListener(): ActionButtonListener? {
        // First try to get it from the setter
        var listener = this.actionListener

        // If no listener is set, check if we should use the activity as listener
        if (listener == null && this.useActivityAsListener) {
            // Only cast to ActionButtonListener if the activity is of the correct type
            listener = activity as? ActionButtonListener
        }

        return listener
    }

    interface ActionButtonListener {
        fun onPositiveButtonClicked(tag: String?)
        fun onNegativeButtonClicked(tag: String?)
    }

    interface NeutralButtonListener {
        fun onNeutralButtonClicked(tag: String?)
    }

    inner class ButtonClickedListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            // When canNavigateAway() returns false, the click neither notifies a listener nor
            // dismisses.
            if (this@GenericDialog.canNavigateAway()) {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // tag is the fragment tag given at show time, so one listener can tell
                        // several dialogs apart.
                        getListener()?.onPositiveButtonClicked(tag)
                        dismiss()
                    }
                    else -> {
                        getListener()?.onNegativeButtonClicked(tag)
                        dismiss()
                    }
                }
            }
        }
    }

    inner class OnNeutralButtonClicked : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            if (this@GenericDialog.canNavigateAway()) {
                // The activity and neutralButtonListener are both notified when both are present.
                // Unlike ButtonClickedListener, the instance listener does not take precedence,
                // and dismiss() is not called here.
                if (useActivityAsListener && activity is NeutralButtonListener) {
                    val listener = activity as NeutralButtonListener
                    listener.onNeutralButtonClicked(tag)
                }

                neutralButtonListener?.onNeutralButtonClicked(tag)
            }
        }
    }

    inner class DefaultDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialogInterface: DialogInterface) {
            this@GenericDialog.onCancel(dialogInterface)
        }
    }

    inner class DefaultCancelListener : DialogInterface.OnCancelListener {
        override fun onCancel(dialogInterface: DialogInterface) {
            this@GenericDialog.onDismiss(dialogInterface)
        }
    }
}
