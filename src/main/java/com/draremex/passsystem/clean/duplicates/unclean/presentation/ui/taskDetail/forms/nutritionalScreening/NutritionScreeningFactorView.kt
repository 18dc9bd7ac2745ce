/*
 * Shows one risk factor row: a title, an optional subtitle, a picker button and an optional
 * description under it. Button clicks go to a listener that setTitle stores, so clicks do nothing
 * until setTitle has been called with a non-null listener. setSelectedRiskFactor styles the button
 * either as an unchosen placeholder or as a chosen value, and setPickerDescription shows or hides
 * the helper text.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import app.ui.binding.NutritionFactorBinding

class NutritionScreeningFactorView
@JvmOverloads constructor(
        private val ctx: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(ctx, attributeSet, defStyleAttr)
{
    private val binding: NutritionFactorBinding
    private var listener: NutritionScreeningFactorViewInterface? = null

    init {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_nutrition_factor, this)
        val pickerButton = ViewBindings.findChildViewById<AppCompatButton>(this, R.id.risk_factor_picker)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.risk_factor_picker))
        val pickerDescriptionText = ViewBindings.findChildViewById<TextView>(this, R.id.risk_factor_picker_description)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.risk_factor_picker_description))
        val subtitleText = ViewBindings.findChildViewById<TextView>(this, R.id.risk_factor_subtitle)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.risk_factor_subtitle))
        val titleText = ViewBindings.findChildViewById<TextView>(this, R.id.risk_factor_title)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.risk_factor_title))
        binding = NutritionFactorBinding(this, pickerButton, pickerDescriptionText, subtitleText, titleText)
        // Called once. The lambda reads the listener field at click time, so later setTitle calls
        // change the target without registering the click handler again.
        setupListeners()
    }

    private fun setupListeners() {
        binding.selectButton.setOnClickListener { listener?.onPickerClicked() }
    }

    fun setTitle(title: String?, subtitleRes: Int?, listener: NutritionScreeningFactorViewInterface?) {
        this.listener = listener
        binding.scoreText.text = title
        // With a null subtitleRes, the old subtitle text is kept but hidden by the next line. The
        // id is read with getText, so any styling in the string resource is kept.
        subtitleRes?.let { binding.riskFactorSubtitle.text = context.resources.getText(it) }
        binding.riskFactorSubtitle.visibility = if (subtitleRes != null) View.VISIBLE else View.GONE
    }

    fun setPickerDescription(description: String?) {
        // Null leaves the earlier text in place, and blank text is set but hidden, so only
        // non-blank text is shown.
        description?.let {binding.riskFactorPickerDescription.text = it }
        binding.riskFactorPickerDescription.visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setSelectedRiskFactor(value: String?) {
        val safeRiskFactor = value ?: ""
        // Null, empty or whitespace-only input falls back to the placeholder string from
        // resources.
        val riskFactor = safeRiskFactor.ifBlank { resources.getString(R.string.nutrition_choose_risk_factor) }
        // Compares against the placeholder text, so a value equal to that text is also styled as
        // not yet chosen: grey and regular rather than green and bold.
        val isDefaultValue = riskFactor == resources.getString(R.string.nutrition_choose_risk_factor)

        binding.selectButton.text = riskFactor
        binding.selectButton.setTextColor(ContextCompat.getColor(ctx, if (isDefaultValue) R.color.grey else R.color.SelectedGreen))

        // Both fonts are loaded on every call, and only one of them is applied.
        val selectedTypeface = ResourcesCompat.getFont(ctx, R.font.roboto_bold)
        val defaultTypeface = ResourcesCompat.getFont(ctx, R.font.roboto_regular)
        binding.selectButton.typeface = if (isDefaultValue) defaultTypeface else selectedTypeface
    }

    interface NutritionScreeningFactorViewInterface {
        fun onPickerClicked()
    }
}
