/*
 * Shows a fixed list of enum-typed picker entries as rows of the constraint_text layout and turns
 * a tap on a row into a selection callback. On each bind, the adapter asks the
 * ListItemPickerInteracting whether that position and type is selected, fills in the texts and
 * icons, stores the entry itself as the row's tag and registers itself as the row's click
 * listener. onClick reads the tag back, reports the entry's position and type, then dismisses the
 * dialog, so setAlertDialog must be called before any row is tapped. Row views are checked when a
 * holder is created, and a missing id fails at once.
 */
package com.draremex.passsystem.clean.presentation.widget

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
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ConstraintTextBinding

class ListItemPickerRecyclerViewAdapter<T : Enum<T>>(
    private val context: Context,
    private val model: List<ListItemPickerWidget.ListItemPickerWidgetViewable<T>>,
    private val listItemPickerInteracting: ListItemPickerInteracting<T>
) : RecyclerView.Adapter<ListItemPickerRecyclerViewAdapter<T>.ListItemPickerViewHolder>(), View.OnClickListener {

    interface ListItemPickerInteracting<T> {
        fun isPickerItemSelected(
            position: Int,
            type: T
        ): Boolean

        fun pickerItemSelected(
            itemAtPosition: Int,
            type: T
        )
    }

    inner class ListItemPickerViewHolder(val binding: ConstraintTextBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {

        /**
         * Exactly one of the two icons is visible at a time, and the second_text typeface switches
         * to medium when the row is active; both fonts are loaded on every call.
         */
        private fun setActive(view: View, isActive: Boolean) {
            view.findViewById<ImageView>(R.id.active_icon).visibility =
                if (isActive) View.VISIBLE else View.GONE
            view.findViewById<ImageView>(R.id.unselected_icon).visibility =
                if (isActive) View.GONE else View.VISIBLE
            val medium = ResourcesCompat.getFont(context, R.font.satoshi_medium)
            val regular = ResourcesCompat.getFont(context, R.font.satoshi_regular)

            view.findViewById<TextView>(R.id.second_text).typeface =
                if (isActive) medium else regular
        }

        /**
         * second_text shows the title and first_text shows the description, and each is hidden
         * when empty. A null description also hides first_text, so title "A" with description null
         * shows only the title row.
         */
        fun populate(model: ListItemPickerWidget.ListItemPickerWidgetViewable<*>, isSelected: Boolean) {
            binding.secondText.text = model.title
            binding.firstText.text = model.description
            binding.secondText.visibility = if (model.title.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.firstText.visibility = if (model.description.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setActive(binding.rootLayout, isSelected)
        }
    }

    /**
     * Reading this before setAlertDialog throws UninitializedPropertyAccessException; the picker
     * widgets set it right after showing the dialog.
     */
    internal lateinit var dialog: BottomSheetDialogFragment

    override fun getItemCount(): Int {
        return model.size
    }

    /**
     * The position reported comes from the entry's own position field, not from the row's adapter
     * position.
     */
    override fun onClick(view: View) {
        val context = view.context
        view.tag?.let {
            // The tag is always the entry that onBindViewHolder stored, so this cast matches that
            // entry's type.
            val useTag = it as ListItemPickerWidget.ListItemPickerWidgetViewable<T>
            val position = useTag.position
            val type = useTag.type
            listItemPickerInteracting.pickerItemSelected(position, type)
            dialog.dismiss()
        } ?: Toast.makeText(context, "Option not found (no tag set)", Toast.LENGTH_SHORT).show()
    }

    fun setAlertDialog(dialog: BottomSheetDialogFragment) {
        this.dialog = dialog
    }

    /**
     * The tag and listener are set again on every bind, so a recycled row always carries the entry
     * for its current position.
     */
    override fun onBindViewHolder(holder: ListItemPickerViewHolder, position: Int) {

        val model = model[position]

        // Selection is asked for at bind time, so a change in selection appears only after the row
        // is bound again.
        val isSelected =
            listItemPickerInteracting.isPickerItemSelected(position, model.type)
        holder.populate(model, isSelected)
        holder.binding.rootLayout.tag = model
        holder.binding.rootLayout.setOnClickListener(this)
    }

    /**
     * The three views after first_text are only checked for presence and are not kept in the
     * binding; setActive finds the icons by id each time instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemPickerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.constraint_text, parent, false)
        // Bind the child views, reporting the first one that is missing
        var missingId = R.id.first_text
        val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.first_text)
        if (firstText != null) {
            missingId = R.id.active_icon
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.active_icon) != null) {
                missingId = R.id.unselected_icon
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.unselected_icon) != null) {
                    missingId = R.id.selection_icons
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.selection_icons) != null) {
                        missingId = R.id.second_text
                        val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.second_text)
                        if (secondText != null) {
                            val binding = ConstraintTextBinding(view as ConstraintLayout, firstText, secondText)
                            return ListItemPickerViewHolder(binding)
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null; missingId then holds the id that
        // failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
