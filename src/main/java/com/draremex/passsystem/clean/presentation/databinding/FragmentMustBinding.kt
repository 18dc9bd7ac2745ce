// Hand-written view binding for R.layout.fragment_must (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.clean.presentation.widget.TaskCompletionFabButton
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Holds the views of the fragment_must layout, from the admission and previous weight, height and
 * BMI texts to the weight inputs, ill switch, toolbar, submit button, progress bar and locking
 * banner, all passed in already typed. No lookup happens here, so the class cannot throw for a
 * missing id. Whoever builds it decides which views it holds, and a mismatched view passed in goes
 * unnoticed until it is used.
 */
class FragmentMustBinding(
    private val rootView: LinearLayout,
    val admissionBmiTextView: TextView,
    val admissionHeightTextView: TextView,
    val admissionWeightTextView: TextView,
    val weightEditText: TextInputEditText,
    val weightInputLayout: TextInputLayout,
    val weightLossEditText: TextInputEditText,
    val weightLossInputLayout: TextInputLayout,
    val fillOutTextView: TextView,
    val managementGuidelines: FrameLayout,
    val titleTextView: TextView,
    val navBarBumper: View,
    val previousBmiTextView: TextView,
    val previousWeightTextView: TextView,
    val illSwitch: SwitchCompat,
    val backButton: ImageButton,
    val submitButton: TaskCompletionFabButton,
    val toolbar: Toolbar,
    val taskCompletionToolBarWrapper: LinearLayout,
    val progressBar: ProgressBar,
    val txtBanner: VisitLockingBanner,
    val weightLossLabel: TextView,
    val weightLabel: TextView,
) : ViewBinding {

    /**
     * The LinearLayout return type lets callers treat the root as a LinearLayout without a cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
