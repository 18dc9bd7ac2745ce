/*
 * Custom ConstraintLayout showing three yes/no radio images for a hydration task, each labelled
 * with the customised visit term. Assigning hydrationState redraws the labels and images.
 * setupListeners attaches click handlers that flip an image and report its new value, with its
 * NutritionForm, to the HydrationFormInterface. Each image's tag holds its drawn Boolean, so
 * hydrationState must be assigned before the first click, and setupListeners called before any
 * click.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.hydration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity

class HydrationFormCompound @JvmOverloads constructor(
    private val ctx: Context, private val attributeSet: AttributeSet? = null, private val defStyleAttr: Int = 0
): ConstraintLayout(ctx, attributeSet, defStyleAttr){

    /**
     * Set only by setupListeners; the click handlers read it, so a click before that call fails.
     */
    internal lateinit var viewing: HydrationFormInterface

    /**** Variables ****/
    var customisedTerms: CustomisedTermsEntity = CustomisedTermsEntity.getDefault(false)

    /**
     * Every assignment, even of an equal copy, redraws all labels and images; set customisedTerms
     * first, since changing it alone does not refresh the labels.
     */
    var hydrationState: HydrationFormState = HydrationFormState()
        set(value) {
            field = value
            setHydrationFields()
        }

    /**** Initialisation ****/
    init {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this as root attaches the layout's children here, which the findViewById
        // calls below rely on.
        inflater.inflate(R.layout.fragment_hydration_completion_options, this)
    }

    /**** Setup Fields ****/
    private fun setHydrationFields() {

        // 1 . Radio items
        val labelText = findViewById<TextView>(R.id.drinkConsumedText)
        // customisedTerms.visit fills the string resource's format argument; the two labels below
        // work the same way.
        labelText.text = resources.getString(R.string.fragment_hydration_task_instance_during_visit, customisedTerms.visit)

        val evidenceLabelText = findViewById<TextView>(R.id.evidenceDrinkConsumedText)
        evidenceLabelText.text = resources.getString(R.string.fragment_hydration_task_instance_left_at_the_end_of_visit, customisedTerms.visit)

        val prepLabelText = findViewById<TextView>(R.id.drinkPreparedText)
        prepLabelText.text = resources.getString(R.string.fragment_hydration_task_instance_since_last_visit, customisedTerms.visit)

        setRadioImageResource(findViewById(R.id.drinkConsumedRadioImage), hydrationState.drinkConsumed)
        setRadioImageResource(findViewById(R.id.evidenceDrinkConsumedRadioImage), hydrationState.evidenceDrinkTaken)
        setRadioImageResource(findViewById(R.id.drinkPreparedRadioImage), hydrationState.drinkPrepared)
    }

    private fun setRadioImageOnClickListener(image: ImageView, state: HydrationFormState.NutritionForm) {
        image.setOnClickListener {
            // The tag holds the value last drawn, not hydrationState, which the click leaves
            // unchanged.
            val checked = it.tag as Boolean
            viewing.updateHydrationForm(!checked, state)
            setRadioImageResource(image, !checked)
        }
    }

    private fun setRadioImageResource(image: ImageView, isChecked: Boolean) {
        image.setImageResource(if (isChecked) R.drawable.ic_radio_yes else R.drawable.ic_radio_no)
        // Storing the value as the tag lets the click listener read the current answer without a
        // separate field.
        image.tag = isChecked
    }

    fun setupListeners(viewing: HydrationFormInterface) {
        this.viewing = viewing

        setRadioImageOnClickListener(findViewById(R.id.drinkConsumedRadioImage), HydrationFormState.NutritionForm.DRINK_CONSUMED)
        setRadioImageOnClickListener(findViewById(R.id.evidenceDrinkConsumedRadioImage), HydrationFormState.NutritionForm.EVIDENCE_DRINK_TAKEN)
        setRadioImageOnClickListener(findViewById(R.id.drinkPreparedRadioImage), HydrationFormState.NutritionForm.DRINK_PREPARED)
    }

    interface HydrationFormInterface {
        fun updateHydrationForm(isChecked: Boolean, type: HydrationFormState.NutritionForm)
    }
}
