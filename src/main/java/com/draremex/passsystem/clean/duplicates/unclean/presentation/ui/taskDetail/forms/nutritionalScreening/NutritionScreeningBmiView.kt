/*
 * Shows a body mass index block: a fixed formula line, loaded from string resources and rendered
 * as HTML, plus a current value and a description that a caller pushes in. The constructor
 * inflates the layout into this view, looks up three required text views, wraps them in a binding
 * and fills in the formula once. After that, only setCurrentBmi changes what is shown, and the
 * view keeps no other state.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import app.ui.binding.NutritionBmiBinding

class NutritionScreeningBmiView
@JvmOverloads constructor(
        private val ctx: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(ctx, attributeSet, defStyleAttr)
{
    private val binding: NutritionBmiBinding
    init {
        // Inflating with this view as root attaches the layout's children directly to it, so the
        // lookups below can find them. A layout missing any of the three ids fails construction
        // with that resource name in the message.
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_nutrition_bmi, this)
        val formulaText = ViewBindings.findChildViewById<TextView>(this, R.id.bmi_formula)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bmi_formula))
        val bmiValueText = ViewBindings.findChildViewById<TextView>(this, R.id.current_bmi)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.current_bmi))
        val descriptionText = ViewBindings.findChildViewById<TextView>(this, R.id.current_bmi_description)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.current_bmi_description))
        binding = NutritionBmiBinding(this, formulaText, bmiValueText, descriptionText)
        setCurrentBmiFormula()
    }

    fun setCurrentBmi(bmi: String?, description: String?)
    {
        binding.weightText.text = bmi
        binding.bmiText.text = description
    }

    internal fun setCurrentBmiFormula()
    {
        val formulaString = ctx.resources.getString(R.string.nutrition_current_bmi_formula)
        binding.heightText.text = Html.fromHtml(formulaString)
    }
}
