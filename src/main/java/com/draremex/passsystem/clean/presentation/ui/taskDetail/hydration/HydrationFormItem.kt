/*
 * Pairs a CheckBox with the hydration answer it stands for.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.hydration

import android.widget.CheckBox

data class HydrationFormItem(
    val checkbox: CheckBox,
    val type: HydrationFormState.NutritionForm)
