/*
 * Builds the customer header's main column: the name always, the date of birth only when the
 * header title is not shown, a collapsible detail block, and an optional concern list. Collapse
 * and warning visibility come from headerState, while condition clicks go to the listeners'
 * onConditionClicked.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.widgets.TextCardRegular
import com.draremex.passsystem.ui.widgets.TextCardTitle
import com.draremex.passsystem.ui.widgets.addSpacer as spacerComposable

@Composable
fun InfoHeaderColumnContent(
    info: CustomerInfo,
    showHeaderTitle: Boolean,
    headerState: CustomerInfoHeaderState,
    actions: CustomerHeaderListeners,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TextCardTitle(info.name)

        if (!showHeaderTitle) {
            val customerDateOfBirthLabel = info.customerDateOfBirthLabel
            // A null label leaves the date-of-birth row out entirely.
            if (customerDateOfBirthLabel != null) {
                TextCardRegular(stringResource(id = R.string.card_dob, customerDateOfBirthLabel))
            }
        }
        // The details animate out while the header is collapsed and back in when it expands; the
        // name and date of birth above stay in place.
        AnimatedVisibility(
            visible = !headerState.isCollapsed
        ) {
            InfoHeaderAnimatedContent(info, showHeaderTitle, onClick)
        }
        if (headerState.showWarnings) {
            // A spacer of 8 separates the concerns from the content above.
            spacerComposable(8, Modifier)

            // High-risk conditions are left out of the header's concern list
            ConcernList(
                info.concerns
                    .filter({
                        it.type != Condition.ConditionType.HighRisk
                    }),
                false,
                "Customer Header",
                actions.onConditionClicked
            )
        }
    }
}
