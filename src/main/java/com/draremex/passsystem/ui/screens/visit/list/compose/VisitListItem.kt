/*
 * Renders one row of a visit list: a status icon that overlaps the left edge of a bordered, tinted
 * card showing the visit name, a summary line and the care worker's photo. VisitListItem builds
 * the card and the icon, VisitDisplay fills the text column, VisitDisplayName draws a " - Lead" or
 * " - Support" suffix in a lighter weight, and CareworkerPhoto picks between an image, a preview
 * placeholder and initials. The icon box writes its measured width into state, and the card's
 * start padding and leading spacer each take half of it. Three previews feed sample states into
 * VisitListItem.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.toBackgroundColor
import com.draremex.passsystem.ui.extensions.toBorderColor
import com.draremex.passsystem.ui.screens.customer.compose.InitialsView
import com.draremex.passsystem.ui.screens.visit.VisitCompletionStatus
import com.draremex.passsystem.ui.screens.visit.VisitInformationState
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

/**
 * Line height equals font size, so the heading has no extra leading; VisitDisplayNameWithSuffix
 * copies its colour, size, weight and family into spans.
 */
private val headingTextStyle = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.W600, fontStyle = FontStyle.Normal, fontSize = 18.sp, lineHeight = 18.sp)

private val bodyTextStyle = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.W300, fontStyle = FontStyle.Normal, fontSize = 13.sp, lineHeight = 16.sp)

/**
 * Only the left corners are rounded, and no end padding sits outside the card, so its right side
 * runs square to the parent's edge.
 */
private val cornerShape = RoundedCornerShape(topStart = 5.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 5.dp)

@Composable
fun VisitDisplayName(displayName: String) {
    // The two suffixes cannot both end a name, so checking " - Lead" first is only a choice of
    // order; "Ann - Support" fails it and passes " - Support".
    val anySuffix = displayName.endsWith(" - Lead") || displayName.endsWith(" - Support")
    if (anySuffix) {
        VisitDisplayNameWithSuffix(displayName, if (displayName.endsWith(" - Lead")) " - Lead" else " - Support")
    } else {
        // Names without a known suffix are drawn as one run in the heading style.
        Text(
            text = displayName,
            style = headingTextStyle,
            modifier = Modifier.semantics { this.contentDescription = displayName },
        )
    }
}

@Composable
fun VisitDisplayNameWithSuffix(displayName: String, suffixToFind: String) {
    // SpanStyle has no line height, so the 18sp line height of the heading style is not carried
    // over; the Text below takes its line height from the default style.
    val headingSmallSpanStyle =
        SpanStyle(
            color = headingTextStyle.color,
            fontSize = headingTextStyle.fontSize,
            fontWeight = headingTextStyle.fontWeight,
            fontFamily = headingTextStyle.fontFamily,
        )
    // lastIndexOf returns the last match. A name such as "Ann - Lead" gives 3, so "Ann" is drawn at
    // W600 and " - Lead" at W300. If the suffix also occurs earlier in the name, that earlier text
    // stays in the heading part. If the suffix is absent, the index is -1 and
    // substring throws. VisitDisplayName only passes a suffix the name ends with.
    val endIndex = displayName.lastIndexOf(suffixToFind)
    val displayNameAnnotatedString =
        buildAnnotatedString {
            withStyle(style = headingSmallSpanStyle) {
                append(displayName.substring(0, endIndex))
            }
            withStyle(style = headingSmallSpanStyle.copy(fontWeight = FontWeight.W300)) {
                // Because the suffix ends the name, this slice is the rest of the string: for "Ann
                // - Lead", endIndex 3 plus length 7 gives substring(3, 10), which is " - Lead".
                append(displayName.substring(endIndex, endIndex + suffixToFind.length))
            }
        }
    // The description is the plain name, so screen readers read one string whatever the span
    // styling.
    Text(text = displayNameAnnotatedString, modifier = Modifier.semantics { this.contentDescription = displayName })
}

@Composable
fun VisitDisplay(visitInformationModel: VisitInformationState) {
    // Only in-progress visits add the care worker line above the name, with a 5dp gap under it.
    Column(verticalArrangement = Arrangement.Top) {
        // show carer icon and name, if 'In Progress'
        if (VisitCompletionStatus.InProgress == visitInformationModel.visitStatus) {
            VisitInProgressWithCareWorker(visitInformationModel.careworkerName, isActive = visitInformationModel.isActive)
            Spacer(modifier = Modifier.height(5.dp))
        }
        VisitDisplayName(visitInformationModel.displayName)
        Row(horizontalArrangement = Arrangement.Start) {
            // A null or empty detail adds nothing, and any other detail is wrapped in brackets:
            // title "Morning", subtitle "09:00" and detail "Meds" give "Morning - 09:00 (Meds)".
            val visitDetail = visitInformationModel.detail.let { detail -> if (detail.isNullOrEmpty()) "" else "(${detail})" }
            Text(text = "${visitInformationModel.title} - ${visitInformationModel.subtitle} $visitDetail", style = bodyTextStyle)
        }
    }
}

/**
 * None draws nothing at all, Loaded draws the image, and every other state, such as Loading, draws
 * the initials.
 */
@Composable
fun CareworkerPhoto(
    profilePictureState: EntityProfileImage,
    size: Dp = 24.dp,
    careworkerName: String,
    careworkerInitials: String,
) {
    if (profilePictureState == EntityProfileImage.None) {
        return
    }
    val contentDescription = "$careworkerName's Photo"
    val contentScale = ContentScale.Fit
    // All three branches share one size and circular clip, so a change of state does not resize
    // the slot.
    val modifier = Modifier.size(size).clip(CircleShape)

    when (profilePictureState) {
        is EntityProfileImage.Loaded ->
            if (LocalInspectionMode.current) {
                // Show a placeholder image in layout preview mode instead of attempting to load the image
                Image(
                    painter = painterResource(R.drawable.profile_icon),
                    contentDescription = contentDescription,
                    modifier = modifier,
                    contentScale = contentScale,
                )
            } else {
                // Coil fetches the uri in the background and draws it when it arrives.
                AsyncImage(
                    model = profilePictureState.uri,
                    contentDescription = contentDescription,
                    modifier = modifier,
                    contentScale = contentScale,
                )
            }
        else ->
            InitialsView(
                initials = careworkerInitials,
                modifier = modifier,
                textSize = 9.5.sp,
            )
    }
}

@Preview(
    name = "Visit list item",
    group = "Visits",
    showBackground = true,
    backgroundColor = 0x00FFFFFF,
)
@Composable
fun VisitListItem_Preview(
    @PreviewParameter(VisitListItemPreviewParameter::class)
    visitInformationModel: VisitInformationState,
) {
    // Each value that the parameter provider yields becomes a separate preview with the upload
    // badge hidden.
    VisitListItem(
        visitInformationModel = visitInformationModel,
        isVisitTaskInUploadQueue = false,
        onVisitClick = {},
    )
}

@Preview(
    name = "Visit list in progress item",
    group = "Visits",
    showBackground = true,
    backgroundColor = 0x00FFFFFF,
)
@Composable
fun VisitListItemInProgress_Preview(
    @PreviewParameter(VisitListItemInProgressPreviewParameter::class)
    visitInformationModel: VisitInformationState,
) {
    VisitListItem(
        visitInformationModel = visitInformationModel,
        isVisitTaskInUploadQueue = false,
        onVisitClick = {},
    )
}

@Preview(
    name = "Queued Visit list item",
    group = "Visits",
    showBackground = true,
    backgroundColor = 0x00FFFFFF,
)
@Composable
fun QueuedVisitListItem_Preview() {
    // A submitted visit with the queue flag set shows the upload badge over the status icon.
    VisitListItem(
        visitInformationModel = AppShapes.previewVisitInformation.copy(
            visitStatus = VisitCompletionStatus.CompleteSubmitted,
        ),
        isVisitTaskInUploadQueue = true,
        onVisitClick = {},
    )
}

@Composable
fun VisitListItem(visitInformationModel: VisitInformationState, isVisitTaskInUploadQueue: Boolean, onVisitClick: (visit: VisitInformationState) -> Unit) {
    val density = LocalDensity.current
    // This starts at 24dp and is replaced after the first layout by the icon box's measured width,
    // normally 32dp, which recomposes the card with the new offsets.
    val iconWidth = remember { mutableStateOf(24.dp) }
    Box(modifier = Modifier.fillMaxWidth().padding(start = 16.dp)) {
        val visitStatus = visitInformationModel.visitStatus
        // Border and background of the item depend on the visit's status
        val borderSize = if (visitStatus == VisitCompletionStatus.InProgress) 1.dp else 0.dp
        val borderColor = visitStatus.toBorderColor(isActive = visitInformationModel.isActive)
        // Modifier order sets the geometry: the first padding shifts the card right by half the
        // icon width, border and background fill what is left, and the later paddings only inset
        // the content.
        Row(
            modifier =
                Modifier.fillMaxWidth().padding(start = iconWidth.value / 2)
                    .border(width = borderSize, color = borderColor, shape = cornerShape)
                    .background(visitStatus.toBackgroundColor(), shape = cornerShape)
                    .padding(end = 16.dp)
                    .padding(vertical = 12.dp)
                    .clickable { onVisitClick(visitInformationModel) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a 32dp icon centred at 16dp, the card starts at 16dp, and these spacers (16dp
            // plus 16dp) put the text at 48dp, which is 16dp past the icon's right edge.
            Spacer(modifier = Modifier.width(iconWidth.value / 2))
            Spacer(modifier = Modifier.width(16.dp))
            // The weights split the free width 1 : 0.15, so text gets about 87% and the photo slot
            // about 13%.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                VisitDisplay(visitInformationModel)
            }
            Box(modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.CenterEnd) {
                // Until the flow emits, Loading is used, so the initials show first and are then
                // replaced by the photo or hidden for None.
                CareworkerPhoto(
                    visitInformationModel.profilePictureFlow.collectAsState(EntityProfileImage.Loading).value,
                    careworkerName = visitInformationModel.careworkerName,
                    careworkerInitials = visitInformationModel.careworkerInitials,
                )
            }
        }

        // The icon box is declared after the Row, so it draws on top of the card, centred
        // vertically at the start edge, and its size drives iconWidth.
        Box(modifier = Modifier.size(32.dp).align(Alignment.CenterStart).onSizeChanged { iconWidth.value = with(density) { it.width.toDp() } }) {
            Box(modifier = Modifier.align(Alignment.CenterStart)) {
                VisitStatusIcon(visitStatus, isActive = visitInformationModel.isActive)
            }
            // The 16dp badge sits at the bottom-end corner of the 32dp box, overlapping the lower
            // right of the status icon.
            if (isVisitTaskInUploadQueue) {
                Box(
                    modifier =
                        Modifier.height(16.dp).width(16.dp)
                            .align(Alignment.BottomEnd),
                ) {
                    Image(
                        painter = painterResource(R.drawable.visit_status_upload_new),
                        contentDescription = "Pending upload",
                    )
                }
            }
        }
    }
}
