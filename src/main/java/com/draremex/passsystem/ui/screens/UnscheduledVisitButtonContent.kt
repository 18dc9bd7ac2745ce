/*
 * Draws the inner row of a visit button: an add icon, a label built from the customised visit
 * term, and possibly a spinner. The colors and the spinner's presence both come from the shared
 * isSelected state, so a change to that state recomposes the whole row.
 */
package com.draremex.passsystem.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.ui.screens.task.list.compose.headerTextStyle
import com.draremex.passsystem.ui.widgets.CtaLoadingSpinner

class UnscheduledVisitButtonContent(
    val isSelected: MutableState<Boolean>,
    val colors: ButtonColors,
    val entity: CustomisedTermsEntity
) {
    @Composable
    operator fun RowScope.invoke() {
        // The icon is decorative, so it has no content description; its tint is contentColor when
        // selected and disabledContentColor otherwise.
        Icon(
            painter = painterResource(id = R.drawable.ic_add),
            contentDescription = null,
            tint = if (isSelected.value) colors.contentColor else colors.disabledContentColor
        )
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        // Formats the changeState string with entity.visit and colors it by the same selection
        // rule as the icon.
        Text(
            stringResource(R.string.changeState, entity.visit),
            color = if (isSelected.value) colors.contentColor else colors.disabledContentColor,
            style = headerTextStyle
        )
        // While the button is not selectable, a loading spinner is shown next to the text
        if(!isSelected.value) {
            // Leaves a 10 dp gap between the label and the spinner.
            Spacer(Modifier.width(10.dp))
            // The enclosing check means isSelected.value is always false when this line runs.
            CtaLoadingSpinner(colors, isSelected.value)
        }
    }
}
