/*
 * Shows a medication record: its form, location, route, dosage, a PRN marker and the support
 * required, with icons for form and support. Construction inflates the layout and resolves the
 * children into a binding once. Each assignment of taskModel runs setNutritionFields, which copies
 * the model's strings into the views. It picks the icons by passing the form string to
 * TaskMedicationForm.map and the support string to SupportType.fromString.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskMedicationForm
import com.draremex.passsystem.clean.domain.model.task.MedicationTaskDetailModel
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.SupportType
import app.ui.binding.MedicationDetailBinding

class MedicationDetailCompound @JvmOverloads constructor(
		private val ctx: Context, private val attributeSet: AttributeSet? = null, private val defStyleAttr: Int = 0) :
		ConstraintLayout(ctx, attributeSet, defStyleAttr) {

	/**
	 * Set once in init, before any taskModel assignment can reach setNutritionFields.
	 */
	private val binding: MedicationDetailBinding

	var customisedTerms: CustomisedTermsEntity = CustomisedTermsEntity.getDefault(isResidential = false)

	/**
	 * The default model bypasses the setter, as any property initializer does, so nothing is
	 * filled in until a model is assigned.
	 */
	var taskModel: MedicationTaskDetailModel = MedicationTaskDetailModel()
		set(value) {
			field = value
			setNutritionFields()
		}

	init {
		val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// Inflating with this view as root makes the children reachable by the child lookups in
		// bindViews.
		inflater.inflate(R.layout.medication_detail, this)
		binding = bindViews()
	}

	// Looks up every required child view; throws naming the first one that is missing.
	private fun bindViews(): MedicationDetailBinding {
		var id = R.id.taskDialogMedicationDosageIcon
		// The dosage icon is only checked for presence and is not passed to the binding.
		if (ViewBindings.findChildViewById<ImageView>(this, id) != null) {
			id = R.id.taskDialogMedicationDosagePRNText
			val dosagePrnText = ViewBindings.findChildViewById<TextView>(this, id)
			if (dosagePrnText != null) {
				id = R.id.taskDialogMedicationDosageText
				val dosageText = ViewBindings.findChildViewById<TextView>(this, id)
				if (dosageText != null) {
					id = R.id.taskDialogMedicationFormIcon
					val formIcon = ViewBindings.findChildViewById<ImageView>(this, id)
					if (formIcon != null) {
						id = R.id.taskDialogMedicationFormText
						val formText = ViewBindings.findChildViewById<TextView>(this, id)
						if (formText != null) {
							id = R.id.taskDialogMedicationLocationText
							val locationText = ViewBindings.findChildViewById<TextView>(this, id)
							if (locationText != null) {
								id = R.id.taskDialogMedicationRouteText
								val routeText = ViewBindings.findChildViewById<TextView>(this, id)
								if (routeText != null) {
									id = R.id.taskDialogMedicationSupportIcon
									val supportIcon = ViewBindings.findChildViewById<ImageView>(this, id)
									if (supportIcon != null) {
										id = R.id.taskDialogMedicationSupportText
										val supportText = ViewBindings.findChildViewById<TextView>(this, id)
										if (supportText != null) {
											return MedicationDetailBinding(this, dosagePrnText, dosageText, formIcon,
													formText, locationText, routeText, supportIcon, supportText)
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

	private fun setNutritionFields() {
		// The form string both selects the icon through TaskMedicationForm.map and is shown as the
		// text exactly as stored.
		binding.taskDialogMedicationFormIcon.setImageDrawable(
				ContextCompat.getDrawable(ctx, TaskMedicationForm.map(taskModel.form).icon))
		binding.taskDialogMedicationFormText.text = taskModel.form
		// The location view is passed as both the text and the group, so an empty location hides
		// only that one view.
		displayIfNotBlank(taskModel.location, binding.taskDialogMedicationLocationText,
				binding.taskDialogMedicationLocationText)
		binding.taskDialogMedicationRouteText.text = taskModel.route
		binding.taskDialogMedicationDosageText.text = taskModel.dosage
		// GONE rather than INVISIBLE lets the layout close the gap when prn is false.
		binding.taskDialogMedicationDosagePRNText.visibility = if (taskModel.prn) View.VISIBLE else View.GONE
		// Support follows the same pattern as form: SupportType.fromString picks the icon, and the
		// raw string is shown as the text.
		binding.taskDialogMedicationSupportIcon.setImageDrawable(
				ContextCompat.getDrawable(ctx, SupportType.fromString(taskModel.supportRequired).icon))
		binding.taskDialogMedicationSupportText.text = taskModel.supportRequired
	}

	/**
	 * Only an empty string hides the group; any other value, including whitespace, is shown.
	 * Visibility is set on both branches, so a reused view becomes VISIBLE again when a later
	 * model has a value.
	 */
	internal fun displayIfNotBlank(textValue: String, textField: TextView, fieldGroup: View) {
		if (textValue.isEmpty()) fieldGroup.visibility = GONE
		else {
			fieldGroup.visibility = VISIBLE
			textField.text = textValue
		}
	}
}
