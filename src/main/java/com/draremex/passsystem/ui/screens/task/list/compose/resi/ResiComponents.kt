/*
 * Stateless composables that build the resident task lists: the empty message, dividers, sticky
 * date and resident headers, coloured group bands, and the task type icon, title and due status.
 * All text starts from the shared labelTextStyle and overrides only size, weight or colour.
 * Colours come from ColorPalette. Each function draws only from its arguments, so grouping and
 * order are left to the list that calls them.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import com.draremex.passsystem.ui.extensions.toIconColor
import com.draremex.passsystem.ui.extensions.toPainter
import kotlinx.coroutines.flow.Flow

/** Message shown in place of an empty resident task list. */
@Composable
fun EmptyContent(message: String, padding: Int) {
    // Fills all the available space so the message sits centred in the list area. The padding is
    // in dp, so 16 gives 16.dp on every side.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding.dp),
        contentAlignment = Alignment.Center
    ) {
        // Centred text alignment keeps a message that wraps onto several lines centred too.
        Text(text = message, style = labelTextStyle.copy(fontSize = 14.sp), textAlign = TextAlign.Center)
    }
}

/** Thin line between two task rows. */
@Composable
fun ResiItemDivider(modifier: Modifier = Modifier) {
    // Applies the caller's modifier unchanged, so any indentation is set at the call site.
    HorizontalDivider(modifier = modifier, thickness = 1.dp, color = ColorPalette.lightGrey)
}

/** Date header of the resident task lists. */
@Composable
fun ResiStickyHeader(text: String) {
    // The background is opaque, so rows passing under the pinned header do not show through it.
    Text(
        text = text,
        style = labelTextStyle.copy(fontWeight = FontWeight.SemiBold),
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.offWhite)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    )
}

/** Coloured band that starts a group of rows (time state or location). */
@Composable
fun resiGroupDivider(text: String, textColor: Color, bgColor: Color, dividerColor: Color) {
    // The background covers both the text and the divider below it. The three colours are separate
    // parameters, so each group band can use its own scheme.
    Column(modifier = Modifier.fillMaxWidth().background(bgColor)) {
        Text(
            text = text,
            style = labelTextStyle.copy(color = textColor, fontWeight = FontWeight.SemiBold),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
        )
        // The divider spans the full width, while the text above it is inset 16.dp.
        HorizontalDivider(thickness = 1.dp, color = dividerColor)
    }
}

/** Header naming the resident whose tasks follow. */
@Composable
fun ResiCustomerStickyHeader(
    modifier: Modifier,
    profileImage: Flow<EntityProfileImage>,
    profileName: String,
    profileLocation: String
) {
    // The caller's modifier is applied first, so it wraps the white background and the padding.
    Column(
        modifier = modifier
            .background(ColorPalette.white)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(text = profileName, style = labelTextStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold))
        // An empty location drops the second line, so the header shows only the name.
        if (profileLocation.isNotEmpty()) {
            Text(text = profileLocation, style = labelTextStyle)
        }
    }
}

/** Icon of the task's type, tinted in the type's colour. */
@Composable
fun TaskTypeIcon(taskType: TaskType) {
    // Both the painter and the tint come from the task type. A null contentDescription marks the
    // icon as decorative.
    Image(
        painter = taskType.toPainter(),
        contentDescription = null,
        colorFilter = ColorFilter.tint(taskType.toIconColor()),
        modifier = Modifier.size(32.dp)
    )
}

/** Title of a resident task row. */
@Composable
fun resiTaskTitle(titleText: String, isHighlighted: Boolean, maxLines: Int = 2) {
    // Highlighted titles are bold. Text longer than maxLines (2 by default) ends with an ellipsis.
    Text(
        text = titleText,
        style = labelTextStyle.copy(
            fontSize = 14.sp,
            fontWeight = if (isHighlighted) FontWeight.Bold else FontWeight.Normal
        ),
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis
    )
}

/** Due text of a resident task row; overdue tasks in red, with the attempt count when there is one. */
@Composable
fun ResiStatus(taskTimeState: TaskTimeState, isCompact: Boolean, badgeCount: Int?) {
    // Only OVERDUE is shown in red. Every other due state is dark grey.
    val color = if (taskTimeState.taskDueState == TaskTimeState.TaskDueState.OVERDUE) ColorPalette.red else ColorPalette.darkGrey
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Compact rows cap the description at one line, others at two.
        Text(
            text = taskTimeState.description,
            style = labelTextStyle.copy(color = color),
            maxLines = if (isCompact) 1 else 2,
            overflow = TextOverflow.Ellipsis
        )
        // A null, zero or negative count shows no badge. For example, 3 shows a 4.dp gap and then
        // a red "3".
        if ((badgeCount ?: 0) > 0) {
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = badgeCount.toString(), style = labelTextStyle.copy(color = ColorPalette.red))
        }
    }
}

/** Reads a row label out as its text and tags it for tests. */
fun SemanticsPropertyReceiver.resiLabelSemantics(text: String, tag: String) {
    // Sets the description to the visible text, so a screen reader reads what is shown. The test
    // tag lets UI tests find the node.
    contentDescription = text
    testTag = tag
}
