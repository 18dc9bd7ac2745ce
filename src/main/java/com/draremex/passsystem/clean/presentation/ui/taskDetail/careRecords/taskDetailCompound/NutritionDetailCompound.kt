/*
 * A compound view that inflates the nutrition detail layout into itself, looks up its child views
 * once, and fills them from a NutritionTaskDetailModel. Control enters through the taskModel
 * setter, which redraws every label. customisedTerms supplies the word used in the two headings
 * and is read only during that redraw, so it has to be assigned before taskModel. Each food-group
 * count becomes a "name (count)" label that is hidden when the count is zero. The consumed and
 * prepared headings and their icons are hidden when none of their five labels is shown.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.task.NutritionTaskDetailModel
import app.ui.binding.NutritionDetailBinding

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from XML with attributes.
 */
class NutritionDetailCompound @JvmOverloads constructor(
    private val ctx: Context,
    private val attributeSet: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attributeSet, defStyleAttr) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this inflation
     * must stay above the binding property; otherwise bindViews would search an empty view and
     * throw.
     */
    init {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as root attaches the inflated children directly to this ConstraintLayout,
        // which is where bindViews looks for them.
        inflater.inflate(R.layout.nutrition_detail, this)
    }

    /**
     * Built once during construction, so construction fails if any required child is absent.
     */
    private val binding = bindViews()

    // Every child view is required; a missing one fails with its resource name
    private fun bindViews(): NutritionDetailBinding {
        // Declared to return Nothing, so the elvis branches below type-check and each lookup
        // yields a non-null view.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // These two layouts are checked for presence only and are not passed into the binding; the
        // second is looked up by its numeric id.
        if (ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.view_nutrition_detail) == null) missing(R.id.view_nutrition_detail)
        if (ViewBindings.findChildViewById<ConstraintLayout>(this, 2131363412) == null) missing(2131363412)
        val carbsConsumedLabel = ViewBindings.findChildViewById<TextView>(this, R.id.carbs_consumed_label) ?: missing(R.id.carbs_consumed_label)
        val carbsLeftLabel = ViewBindings.findChildViewById<TextView>(this, R.id.carbs_left_label) ?: missing(R.id.carbs_left_label)
        val consumedIcon = ViewBindings.findChildViewById<ImageView>(this, R.id.consumed_icon) ?: missing(R.id.consumed_icon)
        val consumedLabel = ViewBindings.findChildViewById<TextView>(this, R.id.consumed_label) ?: missing(R.id.consumed_label)
        val dairyConsumedLabel = ViewBindings.findChildViewById<TextView>(this, R.id.dairy_consumed_label) ?: missing(R.id.dairy_consumed_label)
        val dairyLeftLabel = ViewBindings.findChildViewById<TextView>(this, R.id.dairy_left_label) ?: missing(R.id.dairy_left_label)
        val fatSugarConsumedLabel = ViewBindings.findChildViewById<TextView>(this, R.id.fat_sugar_consumed_label) ?: missing(R.id.fat_sugar_consumed_label)
        val fatSugarLeftLabel = ViewBindings.findChildViewById<TextView>(this, R.id.fat_sugar_left_label) ?: missing(R.id.fat_sugar_left_label)
        val fruitVegConsumedLabel = ViewBindings.findChildViewById<TextView>(this, R.id.fruit_veg_consumed_label) ?: missing(R.id.fruit_veg_consumed_label)
        val fruitVegLeftLabel = ViewBindings.findChildViewById<TextView>(this, R.id.fruit_veg_left_label) ?: missing(R.id.fruit_veg_left_label)
        val preparedIcon = ViewBindings.findChildViewById<ImageView>(this, R.id.prepared_icon) ?: missing(R.id.prepared_icon)
        val preparedLabel = ViewBindings.findChildViewById<TextView>(this, R.id.prepared_label) ?: missing(R.id.prepared_label)
        val proteinConsumedLabel = ViewBindings.findChildViewById<TextView>(this, R.id.protein_consumed_label) ?: missing(R.id.protein_consumed_label)
        val proteinLeftLabel = ViewBindings.findChildViewById<TextView>(this, R.id.protein_left_label) ?: missing(R.id.protein_left_label)

        // Arguments are positional, so their order must match the binding constructor's parameter
        // order, with the root view first.
        return NutritionDetailBinding(
            this,
            carbsConsumedLabel,
            carbsLeftLabel,
            consumedIcon,
            consumedLabel,
            dairyConsumedLabel,
            dairyLeftLabel,
            fatSugarConsumedLabel,
            fatSugarLeftLabel,
            fruitVegConsumedLabel,
            fruitVegLeftLabel,
            preparedIcon,
            preparedLabel,
            proteinConsumedLabel,
            proteinLeftLabel
        )
    }

    /**
     * Read only when taskModel is assigned; changing it afterwards does not refresh the headings
     * until taskModel is set again.
     */
    var customisedTerms: CustomisedTermsEntity = CustomisedTermsEntity.getDefault(false)
    /**
     * The default instance is assigned without running the setter, so the labels keep their layout
     * defaults until the first assignment.
     */
    var taskModel: NutritionTaskDetailModel = NutritionTaskDetailModel()
        set(value) {
            field = value
            // Every assignment redraws all labels, even if the new model equals the old one.
            setNutritionFields()
        }

    private fun setNutritionFields() {
        with(binding) {
            // Both headings format the same customised visit term into their string resources.
            taskDialogNutritionConsumedLabel.text = resources.getString(R.string.nutrition_summary_text, customisedTerms.visit)
            taskDialogNutritionPreparedLabel.text = resources.getString(R.string.meals_records, customisedTerms.visit)

            // A count of exactly zero hides the label, and any other value, negative included,
            // shows it. For example, fruitsVegsConsumed = 0 and carbsConsumed = 2 hide the
            // fruit/veg label and show the carbs label as its name followed by (2).
            taskDialogNutritionFruitVegConsumedLabel.visibility = if (taskModel.fruitsVegsConsumed == 0L) View.GONE else View.VISIBLE
            // Text is set even when the label is hidden, so it is already current if the label's
            // visibility changes later.
            taskDialogNutritionFruitVegConsumedLabel.text = "${resources.getString(R.string.fruit_veg)} (${taskModel.fruitsVegsConsumed})"
            // Accumulates with a short-circuit or over the five consumed labels and ends true if
            // any one of them is visible.
            var anyConsumedVisible = taskDialogNutritionFruitVegConsumedLabel.visibility == View.VISIBLE
            taskDialogNutritionCarbsConsumedLabel.visibility = if (taskModel.carbsConsumed == 0L) View.GONE else View.VISIBLE
            taskDialogNutritionCarbsConsumedLabel.text = "${resources.getString(R.string.carbs)} (${taskModel.carbsConsumed})"
            anyConsumedVisible = anyConsumedVisible || taskDialogNutritionCarbsConsumedLabel.visibility == View.VISIBLE
            taskDialogNutritionProteinConsumedLabel.visibility = if (taskModel.proteinConsumed == 0L) View.GONE else View.VISIBLE
            taskDialogNutritionProteinConsumedLabel.text = "${resources.getString(R.string.protein)} (${taskModel.proteinConsumed})"
            anyConsumedVisible = anyConsumedVisible || taskDialogNutritionProteinConsumedLabel.visibility == View.VISIBLE
            taskDialogNutritionDairyConsumedLabel.visibility = if (taskModel.dairyConsumed == 0L) View.GONE else View.VISIBLE
            taskDialogNutritionDairyConsumedLabel.text = "${resources.getString(R.string.dairy)} (${taskModel.dairyConsumed})"
            anyConsumedVisible = anyConsumedVisible || taskDialogNutritionDairyConsumedLabel.visibility == View.VISIBLE
            taskDialogNutritionFatSugarConsumedLabel.visibility = if (taskModel.fatSugarConsumed == 0L) View.GONE else View.VISIBLE
            taskDialogNutritionFatSugarConsumedLabel.text = "${resources.getString(R.string.fat_sugar)} (${taskModel.fatSugarConsumed})"
            anyConsumedVisible = anyConsumedVisible || taskDialogNutritionFatSugarConsumedLabel.visibility == View.VISIBLE

            // The left-over labels apply the same zero-hides rule to the five Left counts and feed
            // anyLeftVisible instead.
            taskDialogNutritionFruitVegLeftLabel.visibility = if (taskModel.fruitsVegsLeft == 0L) View.GONE else View.VISIBLE
            taskDialogNutritionFruitVegLeftLabel.text = "${resources.getString(R.string.fruit_veg)} (${taskModel.fruitsVegsLeft})"
            var anyLeftVisible = taskDialogNutritionFruitVegLeftLabel.visibility == View.VISIBLE
            taskDialogNutritionCarbsLeftLabel.visibility = if (taskModel.carbsLeft == 0L) View.GONE else View.VISIBLE
            taskDialogNutritionCarbsLeftLabel.text = "${resources.getString(R.string.carbs)} (${taskModel.carbsLeft})"
            anyLeftVisible = anyLeftVisible || taskDialogNutritionCarbsLeftLabel.visibility == View.VISIBLE
            taskDialogNutritionProteinLeftLabel.visibility = if (taskModel.proteinLeft == 0L) View.GONE else View.VISIBLE
            taskDialogNutritionProteinLeftLabel.text = "${resources.getString(R.string.protein)} (${taskModel.proteinLeft})"
            anyLeftVisible = anyLeftVisible || taskDialogNutritionProteinLeftLabel.visibility == View.VISIBLE
            taskDialogNutritionDairyLeftLabel.visibility = if (taskModel.dairyLeft == 0L) View.GONE else View.VISIBLE
            taskDialogNutritionDairyLeftLabel.text = "${resources.getString(R.string.dairy)} (${taskModel.dairyLeft})"
            anyLeftVisible = anyLeftVisible || taskDialogNutritionDairyLeftLabel.visibility == View.VISIBLE
            taskDialogNutritionFatSugarLeftLabel.visibility = if (taskModel.fatSugarLeft == 0L) View.GONE else View.VISIBLE
            taskDialogNutritionFatSugarLeftLabel.text = "${resources.getString(R.string.fat_sugar)} (${taskModel.fatSugarLeft})"
            anyLeftVisible = anyLeftVisible || taskDialogNutritionFatSugarLeftLabel.visibility == View.VISIBLE

            // Runs after both accumulators are final. In the example above, anyConsumedVisible is
            // true, so the consumed icon and heading show.
            taskDialogNutritionConsumedIcon.visibility = if (anyConsumedVisible) View.VISIBLE else View.GONE
            taskDialogNutritionConsumedLabel.visibility = if (anyConsumedVisible) View.VISIBLE else View.GONE
            // The prepared icon and heading follow the left-over counts: if all five Left values
            // are zero, both are hidden.
            taskDialogNutritionPreparedIcon.visibility = if (anyLeftVisible) View.VISIBLE else View.GONE
            taskDialogNutritionPreparedLabel.visibility = if (anyLeftVisible) View.VISIBLE else View.GONE
        }
    }
}
