/*
 * Shows a previous rating block with three text views, filled by separate setters for the current
 * rating, its colours and the earlier risk. The constructor only inflates and binds, so nothing is
 * shown until a caller uses the setters. Text setters and colour setters change different
 * properties of the views, so the order in which they are called does not matter.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import app.ui.binding.PreviousRatingsBinding

class NutritionScreeningPreviousRatingsView
@JvmOverloads constructor(
        ctx: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(ctx, attributeSet, defStyleAttr)
{
    private val binding: PreviousRatingsBinding

    init {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_nutrition_previous_ratings, this)

        val ratingText = ViewBindings.findChildViewById<TextView>(this, R.id.ttv_rating)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ttv_rating))
        val commentText = ViewBindings.findChildViewById<TextView>(this, R.id.ttv_rating_comment)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ttv_rating_comment))
        val dateText = ViewBindings.findChildViewById<TextView>(this, R.id.ttv_rating_date)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ttv_rating_date))
        binding = PreviousRatingsBinding(this, ratingText, commentText, dateText)
    }

    // risk goes into ratingText and rating goes into dateText. The colour for that same date view
    // comes from setCurrentRatingColors.
    fun setCurrentRating(rating: String?, risk: String?) {
        binding.ratingText.text = risk
        binding.dateText.text = rating
    }

    // Colours are resolved color ints, not resource ids. riskColor styles commentText, the view
    // that setPreviousRisk fills, and ratingColor styles dateText.
    fun setCurrentRatingColors(ratingColor: Int, riskColor: Int) {
        binding.commentText.setTextColor(riskColor)
        binding.dateText.setTextColor(ratingColor)
    }

    fun setPreviousRisk(rating: String?) {
        binding.commentText.text = rating
    }
}
