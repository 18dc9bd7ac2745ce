/*
 * Builds the customer header: a 64dp profile picture, followed by an 8-unit spacer and a block of
 * header actions that is shown only while the header is not collapsed. The first concern whose
 * condition type is HighRisk drives the picture's high-risk flag, the border and the argument
 * passed to the high-risk click callback. The photo click callback is wrapped so it receives the
 * shared expanded state.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.widgets.addSpacer as SpacerComposable

@Composable
fun CustomerInfoHeaderContent(
    headerState: CustomerInfoHeaderState,
    customerState: CustomerInfo,
    profileImage: EntityProfileImage?,
    callbacks: CustomerHeaderListeners,
    expandedState: MutableState<Boolean>,
    readOnly: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // `find` returns the first matching concern or null. With null, the border and the
            // high-risk flag are off, and the high-risk callback is invoked with null.
            val highRiskConcern = customerState.concerns.find { it.conditionType == Condition.ConditionType.HighRisk }
            val hasHighRisk = highRiskConcern != null

            // The menu icon is shown only when the header is not read-only, and the menu carries
            // the unread communications count. The photo and high-risk lambdas are remembered by
            // their inputs, so the same instances are reused across recompositions until the
            // callbacks, the expanded state or the concern change.
            ProfilePicture(
                measurements = ProfilePictureMeasurements(size = 64.dp),
                user = ProfilePictureUser(
                    pictureState = profileImage,
                    initials = customerState.initials,
                    name = customerState.name,
                    highRisk = hasHighRisk
                ),
                contentDescription = "Customer Header",
                menu = ProfilePictureMenu(
                    iconResId = R.drawable.ic_collapseaccountheader,
                    show = !readOnly,
                    unReadCommunicationsCount = customerState.unReadCommunicationsCount
                ),
                border = ProfilePictureBorder(colorResId = R.color.brilliantRose, show = hasHighRisk, width = 2),
                listeners = ProfilePictureListeners(
                    onActionClick = callbacks.onProfilePicActionClicked,
                    onPhotoClick = remember(callbacks, expandedState) {
                        { callbacks.onPhotoClicked(expandedState) }
                    },
                    onHighRiskClick = remember(highRiskConcern, callbacks) {
                        { callbacks.onHighRiskClicked(highRiskConcern) }
                    }
                )
            )
        }
        SpacerComposable(8, Modifier)

        // When `isCollapsed` changes, the actions animate in or out instead of appearing or
        // vanishing at once.
        AnimatedVisibility(visible = !headerState.isCollapsed) {
            InfoHeaderActionsContent(
                headerState = headerState,
                actions = callbacks
            )
        }
    }
}
