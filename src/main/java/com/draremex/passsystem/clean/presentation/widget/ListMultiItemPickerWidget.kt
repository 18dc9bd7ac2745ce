/*
 * Follows the same show flow as ListItemPickerWidget, but builds the dialog with the adapter's own
 * multiSelect flag and uses a ListMultiItemPickerRecyclerViewAdapter.
 */
package com.draremex.passsystem.clean.presentation.widget

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.ListMultiItemPickerRecyclerViewAdapter
import com.draremex.passsystem.clean.presentation.ui.forms.RiskFactorSelectionBottomDialog

class ListMultiItemPickerWidget(
    private val context: Fragment,
    private val title: String,
    private val adapter: ListMultiItemPickerRecyclerViewAdapter<*>
) {
    var onClickListener: DialogInterface.OnClickListener? = null

    fun show() {

        var dialog = RiskFactorSelectionBottomDialog.getInstance(title, adapter.multiSelect, adapter)
        dialog.show(context.childFragmentManager, "RiskFactorSelectionBottomDialog")
        // Handing the dialog over after show lets the adapter reach the dialog that is actually on
        // screen.
        adapter.setAlertDialog(dialog)

    }
}
