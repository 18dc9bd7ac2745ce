/*
 * Builds a ProfilePictureUser from the nullable display name and passes it to ProfilePicture with
 * fixed 132dp measurements and a shown 4dp border, inside a start-aligned column.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureBorder
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.utils.toInitials

/**
 * Verify code screen header: profile picture with a border, 30dp above and 40dp below the picture.
 */
class MfaVerifyCodeProfileContent(private val displayName: String?) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            // The nested Column stacks the two spacers and the picture from the top down and
            // aligns them to its start edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(30.dp))
                // displayName is read once into a local, so the null check and both uses see the
                // same value.
                val name = displayName
                // A null name gives empty initials and an empty name; the picture state is always
                // Failed and highRisk always false.
                val user = ProfilePictureUser(
                    pictureState = EntityProfileImage.Failed,
                    initials = if (name != null) name.toInitials() else "",
                    name = name ?: "",
                    highRisk = false,
                )
                val sizes = ProfilePictureMeasurements(size = 132.dp)
                // The border uses the greenLight colour resource at 4dp width and is drawn because
                // show is true.
                ProfilePicture(
                    measurements = sizes,
                    user = user,
                    border = ProfilePictureBorder(
                        colorResId = R.color.greenLight,
                        width = 4.dp,
                        show = true,
                    ),
                )
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }
}
