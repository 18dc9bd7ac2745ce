/*
 * Adapts one option category (type) of RiskFactorOption rows for a bottom-sheet picker. A
 * DataProvider supplies the rows and their selected state, and both are read fresh on every count
 * and bind. Each row's root view carries its option as a tag so that the shared click handler can
 * recover it. A click goes to a ListMultiItemPickerInteracting callback. In multi-select mode the
 * list is then rebound; otherwise the dialog set through setAlertDialog is dismissed, so that
 * dialog must be set before the first single-select click.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.riskfactor.RiskFactorOption
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ListMultiItemPickerBinding
import com.draremex.passsystem.R

open class ListMultiItemPickerRecyclerViewAdapter<T : Enum<T>>(
    private val context: Context,
    private val dataProvider: DataProvider<T>,
    private val type: T,
    private val listMultiItemPickerInteracting: ListMultiItemPickerInteracting<T>,
    val multiSelect: Boolean,
) : RecyclerView.Adapter<ListMultiItemPickerRecyclerViewAdapter<T>.ListMultiItemPickerViewHolder>(),
    View.OnClickListener {

    /**
     * Bottom sheet that is closed after a single-select pick; it can only be written through
     * setAlertDialog.
     */
    var dialog: BottomSheetDialogFragment? = null
        private set

    override fun getItemCount(): Int {
        return dataProvider.getItems(type).size
    }

    /**
     * Reads the option from the tag set in onBindViewHolder, and the position and type passed on
     * are the option's own rather than the adapter's. If the tag is null, nothing is forwarded and
     * a short toast is shown instead.
     */
    override fun onClick(view: View) {
        val context = view.context
        val riskFactorOption = (view.tag as RiskFactorOption<T>?)
        riskFactorOption?.apply {
            listMultiItemPickerInteracting.pickerItemSelected(
                itemAtPosition = this.position,
                type = this.type,
                view = view,
                multiSelect = multiSelect
            )

            // Multi-select keeps the sheet open and rebinds every row, so each icon and title font
            // shows the provider's updated state.
            if (multiSelect) {
                notifyDataSetChanged()
            } else {
                dialog!!.dismiss()
            }
        } ?: Toast.makeText(context, "Option not found (no tag set)", Toast.LENGTH_SHORT).show()

    }

    fun setAlertDialog(dialog: BottomSheetDialogFragment?) {
        this.dialog = dialog
    }

    override fun onBindViewHolder(holder: ListMultiItemPickerViewHolder, position: Int) {
        val data = dataProvider.getItems(type)[position]
        // Selection is looked up by the option's type and this adapter position, so the provider's
        // indexes must match the order of getItems.
        val isActive = dataProvider.isItemAtIndexSelected(data.type, position)
        holder.populate(data, isActive)
        // Stores the option on the row so that onClick can recover it without a position lookup.
        holder.binding.root.tag = data
        holder.binding.root.setOnClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListMultiItemPickerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_multi_item_picker, parent, false)
        // Binds the item layout by hand and reports the first required child view that is missing
        var missingId = R.id.selected_icon
        val selectedIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.selected_icon)
        if (selectedIcon != null) {
            missingId = R.id.unselected_icon_view
            val unselectedIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.unselected_icon_view)
            if (unselectedIcon != null) {
                missingId = R.id.view_list_multi_item_picker_recycler_view
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.view_list_multi_item_picker_recycler_view) != null) {
                    missingId = 2131363493
                    val description = ViewBindings.findChildViewById<TextView>(view, 2131363493)
                    if (description != null) {
                        missingId = 2131363494
                        val title = ViewBindings.findChildViewById<TextView>(view, 2131363494)
                        if (title != null) {
                            return ListMultiItemPickerViewHolder(
                                ListMultiItemPickerBinding(
                                    view as ConstraintLayout,
                                    selectedIcon,
                                    unselectedIcon,
                                    description,
                                    title
                                )
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class ListMultiItemPickerViewHolder(
        val binding: ListMultiItemPickerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A selected row shows the selected icon and a montserrat_semi_bold title, and an
         * unselected row shows the other icon and a montserrat_light title.
         */
        private fun setActive(isActive: Boolean) = binding.apply {
            selectedIcon.isVisible = isActive
            unselectedIcon.isVisible = !isActive

            val light = ResourcesCompat.getFont(context, R.font.montserrat_semi_bold)
            val normal = ResourcesCompat.getFont(context, R.font.montserrat_light)
            title.typeface = if (isActive) light else normal
        }

        fun populate(model: RiskFactorOption<*>, isSelected: Boolean) {
            binding.title.text = model.title
            val description = model.description
            val descriptionView = binding.description

            descriptionView.text = description
            // An empty title hides the title view, and the description view shows only when the
            // description has non-whitespace text, so a null, empty or blank description is
            // hidden.
            binding.title.isVisible = model.title.isNotEmpty()
            descriptionView.isVisible = description.isNullOrBlank()?.not() ?: false

            setActive(isSelected)
        }
    }

    /**
     * Receives each pick with the option's position and type, the tapped row view and whether the
     * picker is multi-select.
     */
    interface ListMultiItemPickerInteracting<T : Enum<T>> {
        fun pickerItemSelected(
            itemAtPosition: Int,
            type: T,
            view: View?,
            multiSelect: Boolean,
        )
    }

    /**
     * Supplies the options for each type and their selected state; both are queried again on every
     * bind, so the answers must reflect the current selection.
     */
    interface DataProvider<T : Enum<T>> {
        fun isItemAtIndexSelected(type: T, index: Int): Boolean

        fun getItems(type: T): List<RiskFactorOption<T>>
    }
}
