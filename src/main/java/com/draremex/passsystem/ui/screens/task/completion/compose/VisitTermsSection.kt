/*
 * Lays out the visit's consumed and prepared food-type sections between fixed-height spacers. Both
 * labels format a string resource with terms.visit. Both change callbacks are remembered against
 * onChange and state, so they are rebuilt only when either of these changes.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import app.information.TaskStateModel.NutritionTaskState

internal class VisitTermsSection(
    private val terms: CustomisedTermsEntity,
    private val state: NutritionTaskState,
    private val onChange: (NutritionTaskState) -> Unit
) {
    @Composable
    operator fun invoke() {
        Spacer(Modifier.height(16.dp))
        // Changes from this section go through StateChangeHandler with mode 1, built from the same
        // onChange and state.
        FoodTypesSection(
            section = FoodTypeSectionModel(
                text = stringResource(R.string.task_widget_how_much_label, terms.visit),
                icon = painterResource(R.drawable.ic_how_much_solid),
                foodTypes = state.consumed
            ),
            onStateChange = remember(onChange, state) { StateChangeHandler(onChange, state, 1) }
        )
        Spacer(Modifier.height(19.dp))
        // Edits here call onChange with a copy of the nutrition state in which only prepared is
        // replaced, so consumed and the other fields keep their current values.
        FoodTypesSection(
            section = FoodTypeSectionModel(
                text = stringResource(R.string.task_widget_how_much_drink_label, terms.visit),
                icon = painterResource(R.drawable.ic_how_much_drink_solid),
                foodTypes = state.prepared
            ),
            onStateChange = remember(onChange, state) { { foodTypes: NutritionTaskState.FoodTypes -> onChange(state.copy(prepared = foodTypes)) } }
        )
        Spacer(Modifier.height(15.dp))
    }
}
