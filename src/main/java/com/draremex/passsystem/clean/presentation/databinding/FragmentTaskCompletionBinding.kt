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

class FragmentTaskCompletionBinding private constructor(private val rootView: View) : ViewBinding {

    val taskCompletedSpinner: Spinner = rootView.findViewById(R.id.taskCompletedSpinner)
    val yesTickImage: ImageView = rootView.findViewById(R.id.yesTickImage)
    val witnessNameEditText: EditText = rootView.findViewById(R.id.witnessNameEditText)
    val taskCompletionFabButton: TaskCompletionFabButton = rootView.findViewById(R.id.taskCompletionFabButton)
    val taskCompletedNotesFieldEditText: EditText = rootView.findViewById(R.id.taskCompletedNotesFieldEditText)
    val noExclamationImage: ImageView = rootView.findViewById(R.id.noExclamationImage)
    val taskCompletionDismissButton: ImageView = rootView.findViewById(R.id.taskCompletionDismissButton)
    val careNoteText: TextView = rootView.findViewById(R.id.careNoteText)
    val yesCompletedTaskText: TextView = rootView.findViewById(R.id.yesCompletedTaskText)
    val taskCompletionToolBar: View = rootView.findViewById(R.id.taskCompletionToolBar)
    val signButton: View = rootView.findViewById(R.id.signButton)
    val reasonLabel: View = rootView.findViewById(R.id.reasonLabel)
    val noCompletedTaskText: TextView = rootView.findViewById(R.id.noCompletedTaskText)
    val edit_signature_button: View = rootView.findViewById(R.id.edit_signature_button)
    val witnessSignatureHeader: View = rootView.findViewById(R.id.witnessSignatureHeader)
    val witnessNameField: View = rootView.findViewById(R.id.witnessNameField)
    val warningImage: View = rootView.findViewById(R.id.warningImage)
    val three_little_photos_widget_container: View = rootView.findViewById(R.id.three_little_photos_widget_container)
    val task_completion_bottom_section: View = rootView.findViewById(R.id.task_completion_bottom_section)
    val taskCompletionProgress: ProgressBar = rootView.findViewById(R.id.taskCompletionProgress)
    val taskCompletedReasonText: View = rootView.findViewById(R.id.taskCompletedReasonText)
    val taskCompletedImagesLayout: View = rootView.findViewById(R.id.taskCompletedImagesLayout)
    val taskCompletedDividerThree: View = rootView.findViewById(R.id.taskCompletedDividerThree)
    val taskCompletedDividerFour: View = rootView.findViewById(R.id.taskCompletedDividerFour)
    val signatureWarningMessage: View = rootView.findViewById(R.id.signatureWarningMessage)
    val signatureContainer: View = rootView.findViewById(R.id.signatureContainer)
    val signature: ValidatableSignature = rootView.findViewById(R.id.signature)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentTaskCompletionBinding = FragmentTaskCompletionBinding(view)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTaskCompletionBinding =
            bind(inflater.inflate(R.layout.fragment_task_completion, parent, attachToParent))
    }
}
