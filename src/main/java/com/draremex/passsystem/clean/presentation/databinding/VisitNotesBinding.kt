// Hand-written view binding for R.layout.activity_visit_notes (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.clean.presentation.widget.DefaultToolBar
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow
import com.draremex.passsystem.clean.presentation.widget.StatusBanner
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Holds the views of the activity_visit_notes screen: a DefaultToolBar, a TextInputLayout with its
 * TextInputEditText for the notes, a confirm button of type PurpleRoundedButtonWithShadow, and two
 * banners, a VisitLockingBanner and a StatusBanner. It only stores references; it neither looks up
 * nor inflates anything.
 */
class VisitNotesBinding(
    private val rootView: ConstraintLayout,
    val btnConfirm: PurpleRoundedButtonWithShadow,
    val toolBar: DefaultToolBar,
    val etNotes: TextInputEditText,
    val tilNotes: TextInputLayout,
    val txtBanner: VisitLockingBanner,
    val statusBanner: StatusBanner,
) : ViewBinding {

    /**
     * Returns the ConstraintLayout root that holds all six views.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
