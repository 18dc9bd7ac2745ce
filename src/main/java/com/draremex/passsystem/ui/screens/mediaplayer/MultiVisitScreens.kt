/*
 * Draws a clickable bar that stands for several visits in progress at once: overlapping avatars, a
 * bold count line with a tap hint, and an optional orange badge with a booking count.
 * MultiVisitMediaPlayer builds the row, hands the avatars to MultiVisitProfilePics, and takes its
 * wording from LocalCustomisedTerms. MultiVisitProfilePics fills at most three slots, using
 * ProfilePic for people and OtherVisitCount for an overflow count. The visit count shown is always
 * the list size, and the badge shows only for a positive booking count.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passsystem.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.screens.customer.compose.InitialsView
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureBorder
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.customer.formatDisplayName
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.utils.toInitials
import com.draremex.passsystem.ui.widgets.addSpacer

@Composable
fun BookingWarning(bookingCount: Int) {
    Row(
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.orange),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null content description means screen readers skip the clock icon and announce only
        // the number next to it.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.clock),
            contentDescription = null,
            tint = Color.White
        )
        Spacer(modifier = Modifier.width(3.dp))
        Text(
            text = bookingCount.toString(),
            style = AppTextStyles.body.copy(color = Color.White)
        )
    }
}

@Composable
fun MultiVisitInProgress(visitType: String, count: Int) {
    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.W300)) { append("You have ") }
            // The term is used exactly as passed and is never made singular, so a count of 1 still
            // reads with the plural visitType.
            withStyle(style = SpanStyle(fontWeight = FontWeight.W800)) { append("$count $visitType in progress") }
        },
        style = AppTextStyles.body
    )
}

@Composable
fun MultiVisitMediaPlayer(list: ArrayList<MediaPlayerProfilePic>, bookingCount: Int, onClick: () -> Unit) {
    // The customised visits term is lowercased in both places it appears, so the count line and
    // the tap hint always match.
    val t = LocalCustomisedTerms.current
    Row(
        modifier = Modifier
            .composed { OnMediaPlayerHeightChangedModifier(this) }
            .clickable {
                onClick()
            }
            .background(color = colorResource(id = R.color.bg_dark))
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .fillMaxWidth()
            .semantics { },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        MultiVisitProfilePics(list = list, scope = this)
        // The offset modifier moves only where each avatar is drawn, not the space it takes, so
        // the spacing is set here and the extra 8dp is added only for lists of two or fewer.
        if (list.size <= 2) addSpacer(8, Modifier)
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top

        ) {
            // Every entry counts, including those not drawn as avatars.
            MultiVisitInProgress(visitType = t.visits.lowercase(), count = list.size)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.tap),
                    contentDescription = null,
                    tint = AppTextStyles.iconTint
                )
                Text(
                    text = "Tap to switch ${t.visits.lowercase()}",
                    style = AppTextStyles.body.copy(fontSize = 13.sp, lineHeight = 16.sp)
                )
            }
        }
        // The weighted spacer takes all leftover width, which pushes the badge to the far right
        // edge of the row.
        if (bookingCount > 0) {
            Spacer(modifier = Modifier.weight(1f))
            BookingWarning(bookingCount = bookingCount)
        }
    }
}

@Composable
fun MultiVisitProfilePics(list: ArrayList<MediaPlayerProfilePic>, scope: RowScope) {
    // Each entry gets a Box, but only indices 0 to 2 draw anything; later Boxes are empty. With 5
    // entries, slots 0 and 1 show avatars and slot 2 shows "3+" (5 − 2).
    list.forEachIndexed { index, data ->
        Box(
            modifier = Modifier
                .offset(MediaPlayerOffsetProvider(index)),
            contentAlignment = Alignment.CenterStart
        ) {
            if (index < 3) {
                // With exactly three entries, the third slot shows an avatar rather than a count.
                if (index == 2 && list.size > 3) {
                    OtherVisitCount(size = 29f, count = list.size - index)
                } else {
                    ProfilePic(
                        image = data.image,
                        size = 29f,
                        name = data.customer?.let { formatDisplayName(it) } ?: "",
                        initials = data.customer?.let { "${it.firstName.orEmpty()} ${it.surname.orEmpty()}".toInitials() } ?: ""
                    )
                }
            }
        }
    }
}

@Composable
fun OtherVisitCount(size: Float, count: Int) {
    // The circle is size dp wide with a 1dp border in the bar's background colour, drawn around
    // "N+" text.
    InitialsView(
        initials = "$count+",
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.bg_dark),
                shape = RoundedCornerShape((size / 2).dp)
            ),
        fontSize = with(LocalDensity.current) { (size * 0.5f).dp.toSp() },
        color = colorResource(id = R.color.pink),
        backgroundColor = Color(0xFFE2F2DC)
    )
}

@Composable
fun ProfilePic(image: EntityProfileImage?, size: Float, name: String, initials: String) {
    // A null image falls back to EntityProfileImage.None. The 1dp border uses the bar's background
    // colour.
    ProfilePicture(
        measurements = ProfilePictureMeasurements(
            size = size.dp
        ),
        user = ProfilePictureUser(
            pictureState = image ?: EntityProfileImage.None,
            initials = initials,
            name = name,
            false
        ),
        border = ProfilePictureBorder(
            colorResId = R.color.bg_dark,
            width = 1.dp,
            show = true
        ),
    )
}
