/*
 * Draws a customer's circular profile picture, with an optional action badge at its lower-right
 * corner and a high-risk label underneath. ProfilePicture builds the sizing, border, clipping and
 * click modifier and passes it to LoadProfilePicture. LoadProfilePicture fetches image bytes for a
 * loaded image state and shows the customer's initials until those bytes exist. ProfilePicAction
 * and HighRisk draw the badge button and the red label. All click handling is delegated to the
 * optional callbacks held in ProfilePictureListeners.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope.Companion.DefaultFilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.widgets.BadgeStyle
import app.compose.wrappers.CircleCtaColors
import app.compose.wrappers.CircleCtaWithIcon
import com.draremex.passsystem.ui.widgets.ItemWithBadge
import com.draremex.passsystem.ui.ui.theme.AppFontFamily as appFontFamily

@Composable
fun HighRisk(
    show: Boolean,
    text: String,
    onClick: (() -> Unit)?
) {
    // When show is false nothing is emitted at all, not even the spacer, so callers can pass the
    // flag straight through.
    if (show) {
        val stringResId = R.string.alert_dialog_title_high_risk
        // The label text is logged before the caller's callback runs, and it is logged even when
        // onClick is null.
        val logger = UserJourneyLogger("CustomerConcern", rememberLogger())
        val color = colorResource(R.color.red_FF020029)

        val name = stringResource(id = stringResId)
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            modifier = Modifier
                .background(color, shape = RoundedCornerShape(5.dp))
                .padding(horizontal = 10.dp, vertical = 6.dp)
                .semantics {
                    // Screen readers read the same localized title that is shown on screen, not
                    // the text argument.
                    contentDescription = name
                }
                .clickable {
                    logger.logSelection(text)
                    onClick?.invoke()
                },
            text = name,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun LoadProfilePicture(
    user: ProfilePictureUser,
    contentDescription: String,
    scale: ContentScale,
    modifier: Modifier,
    size: TextUnit
) {
    when (user.pictureState) {
        is EntityProfileImage.Loaded -> {
            // In Compose previews a bundled account drawable stands in, so getImage is never
            // called at design time.
            if (LocalInspectionMode.current) {
                Image(
                    painter = painterResource(R.drawable.ic_account_circle_black_24dp),
                    contentDescription = contentDescription,
                    modifier = modifier,
                    contentScale = scale
                )
            } else {
                val img = user.pictureState
                // The remembered state has no key, so when the uri changes the earlier bytes stay
                // on screen until the new ones are assigned.
                val image = remember { mutableStateOf<ByteArray?>(null) }

                // Keyed on the uri, the fetch restarts only when the image location changes, not
                // on every recomposition.
                LaunchedEffect(img.uri) {
                    image.value = img.getImage()
                }
                // A null result from getImage leaves the initials showing, the same as while the
                // fetch is still pending.
                if (image.value != null) {
                    AsyncImage(
                        model = image.value,
                        contentDescription = "",
                        modifier = modifier,
                        alignment = Alignment.Center,
                        contentScale = scale,
                        filterQuality = DefaultFilterQuality
                    )
                } else {
                    // The initials take the same modifier as the photo, so they fill the same
                    // bordered, clipped circle.
                    InitialsView(user.initials, modifier, size)
                }
            }
        }

        else -> InitialsView(
            user.initials,
            modifier = modifier,
            fontSize = size
        )
    }
}

@Composable
fun ProfilePicAction(modifier: Modifier, menu: ProfilePictureMenu, onActionClick: (() -> Unit)?) {
    // With no icon resource, nothing is drawn and the badge wrapper has no button inside it.
    menu.iconResId?.also {
        CircleCtaWithIcon(
            modifier = modifier,
            size = menu.size,
            iconResId = it,
            colors = CircleCtaColors(
                colorResId = menu.backgroundColorResId, borderColorResId = menu.borderColorResId
            ),
            enabled = true,
            onClick = { onActionClick?.invoke() }
        )
    }
}

@Composable
fun ProfilePicture(
    measurements: ProfilePictureMeasurements,
    user: ProfilePictureUser,
    contentDescription: String = "",
    menu: ProfilePictureMenu = ProfilePictureMenu(),
    border: ProfilePictureBorder = ProfilePictureBorder(),
    listeners: ProfilePictureListeners = ProfilePictureListeners()
) {
    val size = measurements.size
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = measurements.modifier.then(Modifier.size(if (user.highRisk) size + 20.dp else size)),
            contentAlignment = Alignment.TopStart
        ) {
            // This title labels the clickable circle for accessibility and is also the description
            // of the preview placeholder image.
            val photoTitle = "${user.name}'s Photo"
            // High-risk users get a 20dp larger picture area
            val photoModifier = Modifier
                .align(Alignment.TopStart)
                .size(if (user.highRisk) size + 20.dp else size)
                .then(if (border.show) {
                    val borderColor = colorResource(border.colorResId)
                    // A circle, like the CircleShape clip below, at either picture size.
                    Modifier.border(border.width, borderColor, CircleShape)
                } else {
                    Modifier
                })
                .clip(CircleShape)
                .clickable {
                    // Because the clip comes first, the click indication is drawn inside the
                    // circle.
                    listeners.onPhotoClick?.invoke()
                }
                .semantics { this.contentDescription = photoTitle }
            // The default initials size comes from the base size, not the enlarged one. For 80dp
            // it is 40dp converted to sp, which is 40sp at a font scale of 1, even when a
            // high-risk picture is drawn at 100dp.
            val textSize = measurements.initialsFontSize ?: with(LocalDensity.current) {
                (size * 0.5f).toSp()
            }
            LoadProfilePicture(user, photoTitle, measurements.contentScale, photoModifier, textSize)
            // The badge is aligned to the bottom-end corner of the picture box and is drawn after
            // the picture, so it sits on top of it.
            if (menu.show) {
                Box(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The wrapper and the inner circle button are both given the same action
                    // callback.
                    ItemWithBadge(
                        badgeStyle = BadgeStyle.Number(menu.unReadCommunicationsCount),
                        onClick = listeners.onActionClick,
                        content = {
                            ProfilePicAction(Modifier, menu, listeners.onActionClick)
                        }
                    )
                }
            }
        }

        // The label sits below the picture in the column. The text passed here is the caller's
        // contentDescription, and it is used only for logging.
        HighRisk(user.highRisk, contentDescription, listeners.onHighRiskClick)
    }
}
