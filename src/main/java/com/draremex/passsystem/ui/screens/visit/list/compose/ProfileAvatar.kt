/*
 * Renders one visit-list row in Compose: a status icon on the left overlaps a colour-coded card
 * that holds the visit title, the scheduled time range and the careworker's photo on the right.
 * VisitListItem builds the card. It passes the text to VisitDisplay, which sends titles that
 * contain a role suffix to VisitDisplayNameWithSuffix. It passes the photo to CareworkerPhoto,
 * which is fed by collecting the visit's profile-image flow. The icon box reports its measured
 * width through onSizeChanged into a remembered iconSize, and the card's start padding and leading
 * spacer are derived from it, so the row recomposes once the icon has been measured.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.toBorderColor
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.visit.VisitCompletionStatus
import com.draremex.passsystem.ui.screens.visit.VisitInformationModel as VisitItem
import app.theme.AppTypographyDefaults

/**
 * Used directly for plain titles and as the source of the span styles in
 * VisitDisplayNameWithSuffix; its colour is left unspecified, so those spans inherit colour from
 * the surrounding text style.
 */
val titleTextStyle = TextStyle(
    fontSize = 18.sp,
    fontWeight = FontWeight.W600,
    fontStyle = FontStyle.Normal,
    lineHeight = 18.sp,
    fontFamily = AppTypographyDefaults.fontFamily
)
/**
 * Style of the time-range line under the title.
 */
val subtitleTextStyle = TextStyle(
    fontSize = 13.sp,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    lineHeight = 16.sp,
    fontFamily = AppTypographyDefaults.fontFamily
)
/**
 * Only the left corners are rounded and the right edge stays square; it is shared by the border
 * and the background so both follow one outline.
 */
val badgeShape = RoundedCornerShape(topStart = 5.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 5.dp)

/**
 * Draws nothing when the image state is None; every other state, Loading included, goes to
 * ProfilePicture clipped to a circle of the given size, with null initials passed as an empty
 * string.
 */
@Composable
fun CareworkerPhoto(
    careworkerName: String,
    careworkerInitials: String?,
    profilePictureState: EntityProfileImage,
    size: Dp = 24.dp
) {
    when (profilePictureState) {
        is EntityProfileImage.None -> { /* No photo */ }
        else -> {
            val sharedModifier = Modifier
                .size(size)
                .clip(CircleShape)
            ProfilePicture(
                measurements = ProfilePictureMeasurements(
                    modifier = sharedModifier,
                    initialsFontSize = 9.5.sp,
                    contentScale = ContentScale.Fit,
                    size = size
                ),
                user = ProfilePictureUser(
                    profilePictureState,
                    careworkerInitials ?: "",
                    careworkerName,
                    false
                )
            )
        }
    }
}

/**
 * Stacks the column's parts: an in-progress careworker line for InProgress visits only, followed
 * by a 5dp gap, then the title, then the schedule.
 */
@Composable
fun VisitDisplay(visit: VisitItem) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (visit.visitCompletionStatus == VisitCompletionStatus.InProgress) {
            VisitInProgressWithCareWorker(visit.careworkerName, visit.isCareworkerMe)
            Spacer(modifier = Modifier.height(5.dp))
        }
        VisitDisplayName(visit.title)

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // For example, a duration of "45m" makes the line end in "(45m)"; a null or empty
            // duration leaves only a trailing space after the end time.
            val durationPart = if (visit.duration.isNullOrEmpty()) "" else "(${visit.duration})"

            Text(
                text = "${visit.scheduledStartTime} - ${visit.scheduledEndTime} $durationPart",
                style = subtitleTextStyle,
            )
        }
    }
}
/**
 * " - Lead" is tested before " - Support", so a name containing both is split at " - Lead";
 * matching is case-sensitive and may hit anywhere in the name, not just at its end.
 */
@Composable
fun VisitDisplayName(displayName: String) {
    when {
        displayName.contains(" - Lead") -> {
            VisitDisplayNameWithSuffix(displayName, " - Lead")
        }
        displayName.contains(" - Support") -> {
            VisitDisplayNameWithSuffix(displayName, " - Support")
        }
        else -> {
            Text(
                text = displayName,
                modifier = Modifier.semantics { contentDescription = displayName },
                style = titleTextStyle,
            )
        }
    }
}
@Composable
fun VisitDisplayNameWithSuffix(displayName: String, postfix: String) {
    // Copies only colour, size, weight and family from titleTextStyle; the 18sp line height is not
    // carried over, and the Text below takes no style, so the line height comes from the ambient
    // text style.
    val spanStyleTitle = SpanStyle(
        color =  titleTextStyle.color,
         fontSize =titleTextStyle.fontSize,
         fontWeight = titleTextStyle.fontWeight,
         fontFamily = titleTextStyle.fontFamily
    )
    // Identical to the title span except for weight W300, so the role suffix reads lighter than
    // the name.
    val spanStylePostfix = SpanStyle(
        color =  titleTextStyle.color,
        fontSize =  titleTextStyle.fontSize,
        fontWeight = FontWeight.W300,
         fontFamily = titleTextStyle.fontFamily
    )
    // The match from contains guarantees lastIndexOf is at least 0. For "Ann - Lead", this renders
    // "Ann" plus " - Lead". An earlier occurrence of the suffix stays in the first part. Any text
    // after the suffix is not drawn, though contentDescription keeps the whole name.
    val firstPart = displayName.substring(0, displayName.lastIndexOf(postfix))
    // This is the same index used for firstPart, so the two parts meet exactly at the suffix.
    val indexPostfixStart = displayName.lastIndexOf(postfix)
    val indexPostfixStop = indexPostfixStart + postfix.length
    // The slice is postfix.length long and starts at a match, so it always equals postfix itself.
    val postFixPart = displayName.substring(indexPostfixStart, indexPostfixStop)
    val annotatedString = AnnotatedString.Builder().apply {
        withStyle(style = spanStyleTitle) {
            append(firstPart)
        }
        withStyle(style = spanStylePostfix) {
            append(postFixPart)
        }
    }.toAnnotatedString()

    Text(
        text = annotatedString,
        modifier = Modifier.semantics { contentDescription = displayName }
    )
}
@Composable
fun VisitListItem(
    visit: VisitItem,
    showPendingUpload : Boolean ,
    onVisitClick: (VisitItem) -> Unit,
) {
    // Holds 24dp until the status icon's box is measured; after that it is 1.5 times the measured
    // width in dp.
    var iconSize by remember { mutableStateOf(24.dp) }
    var scopeDentisty = LocalDensity.current
    val completionStatus = visit.visitCompletionStatus
    val currentCareworkerIsMyVisit = visit.isCareworkerMe
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only InProgress visits get a visible 1dp border; for other statuses toBorderColor still
        // supplies a colour, but the width is zero.
        val outerBorderWidth = when (completionStatus) {
            VisitCompletionStatus.InProgress -> 1.dp
            else -> 0.dp
        }
        val outerBorderColor = completionStatus.toBorderColor(currentCareworkerIsMyVisit)
        // Three statuses have their own colours, and every other status uses the standard item
        // colour.
        val backgroundColor = when (completionStatus) {
            VisitCompletionStatus.SinglesupportNotReleased -> colorResource(R.color.visit_list_item_singlesupport_not_released)
            VisitCompletionStatus.Missed -> colorResource(R.color.visit_list_item_missed)
            VisitCompletionStatus.ExtraVisit -> colorResource(R.color.visit_list_item_extra_not_released)
            else -> colorResource(R.color.visit_list_item_standard)
        }
        // The order of the modifiers sets the geometry. The iconSize/2 start padding comes before
        // the border and background, so the card starts at the middle of the icon. The end and
        // vertical padding come after the background, so they fall inside the coloured area.
        val rowModifier = Modifier
            .fillMaxWidth()
            .padding(start = iconSize / 2)
            .border(
                width = outerBorderWidth,
                color = outerBorderColor,
                shape = badgeShape
            )
            .background(color = backgroundColor, shape = badgeShape)
            .padding(end = 16.dp)
            .padding(vertical = 12.dp)
            .clickable {
                onVisitClick(visit)
            }
        Row(
            modifier = rowModifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Together with the 16dp spacer, this moves the text past the half of the icon that
            // sits over the card. For example, a 32dp icon gives an iconSize of 48dp: the card
            // starts 24dp in, and the text starts another 40dp inside it.
            Spacer(modifier = Modifier.width(iconSize / 2))
            Spacer(modifier = Modifier.width(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                VisitDisplay(visit)
            }
            // With weights of 1 and 0.15, the photo box gets about 13% (0.15/1.15) of the width
            // left after the spacers.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.15f),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Starts at Loading, which is not None, so CareworkerPhoto draws its picture
                // component before the flow's first emission arrives.
                val profilePictureState = visit.careworkerProfileImage.collectAsState(
                    initial = EntityProfileImage.Loading
                )
                CareworkerPhoto(
                    careworkerName = visit.careworkerName,
                    careworkerInitials = visit.careworkerProfileInitials,
                    profilePictureState = profilePictureState.value
                )
            }
        }
        // The status icon's measured width drives the row's start offset
        Box(modifier = Modifier
            .size(32.dp)
            .align(Alignment.CenterStart).onSizeChanged {
                // Turns the measured pixel width back into dp and scales it by 1.5. For example, a
                // 32dp box at density 2.75 measures 88px, which is 32dp again and becomes 48dp.
                val density: Float = scopeDentisty.density
                val dpValue: Dp = (it.width / density).dp * 1.5f
                // Writing this remembered state recomposes VisitListItem, so rowModifier and the
                // leading spacer pick up the new offset.
                iconSize = dpValue
            }) {
            Box(modifier = Modifier.align(Alignment.CenterStart)) {
                VisitStatusIcon(completionStatus, currentCareworkerIsMyVisit, 0.dp)
            }
            // When an upload is pending, a 16dp badge is drawn in the bottom-end corner of the
            // icon's 32dp box, over the status icon.
            if(showPendingUpload ){
                Box(modifier = Modifier.height(16.dp).width(16.dp).align(Alignment.BottomEnd)){
                    Image(
                        painter = painterResource(id = R.drawable.ramius_synchro),
                        contentDescription = "Pending upload",
                        )
                }
            }
        }
    }
}
