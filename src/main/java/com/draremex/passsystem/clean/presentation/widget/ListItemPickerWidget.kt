/*
 * Opens a RiskFactorSelectionBottomDialog with the given title over the adapter, shows it in the
 * fragment's child fragment manager, and then hands the dialog to the adapter.
 */
package com.draremex.passsystem.clean.presentation.widget

import androidx.fragment.app.Fragment
import com.draremex.passsystem.clean.presentation.ui.forms.RiskFactorSelectionBottomDialog

class ListItemPickerWidget(
    private val context: Fragment,
    private val title: String,
    private val adapter: ListItemPickerRecyclerViewAdapter<*>
) {

    interface ListItemPickerWidgetViewable<T : Enum<T>> {
        val position: Int
        val title: String
        val description: String?
        val type: T
    }

    fun show() {

        // false is passed where the other picker widgets pass their adapter's multiSelect flag.
        var dialog = RiskFactorSelectionBottomDialog.getInstance(title, false, adapter)
        dialog.show(context.childFragmentManager, "RiskFactorSelectionBottomDialog")
        // This must be set before any row is tapped, because the adapter's onClick dismisses this
        // dialog.
        adapter.setAlertDialog(dialog)

    }
}
