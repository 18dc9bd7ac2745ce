/*
 * Shows the care worker's profile picture, name and optional role next to a logout button, and
 * opens a photo-update dialog when the picture or its camera action is tapped. It collects two
 * StateFlows: a null photo is replaced by Failed, and null details hide both the profile section
 * and the dialog. A saveable menu flag decides whether the dialog is composed at all, while a
 * second saveable boolean is passed into the dialog as its visibility state. When the photo is
 * Loaded, its bytes are fetched in an effect and given to the dialog, and any image the dialog
 * picks is sent out through onProfilePicUpdate.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppTypographyDefaults

import com.draremex.passsystem.ui.utils.toInitials

import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.usecases.account.CareworkerAccountDetails
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.compose.CareworkerImageDialog
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureListeners
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMenu
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser

import kotlinx.coroutines.flow.StateFlow

/**
 * onLogoutClick goes straight to the logout button, and onProfilePicUpdate receives the dialog's
 * path together with the uri turned into a string.
 */
@Composable
fun CareworkerCard(
    careworkerPhoto: StateFlow<EntityProfileImage?>,
    careworkerDetails: StateFlow<CareworkerAccountDetails?>,
    onProfilePicUpdate: (String, String) -> Unit,
    onLogoutClick: () -> Unit,
    modifier: Modifier = Modifier)
{
    // Both flags use rememberSaveable, so they survive configuration changes. The first one gates
    // composition of the dialog, and the second is a MutableState that the dialog itself reads.
    var showUpdatePhotoMenu by rememberSaveable { mutableStateOf(false) }
    val showUpdatePhotoDialog = rememberSaveable { mutableStateOf(false) }
    // Falling back to Failed means the picture always gets a non-null state, even before the flow
    // emits an image.
    val photoState = careworkerPhoto.collectAsState().value ?: EntityProfileImage.Failed
    // While this is null, no picture, name or role is drawn and the dialog cannot open, so only
    // the logout button remains.
    val details = careworkerDetails.collectAsState().value

    Card(
        modifier = modifier
            .wrapContentHeight()
            .padding(horizontal = 4.dp, vertical = 8.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    )
    {
        Row(modifier = Modifier
            .wrapContentHeight()
            .padding(start = 16.dp, top = 10.dp, bottom = 10.dp, end = 0.dp)
            .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            details?.let {
                val name = details.displayName
                val initials = name.toInitials()
                val role = details.role
                // The photo tap and the camera action both set the same flag, so either one opens
                // the dialog.
                ProfilePicture(
                    measurements = ProfilePictureMeasurements(size = 60.dp),
                    user = ProfilePictureUser(
                        pictureState = photoState,
                        initials = initials,
                        name = name,
                        highRisk = false
                    ),
                    menu = ProfilePictureMenu(
                        iconResId = R.drawable.mdi__camera_white,
                        size = 18.dp,
                        show = true,
                        R.color.color_careworker_card,
                        R.color.color_careworker_card_tint
                    ),
                    listeners = ProfilePictureListeners(
                        onPhotoClick = { showUpdatePhotoMenu = true },
                        onActionClick = { showUpdatePhotoMenu = true }
                    )
                )
                // weight(1f) lets the text column take the leftover width, which pushes the logout
                // button and the trailing spacer to the end of the row.
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        name,
                        style = TextStyle(
                            color = Color.Black, fontSize = 18.sp, fontFamily = AppTypographyDefaults.fontFamily
                        )
                    )

                    // A role line is drawn only when the role is non-null and non-empty, so a role
                    // of null or "" leaves the name alone in the column.
                    if (!role.isNullOrEmpty()) Text(
                        text = role,
                        style = TextStyle(
                            color = colorResource(id = R.color.colorPrimary),
                            fontSize = 14.sp, fontWeight = FontWeight.W300, fontFamily = AppTypographyDefaults.fontFamily
                        )
                    )
                }
            }

            // The same uppercased string is used for the visible text and the content description,
            // so screen readers announce exactly what is shown.
            val label = stringResource(id = R.string.logout).uppercase()
            TextButton(
                onClick = onLogoutClick,
                modifier = Modifier.semantics { contentDescription = label },
                content = {
                    Text(
                        text = label,
                    )
                }
            )

            // The Row's end padding is 0, so this spacer supplies the gap after the button.
            Spacer(modifier = Modifier.width(10.dp))
        }
    }
    if (showUpdatePhotoMenu)
    {
        // The dialog needs a bid, so if details or its bid is null, nothing is shown even though
        // the flag is set.
        details?.bid?.let {
            // This state is remembered only while the branch is composed, so it starts again at
            // null each time the dialog opens.
            val imageBinary = remember { mutableStateOf<ByteArray?>(null) }
            if (photoState is EntityProfileImage.Loaded)
                // The effect is keyed on the uri, so it fetches the bytes again only when the
                // photo changes, not on every recomposition.
                LaunchedEffect(photoState.uri) {
                    imageBinary.value = photoState.getImage()
                }

            // Until the bytes arrive, or when the photo is not Loaded, the dialog receives
            // Color.White in place of an image. onDismiss clears both flags, which removes the
            // dialog from composition.
            CareworkerImageDialog(
                bid = it,
                image = imageBinary.value ?: Color.White,
                onImageChanged = remember(onProfilePicUpdate) { { path, uri -> onProfilePicUpdate(path, uri.toString()) } },
                onDismiss = {
                    showUpdatePhotoDialog.value = false
                    showUpdatePhotoMenu = false
                },
                visibleState = showUpdatePhotoDialog
            )
        }
    }
}
