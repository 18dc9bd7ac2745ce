/*
 * Shows a hydration record as three yes/no rows, each with a label and a tick or cross icon.
 * Construction inflates the layout into this view and resolves the child views into a binding
 * once. Each assignment of taskModel then repaints all three rows from the model's flags and fills
 * the labels from customisedTerms.visit. customisedTerms is read only during that repaint, so it
 * must be set before taskModel; changing it afterwards leaves the labels stale until taskModel is
 * assigned again.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.task.HydrationTaskDetailModel
import app.ui.binding.HydrationDetailBinding

class HydrationDetailCompound @JvmOverloads constructor(
		private val ctx: Context, private val attributeSet: AttributeSet? = null, private val defStyleAttr: Int = 0) :
		ConstraintLayout(ctx, attributeSet, defStyleAttr) {

	/**
	 * Assigned once in init. setHydrationFields relies on it, which works because the taskModel
	 * initializer below does not run the setter.
	 */
	private val binding: HydrationDetailBinding

	/**
	 * Supplies the visit term for the row labels and defaults to the non-residential set.
	 */
	var customisedTerms: CustomisedTermsEntity = CustomisedTermsEntity.getDefault(isResidential = false)

	/**
	 * A property initializer bypasses the custom setter, so the default model is never drawn and
	 * the rows keep the layout's own content until a model is assigned.
	 */
	var taskModel: HydrationTaskDetailModel = HydrationTaskDetailModel()
		set(value) {
			field = value
			setHydrationFields()
		}

	init {
		val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// Inflating with this view as root puts the children directly under it, which bindViews
		// needs because it looks only among this view's children.
		inflater.inflate(R.layout.hydration_detail, this)
		binding = bindViews()
	}

	// Looks up every required child view; throws naming the first one that is missing.
	private fun bindViews(): HydrationDetailBinding {
		// id is reassigned before each lookup, so when the chain breaks it still holds the ID that
		// was not found.
		var id = R.id.hydrationDuringVisitIcon
		val duringVisitIcon = ViewBindings.findChildViewById<ImageView>(this, id)
		if (duringVisitIcon != null) {
			id = R.id.hydrationDuringVisitLayout
			// The three row layouts are only checked for presence; the binding keeps just the
			// icons and texts.
			if (ViewBindings.findChildViewById<ConstraintLayout>(this, id) != null) {
				id = R.id.hydrationDuringVisitText
				val duringVisitText = ViewBindings.findChildViewById<TextView>(this, id)
				if (duringVisitText != null) {
					id = R.id.hydrationLeftIcon
					val leftIcon = ViewBindings.findChildViewById<ImageView>(this, id)
					if (leftIcon != null) {
						id = R.id.hydrationLeftLayout
						if (ViewBindings.findChildViewById<ConstraintLayout>(this, id) != null) {
							id = R.id.hydrationLeftText
							val leftText = ViewBindings.findChildViewById<TextView>(this, id)
							if (leftText != null) {
								id = R.id.hydrationSinceLastVisitIcon
								val sinceLastVisitIcon = ViewBindings.findChildViewById<ImageView>(this, id)
								if (sinceLastVisitIcon != null) {
									id = R.id.hydrationSinceLastVisitLayout
									if (ViewBindings.findChildViewById<ConstraintLayout>(this, id) != null) {
										id = R.id.hydrationSinceLastVisitText
										val sinceLastVisitText = ViewBindings.findChildViewById<TextView>(this, id)
										if (sinceLastVisitText != null) {
											return HydrationDetailBinding(this, duringVisitIcon, duringVisitText,
													leftIcon, leftText, sinceLastVisitIcon, sinceLastVisitText)
										}
									}
								}
							}
						}
					}
				}
			}
		}
		val resourceName = resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	private fun setHydrationFields() {
		// Each label is a format string filled with customisedTerms.visit, so its wording follows
		// the customised term for a visit.
		binding.hydrationDuringVisitText.text = resources.getString(
				R.string.care_records_task_detail_hydration_took, customisedTerms.visit)
		// Both drawables are loaded once per repaint and reused for all three rows.
		val tick = ResourcesCompat.getDrawable(binding.rootView.resources, R.drawable.ic_baseline_check_24_green_tint, null)
		val cross = ResourcesCompat.getDrawable(binding.rootView.resources, R.drawable.ic_cross_red, null)
		binding.hydrationDuringVisitIcon.setImageDrawable(if (taskModel.fluidConsumedDuringVisit) tick else cross)
		// SRC_IN keeps the icon's shape and replaces its colour with the tint. For example,
		// fluidConsumedDuringVisit = false shows the cross tinted redMain, and true shows the tick
		// tinted greenMain.
		binding.hydrationDuringVisitIcon.setColorFilter(
				ContextCompat.getColor(ctx, if (taskModel.fluidConsumedDuringVisit) R.color.greenMain else R.color.redMain),
				PorterDuff.Mode.SRC_IN)
		binding.hydrationSinceLastVisitText.text = resources.getString(
				R.string.care_records_task_detail_hydration_since_last_visit, customisedTerms.visit)
		binding.hydrationSinceLastVisitIcon.setImageDrawable(if (taskModel.fluidConsumedSinceLastVisit) tick else cross)
		binding.hydrationSinceLastVisitIcon.setColorFilter(
				ContextCompat.getColor(ctx, if (taskModel.fluidConsumedSinceLastVisit) R.color.greenMain else R.color.redMain),
				PorterDuff.Mode.SRC_IN)
		binding.hydrationLeftText.text = resources.getString(
				R.string.care_records_task_detail_hydration_left, customisedTerms.visit)
		// The left row follows the same tick/green and cross/red choice, driven by fluidLeft.
		binding.hydrationLeftIcon.setImageDrawable(if (taskModel.fluidLeft) tick else cross)
		binding.hydrationLeftIcon.setColorFilter(
				ContextCompat.getColor(ctx, if (taskModel.fluidLeft) R.color.greenMain else R.color.redMain),
				PorterDuff.Mode.SRC_IN)
	}
}
