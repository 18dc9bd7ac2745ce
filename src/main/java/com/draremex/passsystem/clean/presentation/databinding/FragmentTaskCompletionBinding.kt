// Hand-written view binding for R.layout.fragment_task_completion (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.presentation.widget.TaskCompletionFabButton
import com.draremex.passsystem.clean.presentation.widget.ValidatableSignature

/**
 * Resolves the task completion screen's twenty-seven views in property initializers: the completed
 * spinner, yes and no texts and icons, notes and witness name fields, signature parts, photo
 * container, toolbar and progress. The private constructor is reached only through bind, and
 * inflate calls bind, so every lookup and cast runs while the binding is built. A missing id or
 * wrong widget type throws there, before any caller touches a view.
 */
class FragmentTaskCompletionBinding private constructor(private val rootView: View) : ViewBinding {

    /**
     * Typed as Spinner so callers can read and set the selection without a cast.
     */
    val taskCompletedSpinner: Spinner = rootView.findViewById(R.id.taskCompletedSpinner) as Spinner
    val yesTickImage: ImageView = rootView.findViewById(R.id.yesTickImage) as ImageView
    val witnessNameEditText: EditText = rootView.findViewById(R.id.witnessNameEditText) as EditText
    /**
     * This cast succeeds only if the layout declares TaskCompletionFabButton or a subclass at this
     * id.
     */
    val taskCompletionFabButton: TaskCompletionFabButton = rootView.findViewById(R.id.taskCompletionFabButton) as TaskCompletionFabButton
    val taskCompletedNotesFieldEditText: EditText = rootView.findViewById(R.id.taskCompletedNotesFieldEditText) as EditText
    val noExclamationImage: ImageView = rootView.findViewById(R.id.noExclamationImage) as ImageView
    val taskCompletionDismissButton: ImageView = rootView.findViewById(R.id.taskCompletionDismissButton) as ImageView
    val careNoteText: TextView = rootView.findViewById(R.id.careNoteText) as TextView
    val yesCompletedTaskText: TextView = rootView.findViewById(R.id.yesCompletedTaskText) as TextView
    val taskCompletionToolBar: View = rootView.findViewById(R.id.taskCompletionToolBar) as View
    val signButton: View = rootView.findViewById(R.id.signButton) as View
    val reasonLabel: View = rootView.findViewById(R.id.reasonLabel) as View
    val noCompletedTaskText: TextView = rootView.findViewById(R.id.noCompletedTaskText) as TextView
    /**
     * edit_signature_button and the other snake_case properties keep the id names unchanged, so
     * they must be renamed together with the ids.
     */
    val edit_signature_button: View = rootView.findViewById(R.id.edit_signature_button) as View
    val witnessSignatureHeader: View = rootView.findViewById(R.id.witnessSignatureHeader) as View
    val witnessNameField: View = rootView.findViewById(R.id.witnessNameField) as View
    val warningImage: View = rootView.findViewById(R.id.warningImage) as View
    /**
     * Held as a plain View, so a caller that needs container methods must cast it itself.
     */
    val three_little_photos_widget_container: View = rootView.findViewById(R.id.three_little_photos_widget_container) as View
    val task_completion_bottom_section: View = rootView.findViewById(R.id.task_completion_bottom_section) as View
    /**
     * Kept as a ProgressBar, unlike the other progress and marker views here, so its progress
     * methods are reachable directly.
     */
    val taskCompletionProgress: ProgressBar = rootView.findViewById(R.id.taskCompletionProgress) as ProgressBar
    val taskCompletedReasonText: View = rootView.findViewById(R.id.taskCompletedReasonText) as View
    val taskCompletedImagesLayout: View = rootView.findViewById(R.id.taskCompletedImagesLayout) as View
    val taskCompletedDividerThree: View = rootView.findViewById(R.id.taskCompletedDividerThree) as View
    val taskCompletedDividerFour: View = rootView.findViewById(R.id.taskCompletedDividerFour) as View
    val signatureWarningMessage: View = rootView.findViewById(R.id.signatureWarningMessage) as View
    val signatureContainer: View = rootView.findViewById(R.id.signatureContainer) as View
    /**
     * The signature id must hold a ValidatableSignature or a subclass, otherwise this last
     * initializer throws and bind fails.
     */
    val signature: ValidatableSignature = rootView.findViewById(R.id.signature) as ValidatableSignature

    /**
     * Returns the view bind received, which is the parent when inflate ran with attachToParent
     * true.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentTaskCompletionBinding = FragmentTaskCompletionBinding(view)

        /**
         * With attachToParent true, inflate returns the parent, so all twenty-seven lookups run
         * over the parent's subtree.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTaskCompletionBinding =
            bind(inflater.inflate(R.layout.fragment_task_completion, parent, attachToParent))
    }
}
