package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.graphics.painter.Painter
import app.information.TaskStateModel

/**
 * Bundles the label, icon painter and food types value for one section; equality compares all
 * three.
 */
data class FoodTypeSectionModel constructor(
    val text: String,
    val icon: Painter,
    val foodTypes: TaskStateModel.NutritionTaskState.FoodTypes
)
