/*
 * Builds the Compose screen for switching between visits in the media player: a clickable summary
 * header above a lazy list of visit rows. SwitchVisit counts the items flagged with
 * showBookingWarning and passes the total and warning counts to Header, which uses SubText for the
 * summary line. For each item it chooses BookingWarning or Visit, and both lay out their row
 * through SwitchItem. Clicks go back out through onHeaderClick and through onItemClick, which gets
 * the item and its list index. The words for a visit come from LocalCustomisedTerms.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.bottomBorder
import com.draremex.passsystem.ui.screens.TaggedInWithCustomer
import com.draremex.passsystem.ui.screens.VisitNameWithCustomer
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.utils.toInitials

@Composable
private fun Header(size: Int, onClick: () -> Unit, warningCount: Int) {
    // Both visit terms are lowercased here so they can sit inside sentences; SubText uses the
    // singular and plural forms to match its counts.
    val s = LocalCustomisedTerms.current
    val visitTerm = s.visit.lowercase()
    val visitTermPlural = s.visits.lowercase()
    // The same string is both the visible title and the row's content description, so the screen
    // reader reads what is shown.
    val headerMessage = "Switch $visitTerm"
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .background(
                color = colorResource(R.color.gray_000)
            )
            .padding(
                horizontal = 16.dp, vertical = 10.dp
            )
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                contentDescription = headerMessage
            },
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) gives the text column all the width the trailing icon leaves, so the centred
        // text is centred within that remaining space.
        Column(Modifier.weight(1f)) {
            Text(
                text = headerMessage,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTextStyles.textStyle
                    .copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 24.sp
                    ),
            )
            SubText(size, warningCount, visitTerm, visitTermPlural)
        }

        Icon(
            imageVector = Icons.Filled.ExpandMore,
            contentDescription = "Collapse visit list, button",
            tint = colorResource(R.color.gray_900)
        )
    }
}

@Composable
private fun SubText(size: Int, warningCount: Int, visitTerm: String, visitTermPlural: String) {
    // The count and the term are passed to the string resource together, and the singular is
    // chosen only when the count is exactly 1. For example, size 3 with warningCount 1 gives the
    // select subtitle with 3 and the plural term, then ", " and the warning subtitle with 1 and
    // the singular term.
    var message = stringResource(
        R.string.select_visit_subtitle, size,
        if (size == 1) visitTerm else visitTermPlural
    )
    // The warning clause is added only when at least one item has a booking warning; with zero
    // warnings only the visit count is shown.
    if (warningCount > 0) {
        message += ", " + stringResource(
            R.string.booking_warning_subtitle, warningCount,
            if (warningCount == 1) visitTerm else visitTermPlural
        )
    }
    Text(
        message,
        modifier = Modifier
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = AppTextStyles.textStyle.copy(
            fontSize = 13.sp,
            lineHeight = 16.sp
        )
    )
}

/**
 * The warnings list holds every switchable item, not only those with warnings, so its size is the
 * header's total and the filtered count is its warning count.
 */
@Composable
internal fun SwitchVisit(
    warnings: ArrayList<SwitchVisitItem>,
    onItemClick: (SwitchVisitItem, Int) -> Unit,
    onHeaderClick: () -> Unit
) {
    Column(modifier = Modifier.background(Color.White)) {
        Header(
            warnings.size,
            { onHeaderClick() },
            warnings.count { it.showBookingWarning })
        // The list fills the height left under the header, and its rows are built lazily as they
        // scroll into view.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            content = {
                itemsIndexed(
                    items = warnings,
                    itemContent = { index, it ->
                        if (it.showBookingWarning) BookingWarning(it) {
                            // The index given back is the item's position in the warnings list, so
                            // callers can find the same entry in that list.
                            onItemClick(it, index)
                        }
                        else Visit(it) {
                            onItemClick(it, index)
                        }
                    }
                )
            }
        )
    }
}

/**
 * Shared row layout: a leading icon, a title over a subtitle, then a 40dp profile picture. The
 * alpha here dims only the picture, so callers that want a dimmed row must apply the same alpha
 * inside their own slots, as Visit does.
 */
@Composable
internal fun SwitchItem(
    item: SwitchVisitItem,
    alpha: Float = 1f,
    icon: @Composable () -> Unit,
    title: @Composable () -> Unit,
    subtitle: @Composable () -> Unit,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .bottomBorder(colorResource(R.color.gray_200), 1.dp)
            .padding(10.dp)
            .clickable(onClick = onClick)
            .semantics(mergeDescendants = false) {},
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon()

        Spacer(modifier = Modifier.width(20.dp))
        Column(
            Modifier
                .weight(1f)
        ) {
            title()
            Spacer(modifier = Modifier.height(5.dp))
            subtitle()
        }
        Spacer(modifier = Modifier.width(20.dp))
        // Initials are worked out from the customer name on every recomposition and passed to the
        // picture together with the image state.
        val initials = item.customerName.toInitials()
        // highRisk is always false here, whatever the item holds.
        ProfilePicture(
            measurements = ProfilePictureMeasurements(
                size = 40.dp,
                modifier = Modifier
                    .alpha(alpha)
            ),
            user = ProfilePictureUser(
                pictureState = item.image,
                initials = initials,
                name = item.customerName,
                highRisk = false
            )
        )
    }
}

/**
 * Row for an item with a booking warning. It keeps the default alpha of 1, so it is never dimmed,
 * even for the current customer.
 */
@Composable
internal fun BookingWarning(
    item: SwitchVisitItem,
    onClick: () -> Unit
) {
    SwitchItem(
        item,
        icon = MediaPlayerSwitchVisitComposables.icon,
        title = {
            TaggedInWithCustomer(
                item.customerName,
                style = AppTextStyles.textStyle.copy(
                    fontSize = 18.sp
                ),
                newline = true
            )
        },
        subtitle = MediaPlayerSwitchVisitComposables.text,
        onClick = onClick
    )
}

@Composable
internal fun Visit(
    item: SwitchVisitItem,
    onClick: () -> Unit
) {
    // The current customer's row is drawn at half opacity. The same value is applied to the icon,
    // the title, the timing text and the picture, but not to the "current visit" badge, which
    // stays fully opaque.
    val alpha = if (item.isCurrentCustomer) 0.5f else 1f
    SwitchItem(
        item,
        alpha = alpha,
        icon = {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_visit_group_grey),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .alpha(alpha),
                tint = colorResource(R.color.gray_600)
            )
        },
        title = {
            VisitNameWithCustomer(
                Modifier.alpha(alpha),
                item.visitName ?: "",
                item.customerName,
                style = AppTextStyles.textStyle.copy(
                    fontSize = 18.sp
                ),
                breakLine = true
            )
        },
        subtitle = {
            Column {
                // A null visitTimings, like a null visitName above, is shown as an empty string
                // rather than hiding the line.
                Text(
                    item.visitTimings ?: "",
                    modifier = Modifier
                        .alpha(alpha),
                    style = AppTextStyles.textStyle.copy(
                        fontSize = 13.sp,
                        lineHeight = 16.sp
                    )
                )
                // The badge and the 5dp spacer in front of it appear only on the current
                // customer's row.
                if (item.isCurrentCustomer) {
                    Spacer(modifier = Modifier.height(5.dp))
                    HighlightedMessage(
                        R.string.current_visit,
                        colorResource(R.color.gray_000)
                    )
                }
            }
        },
        onClick = onClick
    )
}

/**
 * Draws a string resource as a small badge. The rounded background is applied before the padding,
 * so the coloured shape wraps the padding as well as the text.
 */
@Composable
internal fun HighlightedMessage(
    messageResId: Int,
    color: Color,
) {
    Text(
        text = stringResource(messageResId),
        modifier = Modifier
            .background(
                color,
                RoundedCornerShape(5.dp),
            )
            .padding(horizontal = 10.dp, vertical = 3.dp),
        style = AppTextStyles.textStyle
            .copy(
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp
            )
    )
}
