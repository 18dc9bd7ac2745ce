/*
 * Lists the Waterlow options of one WaterlowPickerType, taking both the items and their selected
 * state from a DataProvider on every bind and count. A click reads the option stored in the row's
 * tag, reports its position and type to ListMultiItemPickerInteracting, and then either dismisses
 * the dialog given through setAlertDialog in single-select mode or redraws the list in
 * multi-select mode. The dialog must therefore be set before any single-select pick.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class ListWaterlowPickerRecyclerViewAdapter(
    private val context: Context,
    private val dataProvider: DataProvider,
    private val type: WaterlowPickerType,
    private val listMultiItemPickerInteracting: ListMultiItemPickerInteracting,
    val multiSelect: Boolean
) :
    RecyclerView.Adapter<ListWaterlowPickerRecyclerViewAdapter.ListMultiItemPickerViewHolder>(),
    View.OnClickListener {

    /**
     * Set only through setAlertDialog; the picker dismisses it after a single-select pick.
     */
    var dialog: BottomSheetDialogFragment? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListMultiItemPickerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_multiitempicker_picker_item, parent, false)
        return ListMultiItemPickerViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListMultiItemPickerViewHolder, position: Int) {
        val modelAtPosition = dataProvider.getItems(type)[position]
        val score = modelAtPosition
        // Selection is looked up by the option's own type and the adapter index, while a click
        // later reports the option's position field rather than this index.
        val isSelected = dataProvider.isItemAtIndexSelected(score.type, position)
        holder.populate(score, isSelected)
        // The tag carries the option to onClick, which receives only the view.
        holder.view.tag = score
        holder.view.setOnClickListener(this)
    }

    override fun getItemCount(): Int {
        // Counts items for the adapter's own type, read fresh on each call.
        return dataProvider.getItems(type).size
    }

    override fun onClick(view: View) {
        val context = view.context
        if (view.tag != null) {
            val score = view.tag as RiskFactorOptionWaterlow
            listMultiItemPickerInteracting.pickerItemSelected(score.position, score.type)
            if (!multiSelect) {
                dialog!!.dismiss()
            } else {
                // Flips the row at once by inverting its current check mark; the full refresh that
                // follows then rebinds every row from the DataProvider, which decides the state
                // that stays.
                setActive(view, view.findViewById<ImageView>(R.id.checkedImageView).visibility == View.GONE)
                notifyDataSetChanged()
            }
        } else {
            Toast.makeText(context, "Option not found (no tag set)", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setActive(view: View, isActive: Boolean) {
        view.findViewById<ImageView>(R.id.checkedImageView).visibility = if (isActive) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.uncheckedImageView).visibility = if (isActive) View.GONE else View.VISIBLE
        // Selected rows get the medium font and unselected rows the regular one.
        val systemFont = ResourcesCompat.getFont(context, R.font.medium_font)
        val constantWaterFont = ResourcesCompat.getFont(context, R.font.regular_font)
        val textView = view.findViewById<TextView>(R.id.textView)
        textView.typeface = if (isActive) systemFont else constantWaterFont
    }

    @VisibleForTesting
    fun clickItem(index: Int) {
        val score = dataProvider.getItems(type)[index]
        listMultiItemPickerInteracting.pickerItemSelected(score.position, score.type)
        if (!multiSelect) {
            dialog!!.dismiss()
        } else {
            notifyDataSetChanged()
        }
    }

    fun setAlertDialog(dialog: BottomSheetDialogFragment?) {
        this.dialog = dialog
    }

    inner class ListMultiItemPickerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun populate(model: RiskFactorOptionWaterlow, isSelected: Boolean) {
            val textView = view.findViewById<TextView>(R.id.textView)
            textView.text = model.title
            val detailTextView = view.findViewById<TextView>(R.id.detailTextView)
            detailTextView.text = model.description
            // An empty title hides the title view, and a null or empty description hides the
            // detail view.
            if (model.title.isNotEmpty()) {
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
            if (model.description != null) {
                detailTextView.visibility = if (model.description!!.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                detailTextView.visibility = View.GONE
            }
            setActive(view, isSelected)
        }

    }

    interface DataProvider {
        fun getItems(type: WaterlowPickerType): List<RiskFactorOptionWaterlow>
        fun isItemAtIndexSelected(type: WaterlowPickerType, index: Int): Boolean
    }

    interface ListMultiItemPickerInteracting {
        fun pickerItemSelected(itemAtPosition: Int, type: WaterlowPickerType)
    }

}
