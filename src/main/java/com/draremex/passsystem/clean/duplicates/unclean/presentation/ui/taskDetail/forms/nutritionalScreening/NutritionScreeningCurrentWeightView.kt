/*
 * Wraps a weight input field and a label, and reports every edit to an optional listener as a
 * number. The constructor inflates the layout, checks the required views, builds the binding and
 * attaches a text watcher. The watcher reads the field after each change and calls the listener,
 * so edits made before setListener are not reported. setWeightDelta only changes the label.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.CurrentWeightBinding

class NutritionScreeningCurrentWeightView
@JvmOverloads constructor(
        ctx: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(ctx, attributeSet, defStyleAttr)
{
    private val binding: CurrentWeightBinding
    private var listener: NutritionScreeningCurrentWeightViewInterface? = null

    init {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_nutrition_current_weight, this)

        // The input layout must be present, but only its children are kept in the binding
        if (ViewBindings.findChildViewById<TextInputLayout>(this, R.id.til_weight_text_input_layout) == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.til_weight_text_input_layout))
        }
        val inputEditText = ViewBindings.findChildViewById<TextInputEditText>(this, R.id.tilet_weight_input)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tilet_weight_input))
        val unitText = ViewBindings.findChildViewById<TextView>(this, R.id.ttv_weight_unit)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ttv_weight_unit))
        binding = CurrentWeightBinding(this, inputEditText, unitText)

        // Only afterTextChanged does any work. It fires on each keystroke and also when text is
        // set from code.
        inputEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Parses the whole field text, not just the change. For example, "72.5" reports
                // 72.5, while an empty field or text such as "7a" throws NumberFormatException and
                // is reported as 0.0, so a listener cannot tell a cleared field from a zero entry.
                try {
                    listener?.onWeightChanged(binding.weightInput.text.toString().toDouble())
                } catch (e: NumberFormatException) {
                    listener?.onWeightChanged(0.0)
                }
            }
        })
    }

    // Passing null stops further reports, and the current value is not resent when a listener is
    // registered.
    fun setListener(listener: NutritionScreeningCurrentWeightViewInterface?) {
        this.listener = listener
    }

    fun setWeightDelta(delta: String?) {
        binding.unitText.text = delta
    }

    interface NutritionScreeningCurrentWeightViewInterface {
        fun onWeightChanged(value: Double)
    }
}
