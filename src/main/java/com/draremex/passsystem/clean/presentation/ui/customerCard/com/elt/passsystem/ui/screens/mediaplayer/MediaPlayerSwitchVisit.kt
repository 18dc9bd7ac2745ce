/*
 * Renders a list of visits to switch to, shown in Compose under a clickable summary header.
 * SwitchVisit counts all visits and those with a booking warning and passes both counts to Header,
 * whose SubText turns them into a summary line. It then fills a LazyColumn, drawing each visit as
 * either BookingWarning or Visit. Both row kinds fill the slots of SwitchItem, which lays out a
 * leading icon, a text column and a trailing profile picture. Item taps report the visit's
 * startTime and customerName, and header taps go to a separate callback. The preview functions
 * render each piece with fixed sample data.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.extensions.bottomBorder
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.TaggedInWithCustomer
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.VisitNameWithCustomer
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.mediaplayer.labelStyle
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import names.initials
import unnamed.SemanticsLabels

/**
 * Leaves the icon and bottom slots empty, so the row shows only the underlined tagged-in customer
 * name and the profile picture. SwitchItem still adds its 20dp spacer before the text, so an
 * indent remains where the icon would be.
 */
@Composable
internal fun BookingWarning(item: SwitchVisitItem, onClick: () -> Unit) {
    SwitchItem(
        item = item,
        icon = {},
        content = {
            TaggedInWithCustomer(customerName = item.customerName, color = labelStyle.copy(fontSize = 18.sp), underlined = true)
        },
        bottomContent = {},
        onClick = onClick
    )
}

/**
 * numBookingWarnings defaults to 0, which makes SubText print only the visit count.
 */
@Composable
private fun Header(
    numVisits: Int,
    numBookingWarnings: Int = 0,
    onClick: () -> Unit,
) {
    val terms = LocalCustomisedTerms.current
    // The customised terms are lowercased because they are inserted mid-sentence, both in the
    // label and in the SubText resource strings.
    val visitTermSingular = terms.visit.lowercase()
    val visitTermPlural = terms.visits.lowercase()

    // The same label is both the visible heading and the base of the accessibility description
    // below, so the two always match.
    val label = "Switch $visitTermSingular"

    Row(
        modifier = Modifier
            .clickable { onClick() }
            .background(colorResource(R.color.primaryBackgroundColor))
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .fillMaxWidth()
            .semantics {
                // The whole row is clickable, so the description pairs the visible label with a
                // button suffix.
                SemanticsLabels.setDescription(label, ", button", this)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the column all width left after the trailing icon, so the centred texts
        // are centred within that space and not across the full row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                label,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = labelStyle.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 24.sp,
                )
            )
            SubText(
                numVisits = numVisits,
                numBookingWarnings = numBookingWarnings,
                visitTermSingular = visitTermSingular,
                visitTermPlural = visitTermPlural
            )
        }

        Icon(
            imageVector = Icons.Default.ExpandMore,
            contentDescription = "Collapse visit list, button",
            tint = colorResource(R.color.textHeading),
        )
    }
}

/**
 * A small badge. The background with 5dp rounded corners is applied before the padding, so the
 * colour also fills the padded area around the text.
 */
@Composable
private fun HighlightedMessage(
    messageResId: Int,
    backgroundColor: Color,
) {
    Text(
        text = stringResource(messageResId),
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(5.dp))
            .padding(horizontal = 10.dp, vertical = 3.dp),
        style = labelStyle.copy(
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp,
        )
    )
}

@Composable
private fun SubText(
    numVisits: Int,
    numBookingWarnings: Int,
    visitTermSingular: String,
    visitTermPlural: String
) {
    // For 5 visits and 1 warning, the first part gets the plural term and the second part the
    // singular term. For 0 warnings, the comma and the second part are left out. The exact wording
    // comes from the two format resources.
    val subText = buildString {
        // Only a count of exactly 1 takes the singular term, so 0 visits also reads with the
        // plural.
        append(stringResource(R.string.label_switch_visits, numVisits, if (numVisits == 1) visitTermSingular else visitTermPlural))
        if (numBookingWarnings > 0) {
            append(", ")
            append(stringResource(R.string.label_booking_warning, numBookingWarnings, if (numBookingWarnings == 1) visitTermSingular else visitTermPlural))
        }
    }
    Text(
        subText,
        modifier = Modifier
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = labelStyle.copy(
            fontSize = 13.sp,
            lineHeight = 16.sp
        )
    )
}

/**
 * Shared row layout. alpha is applied here only to the profile picture; callers pass the same
 * value into their own slot content to dim the rest.
 */
@Composable
private fun SwitchItem(
    item: SwitchVisitItem,
    alpha: Float = 1f,
    icon: @Composable () -> Unit,
    content: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // Background and bottom border come before padding, so they span the full row. clickable comes
    // after padding, so the tap area and ripple cover only the area inside the 10dp padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .bottomBorder(1.dp, colorResource(R.color.primaryBorderColor))
            .padding(10.dp)
            .clickable { onClick() }
            .semantics {},
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon()
        Spacer(Modifier.width(20.dp))
        // weight(1f) lets the text column take the width between the icon and the 40dp picture,
        // keeping the picture at the right edge.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            content()
            Spacer(Modifier.height(5.dp))
            bottomContent()
        }
        Spacer(Modifier.width(20.dp))
        // The initials come from the displayed customer name through the initials extension, which
        // the picture can show in place of an image.
        ProfilePicture(
            modifier = Modifier.alpha(alpha),
            profileImage = item.profileImage,
            editable = false,
            size = 40.dp,
            initials = item.customerName.initials,
            customer = item.customerName
        )
    }
}

/**
 * The selection is reported as the pair of startTime and customerName; no other field of the item
 * reaches the caller.
 */
@Composable
fun SwitchVisit(
    visits: List<SwitchVisitItem>,
    onItemClick: (startTime: String, customerName: String) -> Unit,
    onHeaderClick: () -> Unit
) {
    Column(
        Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        val visitCount = visits.size
        // With 5 visits of which 1 has hasBookingWarning set, the header receives (5, 1) and its
        // sub-text mentions both counts.
        val bookingWarningCount = visits.count { it.hasBookingWarning }
        Header(visitCount, bookingWarningCount) { onHeaderClick() }

        // The list fills the height left under the header, so a long list scrolls there while the
        // header stays in place.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // No key is given, so rows are tracked by their position in visits.
            items(visits) { visit ->
                // Visits with a booking warning get the warning row instead of the regular one
                if (visit.hasBookingWarning) {
                    BookingWarning(visit) { onItemClick(visit.startTime, visit.customerName) }
                } else {
                    Visit(visit) { onItemClick(visit.startTime, visit.customerName) }
                }
            }
        }
    }
}

@Preview(
    backgroundColor = 0xFFFFFFFF,
    group = "Switch Visit",
    name = "Switch visit",
    showBackground = true,
    showSystemUi = true
)
@Composable
internal fun SwitchVisit_Preview(
    @PreviewParameter(SwitchVisitProvider::class)
    data: List<SwitchVisitItem>
) {
    // Both callbacks are no-ops, so taps in the preview do nothing.
    SwitchVisit(data, {_,_ -> }, {})
}

@Preview(
    group = "Switch Visit",
    name = "Switch visit header with booking warning(5,1)"
)
@Composable
internal fun SwitchVisitHeaderWithBookingWarning_Preview() {
    Header(numVisits = 5, numBookingWarnings = 1, onClick = {})
}

@Preview(
    group = "Switch Visit",
    name = "Switch visit header with booking warning(5,3)"
)
@Composable
internal fun SwitchVisitHeaderWithBookingWarning2_Preview() {
    Header(numVisits = 5, numBookingWarnings = 3, onClick = {})
}

@Preview(
    group = "Switch Visit",
    name = "Switch visit header no booking warning"
)
@Composable
internal fun SwitchVisitHeaderNoBookingWarning_Preview() {
    Header(numVisits = 5, onClick = {})
}

@Preview(
    group = "Switch Visit",
    name = "Highlighed Message booking "
)
@Composable
internal fun SwitchVisitHighlightedMessageBooking_Preview() {
    HighlightedMessage(messageResId = R.string.label_booking_to_be_changed, backgroundColor = colorResource(R.color.red))
}
@Preview(
    group = "Switch Visit",
    name = "Highlighed Message customer "
)
@Composable
internal fun SwitchVisitHighlightedMessageCustomer_Preview() {
    HighlightedMessage(messageResId = R.string.label_currently_tagged_in, backgroundColor = colorResource(R.color.primaryBackgroundColor))
}

/**
 * Shared sample item. customerName and profileImage are assigned after construction through apply,
 * not passed to the constructor.
 */
private val previewItem = SwitchVisitItem(
    "mickeymouse",
    title = "Breakfast morning visit",
    subtitle = "30/01/2024 08:00 - 30/01/2024 12:30 (4h 30m)"
).apply {
    customerName = "Mickey Mouse (Mickster)"
    profileImage = EntityProfileImage.None
}

@Preview(
    group = "Switch Visit",
    name = "Switch visit item"
)
@Composable
internal fun SwitchVisitItem_Preview() {
    Visit(item = previewItem, onClick = {})
}

@Preview(
    group = "Switch Visit",
    name = "Switch visit item current customer"
)
@Composable
internal fun SwitchVisitItemCurrentCustomer_Preview() {
    // The copy sets isCurrentCustomer, which shows the dimmed row and the tagged-in badge, and
    // customerName is assigned again on the copy.
    Visit(item = previewItem.copy(isCurrentCustomer = true).apply { customerName = "Mickey Mouse (Mickster)" }, onClick = {})
}

@Preview(
    group = "Switch Visit",
    name = "Switch visit booking warning item"
)
@Composable
internal fun SwitchVisitBookingWarningItem_Preview() {
    // hasBookingWarning on the item is not read by BookingWarning itself; it only decides, in
    // SwitchVisit, which row kind is drawn.
    BookingWarning(item = previewItem.copy(hasBookingWarning = true).apply { customerName = "Mickey Mouse (Mickster)" }, onClick = {})
}

/**
 * A row for the current customer is drawn at 0.5 alpha, and otherwise at 1. The same value is
 * applied to the icon, name, subtitle and picture, but not to the badge, so the tagged-in message
 * stays fully opaque.
 */
@Composable
internal fun Visit(item: SwitchVisitItem, onClick: () -> Unit) {
    val alpha = if (item.isCurrentCustomer) 0.5f else 1f
    SwitchItem(
        item = item,
        alpha = alpha,
        icon = {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_sign_in),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .alpha(alpha),
                tint = colorResource(R.color.blackText)
            )
        },
        content = {
            VisitNameWithCustomer(
                modifier = Modifier.alpha(alpha),
                visitName = item.title ?: "",
                customerName = item.customerName,
                color = labelStyle.copy(fontSize = 18.sp),
                underlined = true
            )
        },
        bottomContent = {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top
            ) {
                // A null subtitle is shown as an empty string, and a null title is handled the
                // same way above.
                Text(
                    text = item.subtitle ?: "",
                    modifier = Modifier.alpha(alpha),
                    style = labelStyle.copy(fontSize = 13.sp, lineHeight = 16.sp)
                )
                // Only the current customer's row gets the extra 5dp gap and the tagged-in badge
                // below the subtitle.
                if (item.isCurrentCustomer) {
                    Spacer(Modifier.height(5.dp))
                    HighlightedMessage(messageResId = R.string.label_currently_tagged_in, backgroundColor = colorResource(R.color.primaryBackgroundColor))
                }
            }

        },
        onClick = onClick
    )
}
