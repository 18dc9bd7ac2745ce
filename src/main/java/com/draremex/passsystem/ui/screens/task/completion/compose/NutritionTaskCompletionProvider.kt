/*
 * Supplies Compose preview parameters for the nutrition completion screen by turning each preview
 * state from TaskStateModelPreviewProvider into a nutrition state that has fixed meal and snack
 * counts.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

class NutritionTaskCompletionProvider :
    PreviewParameterProvider<TaskStateModel<TaskInformationModel, TaskCompletionStateModel.NutritionCompletion>> {

    /**
     * Mapping yields one nutrition preview for each base preview and reuses its information and
     * completion action. The cast needs each base completion action to be a TaskCompletionAction.
     */
    override val values = TaskStateModelPreviewProvider().values.map {
        // Meal and snack get identical counts: zero denied and one in each other category, so
        // every category except denied shows a non-zero value.
        TaskStateModel.Nutrition(
            it.information,
            TaskCompletionStateModel.NutritionCompletion(
                it.completionAction as TaskCompletionStateModel.TaskCompletionAction,
                meal = TaskCompletionStateModel.NutritionCompletion.FoodTypeCounts(
                    denied = 0,
                    refused = 1,
                    selfAmount = 1,
                    ngtAmount = 1,
                    assistedAmount = 1
                ),
                snack = TaskCompletionStateModel.NutritionCompletion.FoodTypeCounts(
                    denied = 0,
                    refused = 1,
                    selfAmount = 1,
                    ngtAmount = 1,
                    assistedAmount = 1
                ),
            )
        )
    }
}
