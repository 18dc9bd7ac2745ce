/*
 * Shows one label-and-button row per bowel assessment category, and each button summarises the
 * options currently selected for that category in BowelAssessmentViewModel. Tapping the button
 * opens a ListMultiItemPickerWidget whose ListMultiItemPickerRecyclerViewAdapter uses the same
 * view model as its DataProvider. The picker's callback writes each pick back through
 * clearRiskFactorSelection and toggleRiskFactorSelection. Whether a category allows several
 * options comes from canSelectMultipleOptions, and the summary text is built each time a row
 * binds.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.ListMultiItemPickerRecyclerViewAdapter
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.riskfactor.RiskFactorItem
import com.draremex.passsystem.clean.presentation.widget.ListMultiItemPickerWidget
import app.ui.binding.ButtonLabelBinding
import com.draremex.passsystem.R

/**
 * The fragment passed as context supplies resources, requireContext for colours and fonts, and the
 * host for the picker widget; requireContext needs the fragment to be attached.
 */
class BowelAssessmentRecyclerViewAdapter(
    private val context: Fragment,
    private val items: List<RiskFactorItem<BowelPickerType>>,
    private val viewModel: BowelAssessmentViewModel,
) : RecyclerView.Adapter<BowelAssessmentRecyclerViewAdapter.BowelAssessmentViewHolder>() {

    inner class BowelAssessmentViewHolder(
        val binding: ButtonLabelBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun populateWithData(riskFactorItem: RiskFactorItem<BowelPickerType>) {
            binding.label.text = riskFactorItem.title

            val listItems = viewModel.getSelectedOptionsForType(riskFactorItem.type)

            // Joins the selected titles with a comma and a line break after all but the last. For
            // example, titles X, Y, Z give "X," newline "Y," newline "Z", and no selection gives
            // an empty string.
            var label = ""

            for (index in 0 until listItems.size) {
                val isLast = index == listItems.size - 1
                val option = listItems[index]

                if (isLast) {
                    label += option.title
                } else {
                    label += "${option.title},"
                    label += System.lineSeparator()
                }
            }

            setRiskFactor(
                binding.button,
                label
            )

            // Tags the button with the category's enum constant name, for example MOBILITY.
            binding.button.tag = riskFactorItem.type.name

            // A new picker widget and adapter are built on every tap, for this row's category
            // only.
            binding.button.setOnClickListener {
                ListMultiItemPickerWidget(
                    context = context,
                    title = riskFactorItem.title,
                    adapter = ListMultiItemPickerRecyclerViewAdapter(
                        context = context.requireContext(),
                        dataProvider = viewModel,
                        type = riskFactorItem.type,
                        listMultiItemPickerInteracting = object :
                            ListMultiItemPickerRecyclerViewAdapter.ListMultiItemPickerInteracting<BowelPickerType> {
                            override fun pickerItemSelected(
                                itemAtPosition: Int,
                                type: BowelPickerType,
                                view: View?,
                                multiSelect: Boolean
                            ) {
                                // In multi-select mode, the tapped row's selected icon is flipped
                                // at once. The view model then toggles the same position, and the
                                // picker adapter rebinds its rows.
                                if (multiSelect) {
                                    (view?.findViewById<View>(R.id.selected_icon) as? ImageView)?.let {
                                        it.visibility = if (!it.isShown) View.VISIBLE else View.INVISIBLE
                                    }
                                } else {
                                    // Single-select clears the category first, so the toggle that
                                    // follows acts on a cleared selection and leaves the tapped
                                    // option as the only change.
                                    viewModel.clearRiskFactorSelection(
                                        type = riskFactorItem.type
                                    )
                                }
                                viewModel.toggleRiskFactorSelection(
                                    type = riskFactorItem.type,
                                    position = itemAtPosition
                                )

                            }
                        },
                        multiSelect = viewModel.canSelectMultipleOptions(riskFactorItem.type)
                    )
                ).show()
            }
        }
    }

    /**
     * A null or blank summary shows the bowel_assessment_recycler_view string in the
     * color_bowel_assessment_recycler_view colour with montserrat_regular. Any other text is shown
     * as is, in the second colour with montserrat_ext_bold.
     */
    private fun setRiskFactor(view: AppCompatButton, value: String?) = with(view) {
        val fragment = this@BowelAssessmentRecyclerViewAdapter.context
        val notSet = value.isNullOrBlank()
        text = if (notSet) fragment.resources.getString(R.string.bowel_assessment_recycler_view) else value
        setTextColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                if (notSet) R.color.color_bowel_assessment_recycler_view else 2131099698
            )
        )

        val light = ResourcesCompat.getFont(fragment.requireContext(), R.font.montserrat_ext_bold)
        val normal = ResourcesCompat.getFont(fragment.requireContext(), R.font.montserrat_regular)
        typeface = if (notSet) normal else light
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BowelAssessmentViewHolder, position: Int) {
        holder.populateWithData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BowelAssessmentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.button_label, parent, false)
        // Binds the item layout by hand and reports the first required child view that is missing
        var missingId = R.id.button_view
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.button_view)
        if (button != null) {
            // The id is recorded before each lookup, so if button_view is found but the label is
            // not, the exception names the label's resource instead of button_view.
            missingId = 2131363986
            val label = ViewBindings.findChildViewById<TextView>(view, 2131363986)
            if (label != null) {
                return BowelAssessmentViewHolder(
                    ButtonLabelBinding(view as LinearLayout, button, label)
                )
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
