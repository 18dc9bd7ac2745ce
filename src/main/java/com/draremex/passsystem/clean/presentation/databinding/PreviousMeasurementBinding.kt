// Hand-written view binding for R.layout.layout_nutrition_previous_measurements (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningPreviousMeasurementView

/**
 * Pairs a NutritionScreeningPreviousMeasurementView root with its four value texts for BMI,
 * height, weight and weight loss. Because the root is the custom view itself, its children are
 * reached through these fields.
 */
class PreviousMeasurementBinding(
    private val rootView: NutritionScreeningPreviousMeasurementView,
    val bmiText: TextView,
    val heightText: TextView,
    val weightText: TextView,
    val weightLossText: TextView,
) : ViewBinding {

    /**
     * Typed as the custom view, so callers can use its members without a cast.
     */
    override fun getRoot(): NutritionScreeningPreviousMeasurementView = rootView
}
