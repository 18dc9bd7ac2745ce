// Hand-written view binding for R.layout.activity_medical_history_edit_and_create (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.widget.PassTextInputEditText

/**
 * Gives typed access to the views of the medical history edit-and-create layout: a LinearLayout
 * root, three PassTextInputEditText inputs, an action ImageButton, a submit Button, a message text
 * and two plain views. inflate inflates the layout and hands its root to bind, which casts it and
 * finds each child by id in constructor order. A missing id or a view of another type makes a cast
 * throw inside bind, so the layout and this class must change together.
 */
class ActivityMedicalHistoryEditAndCreateBinding(
    private val rootView: LinearLayout,
    val actionButton: ImageButton,
    val firstInput: PassTextInputEditText,
    val medicalHistoryToolbar: View,
    val messageText: TextView,
    val navBarBumper: View,
    val secondInput: PassTextInputEditText,
    val submitButton: Button,
    val thirdInput: PassTextInputEditText,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * bind casts the given view itself to LinearLayout, so it must be the layout's root and
         * not a parent that contains it.
         */
        @JvmStatic
        fun bind(view: View): ActivityMedicalHistoryEditAndCreateBinding = ActivityMedicalHistoryEditAndCreateBinding(
            view as LinearLayout,
            view.findViewById(R.id.actionButton) as ImageButton,
            view.findViewById(R.id.firstInput) as PassTextInputEditText,
            view.findViewById(R.id.medicalHistoryToolbar) as View,
            view.findViewById(R.id.messageText) as TextView,
            view.findViewById(R.id.navBarBumper) as View,
            view.findViewById(R.id.secondInput) as PassTextInputEditText,
            view.findViewById(R.id.submitButton) as Button,
            view.findViewById(R.id.thirdInput) as PassTextInputEditText,
        )

        /**
         * With a null parent and attachToParent false, the root comes back unattached and the
         * caller must place it, for example with setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMedicalHistoryEditAndCreateBinding = bind(inflater.inflate(R.layout.activity_medical_history_edit_and_create, null, false))
    }
}
