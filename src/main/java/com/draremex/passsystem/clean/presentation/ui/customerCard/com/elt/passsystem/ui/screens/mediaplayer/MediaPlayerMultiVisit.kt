/*
 * Draws a tappable banner for when several visits are in progress. It shows a row of overlapping
 * customer avatars, a "You have N visits in progress" line with a tap hint, and, when given a
 * positive count, a warning pill at the trailing edge. MultiVisitMediaPlayer owns the outer Row
 * and passes its RowScope down to MultiVisitProfilePics. That function shifts each avatar left by
 * 8dp per index and turns the third slot into a "+N" badge when there are more than three
 * profiles. The visit wording comes from LocalCustomisedTerms. The previews render each piece with
 * lists from MultiVisitProfilePictureProvider.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.compose.InitialsView
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.mediaplayer.accentColor
import com.draremex.passsystem.ui.screens.mediaplayer.labelStyle
import com.draremex.passsystem.ui.screens.mediaplayer.onMediaPlayerHeightChanged
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms

/**
 * The whole banner is one click target that calls onClick. numWarningBookings defaults to 0, so
 * the warning pill stays hidden unless a caller passes a positive count.
 */
@Composable
fun MultiVisitMediaPlayer(
    profiles : List<MediaPlayerProfilePic>,
    numWarningBookings: Int = 0,
    onClick : () -> Unit
) {
    // Read once and used for both the count line and the tap hint, so both show the same term in
    // lower case.
    val customisedTerms = LocalCustomisedTerms.current
    Row(
        modifier = Modifier.onMediaPlayerHeightChanged()
            .clickable(
                onClick = {
                    onClick()
                }
            )
            .background(
                color = Color(0xFFB7DDA8)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                // mergeDescendants is false, so this label sits on the row while the child texts
                // keep their own accessibility nodes.
                contentDescription = "Visit banner, button"
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        MultiVisitProfilePics(profiles, this)
        // offset moves avatars only when drawn, not in layout, so the shifted pictures leave slack
        // at the end: 8dp for two profiles and 16dp for three or more. The spacer adds 8dp only in
        // the one- and two-profile cases.
        if (profiles.size <= 2) Spacer(Modifier.width(8.dp))

        Column(horizontalAlignment = Alignment.Start) {
            MultiVisitInProgress(
                profiles.size,
                customisedTerms.visits.lowercase()
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.vector_tap),
                    contentDescription = null,
                    tint = accentColor
                )
                Text(
                    text = "Tap to switch ${customisedTerms.visits.lowercase()}",
                    style = labelStyle.copy(
                        fontSize = 13.sp,
                        lineHeight = 16.sp
                    )
                )
            }
        }

        if (numWarningBookings > 0) {
            // A weighted spacer takes all leftover width, which pushes the warning pill to the far
            // end of the row.
            Spacer(Modifier.weight(1f))

            BookingWarning(numWarningBookings)
        }
    }

}

@Preview(
    group = "Media Player",
    name = "Multi Visit Booking Warning"
)
@Composable
fun MultiVisitBookingWarning_Preview() {
    BookingWarning(2)
}

/**
 * Rounded pill with an overlap icon and the count as plain text; no upper limit is applied, so the
 * text width grows with the number.
 */
@Composable
private fun BookingWarning(numBookings: Int) {
    Row(
        modifier = Modifier.background(
            colorResource(id = R.color.alert_warning),
            shape = RoundedCornerShape(20.dp)
        )
            .padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.vector_overlapped_booking),
            contentDescription = null,
            tint = Color.White
        )
        Spacer(Modifier.width(3.dp))
        Text(
            text = numBookings.toString(),
            style = labelStyle.copy(color = Color.White)
        )
    }
}

@Preview(
    group = "Media Player",
    name = "Multi Visit Banner"
)
@Composable
fun MultiVisitBanner_Preview(
    @PreviewParameter(MultiVisitProfilePictureProvider::class)
    data: List<MediaPlayerProfilePic>
) {
    // Empty trailing lambda, so taps do nothing in the preview.
    MultiVisitMediaPlayer(data) {}
}

@Preview(
    group = "Media Player",
    name = "Multi Visit Banner with Warning"
)
@Composable
fun MultiVisitBannerWithWarning_Preview(
    @PreviewParameter(MultiVisitProfilePictureProvider::class)
    data: List<MediaPlayerProfilePic>
) {
    MultiVisitMediaPlayer(data, 1) {}
}

@Preview(
    group = "Media Player",
    name = "Multi Visit Profile Pics"
)
@Composable
fun MultiVisitProfilePics_Preview(
    @PreviewParameter(MultiVisitProfilePictureProvider::class)
    data: List<MediaPlayerProfilePic>
) {
    Row(modifier = Modifier) {
        // MultiVisitProfilePics needs a RowScope, so the preview supplies its own Row's scope.
        MultiVisitProfilePics(data, this)
    }
}

@Composable
private fun MultiVisitProfilePics(
    list: List<MediaPlayerProfilePic>,
    scope: RowScope
) {
    // Shared by the avatars and the "+N" badge so every circle in the strip has the same size.
    val iconSize = 29.dp
    with(scope) {
        list.forEachIndexed { index, it ->
            // Each picture overlaps the previous one by 8dp
            Box(
                modifier = Modifier.offset {
                    // Computed in pixels inside the offset lambda. Index 0 stays put, index 1
                    // moves 8dp left and index 2 moves 16dp left.
                    IntOffset(x = 8.dp.roundToPx() * -index, y = 0)
                },
                contentAlignment = Alignment.CenterStart
            ) {
                // A Box is still emitted for index 3 and beyond, but it is empty, so at most three
                // circles are drawn.
                if (index < 3) {
                    // With more than three profiles, the third slot counts itself plus the hidden
                    // ones. For example, five profiles give two avatars and "+3". With exactly
                    // three, the third avatar is shown.
                    if (index == 2 && list.size > 3) {
                        OtherVisitCount(iconSize, list.size - index)
                    } else {
                        ProfilePic(
                            it.image,
                            iconSize,
                            customerName = it.name,
                            customerInitials = it.initials
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun MultiVisitInProgress(numVisits: Int, visitsTerm: String) {
    Text(
        text = buildAnnotatedString {
            // Light weight for the lead-in and extra bold for the count and term, both inside a
            // single Text so they wrap together.
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Light,
                )
            ) {
                append("You have ")
            }
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.ExtraBold,
                )
            ) {
                append(" ${numVisits} $visitsTerm in progress")
            }
        },
        style = labelStyle
    )
}

@Composable
private fun OtherVisitCount(iconSize: Dp, numVisits: Int) {
    // Half the circle's diameter (29dp gives 14.5dp), converted to sp through the current density
    // so the label scales with the badge size.
    val fontSize = with(LocalDensity.current) {
        (iconSize * 0.5f).toSp()
    }
    // The clip and the border both use a radius of half the size, which gives a full circle. The
    // border uses the banner's own green, so overlapping circles get a separating ring.
    InitialsView(
        "+$numVisits",
        Modifier.size(iconSize).clip(CircleShape)
            .border(1.dp, Color(0xFFB7DDA8), RoundedCornerShape(iconSize / 2f)),
        fontSize,
        colorResource(id = R.color.eltcolours_primary_readable),
        Color(0xFFE2F2DC)
    )
}

/**
 * Wraps ProfilePicture with the strip's fixed styling: never selected, and a 1dp outline in the
 * banner's green to match the "+N" badge.
 */
@Composable
private fun ProfilePic(
    image: EntityProfileImage,
    iconSize: Dp,
    customerName: String = "",
    customerInitials: String = ""
) {
    ProfilePicture(
        imageData = image,
        imageSize = iconSize,
        customerName = customerName,
        customerInitials = customerInitials,
        isSelected = false,
        outlineColour = Color(0xFFB7DDA8),
        outlineWidth = 1.dp,
    )
}
