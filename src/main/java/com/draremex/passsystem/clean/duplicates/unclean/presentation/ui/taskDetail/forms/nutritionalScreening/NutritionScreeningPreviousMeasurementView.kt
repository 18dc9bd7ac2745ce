/*
 * Displays a read-only summary of a previous measurement: weight, weight loss, height and a
 * preformatted BMI string. The constructor inflates the layout, requires a header view that it
 * does not keep, then binds four text views. setMeasurements overwrites all four on each call, so
 * there is no partial update.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.databinding.PreviousMeasurementBinding

class NutritionScreeningPreviousMeasurementView
@JvmOverloads constructor(
        ctx: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(ctx, attributeSet, defStyleAttr)
{
    private val binding: PreviousMeasurementBinding


    init {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_nutrition_previous_measurements, this)
        // The header must be present, but it is not kept in the binding
        if (ViewBindings.findChildViewById<TextView>(this, R.id.ttv_previous_measurement) == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ttv_previous_measurement))
        }
        val bmiText = ViewBindings.findChildViewById<TextView>(this, R.id.ttv_bmi)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ttv_bmi))
        val heightText = ViewBindings.findChildViewById<TextView>(this, R.id.ttv_height)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ttv_height))
        val weightText = ViewBindings.findChildViewById<TextView>(this, R.id.ttv_weight)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ttv_weight))
        val weightLossText = ViewBindings.findChildViewById<TextView>(this, R.id.ttv_weight_loss)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ttv_weight_loss))
        // All four arguments are TextViews, so their order must match the binding constructor's
        // parameters; a swap would still compile.
        binding = PreviousMeasurementBinding(this,
                                             bmiText,
                                             heightText,
                                             weightText,
                                             weightLossText)
    }

    // Numbers are rounded to two decimals using the device's default locale. For example, a weight
    // of 72.456 becomes "72.46 Kg", and in some locales it shows with a comma separator, as "72,46
    // Kg". bmi is passed through unchanged, so callers must format it themselves.
    fun setMeasurements(weight: Double?, weightLoss: Double?, height: Double?, bmi: String?)
    {
        binding.weightText.text = String.format("%.2f Kg", weight)
        binding.weightLossText.text = String.format("%.2f Kg", weightLoss)
        // The unit label is fixed, so 1.8 shows as "1.80 m", while a value of 180 would show as
        // "180.00 m".
        binding.heightText.text = String.format("%.2f m", height)
        binding.bmiText.text = bmi
    }
}
