/*
 * Draws a 40 dp profile picture for a customer list item. It derives the border's visibility from
 * the customer's conditions and sends photo clicks to onClick.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.CustomerListItem.CustomerListItemDetails

@Composable
fun ProfilePictureContent(
    pictureState: EntityProfileImage,
    customer: CustomerListItemDetails,
    onClick: () -> Unit
) {
    // True when any condition has type HighRisk; an empty concerns list gives false.
    val hasHighRisk = customer.concerns.any { it.type == Condition.ConditionType.HighRisk }
    return ProfilePicture(
        measurements = ProfilePictureMeasurements(
            size = 40.dp
        ),
        user = ProfilePictureUser(
            pictureState = pictureState,
            initials = customer.initials,
            name = customer.name,
            highRisk = false,
        ),
        border = ProfilePictureBorder(
            colorResId = 2131100718,
            show = hasHighRisk,
        ),
        listeners = ProfilePictureListeners(
            onPhotoClick = onClick,
        ),
    )
}
