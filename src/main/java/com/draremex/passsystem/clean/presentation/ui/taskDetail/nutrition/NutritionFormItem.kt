/*
 * Bundles the minus button, text field and plus button that edit one count, tagged with the
 * NutritionForm that count belongs to.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.nutrition

import android.widget.EditText
import android.widget.ImageButton

data class NutritionFormItem(
    var minusView: ImageButton,
    var editTextView: EditText,
    var  plusView: ImageButton,
    var type: NutritionFormState.NutritionForm
)
