/*
 * Shows a caller-supplied RecyclerView adapter under a title in a bottom sheet, with a done button
 * only in multiple-choice mode. getInstance is the entry point: it sets the adapter field directly
 * and puts the title and the multiple-choice flag in the arguments Bundle, which onViewCreated
 * reads back. Once the view is built, a show listener calls expandBottomSheet, which opens the
 * sheet fully and pushes it back to expanded whenever a drag begins.
 */
package com.draremex.passsystem.clean.presentation.ui.forms

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RiskFactorSelectionBottomDialog<T : RecyclerView.ViewHolder> : BottomSheetDialogFragment() {

    /**
     * Held only in memory and not in the arguments, so a fragment that the framework rebuilds from
     * its arguments has this field uninitialised.
     */
    lateinit var adapter: RecyclerView.Adapter<T>

    override fun getTheme(): Int {
        return R.style.RiskFactorsTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.risk_factor_bottomsheet_picker_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an adapter there is nothing to list, so the sheet closes itself instead of
        // throwing on the lateinit read.
        if (!::adapter.isInitialized) {
            dismiss()
            return
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.listView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        val button = view.findViewById<PurpleRoundedButtonWithShadow>(R.id.doneButton)
        button.setOnClickListener { dismiss() }
        val arguments = arguments
        // Missing arguments count as single choice, which hides the done button.
        button.visibility = if (arguments != null && arguments.getBoolean(MULTIPLE_CHOICE_EXTRA)) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
        view.findViewById<TextView>(R.id.titleTextView).text = arguments?.getString(TITLE_EXTRA)
        setDialogExpanded()
    }

    private fun setDialogExpanded() {
        val dialog = dialog
        if (dialog != null) {
            // The expand step is deferred until the dialog is actually shown.
            dialog.setOnShowListener { dialog: DialogInterface -> expandBottomSheet(dialog) }
        }
    }

    companion object {
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val MULTIPLE_CHOICE_EXTRA = "MULTIPLE_CHOICE_EXTRA"

        /**
         * A null title is stored as null and later shows as empty text.
         */
        fun <T : RecyclerView.ViewHolder> getInstance(
            title: String?,
            isMultipleChoice: Boolean,
            adapter: RecyclerView.Adapter<T>
        ): RiskFactorSelectionBottomDialog<T> {
            val riskFactorSelectionBottomDialog = RiskFactorSelectionBottomDialog<T>()
            riskFactorSelectionBottomDialog.adapter = adapter
            val args = Bundle()
            args.putString(TITLE_EXTRA, title)
            args.putBoolean(MULTIPLE_CHOICE_EXTRA, isMultipleChoice)
            riskFactorSelectionBottomDialog.arguments = args
            return riskFactorSelectionBottomDialog
        }

        @JvmStatic fun expandBottomSheet(di: DialogInterface) {
            val bottomSheetDialog = di as BottomSheetDialog
            // Looks up the Material bottom sheet container by its library id; the !! throws if the
            // dialog has no such view.
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Keep the sheet expanded when the user starts dragging it
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }
}
