/*
 * Composes a message row into a ConstraintLayout scope and, after each composition is applied,
 * snapshots the resulting constraints for other code to use. The tracker write comes first, then
 * the one-time switch of the composition source from Unknown to Content, then the scope reset.
 * After that, four refs are created and the sender, time, bubble and pointer icon are placed with
 * remembered constraint objects. The first snapshot is stored in both start and end. Every later
 * one goes into the channel, so start and end keep the first set until other code replaces them.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.draremex.passforcare.domain.usecases.communication.CommunicationItem
import com.draremex.passsystem.R
import kotlinx.coroutines.channels.Channel
import org.joda.time.DateTime
import app.theme.AppTypographyDefaults

internal class CommunicationItemContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>,
    val communication: CommunicationItem,
    val communicationItemTopTextPadding: Dp,
    val bubbleColor: Color,
    val userCommunicationItemPadding: Dp,
    val userCommunicationItemLongPadding: Dp,
    val communicationTopTextVerticalPadding: Dp,
    val bubblePointerRes: Int
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            // Set only while still Unknown, so a source recorded earlier elsewhere is never
            // overwritten here.
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs, so this composition builds its references and constraints
        // afresh instead of adding to those of the last pass.
        scope.reset()
        val (sender, time, bubble, check) = scope.createRefs()
        // A missing sender name renders as empty text, which keeps the sender child present for
        // the constraints that reference it.
        val senderName = communication.senderName ?: ""
        val timeText = if (LocalInspectionMode.current) {
            // Use a consistent fixed time for preview
            val fixedNow = DateTime.parse("2025-06-10T12:00:00.000Z")
            formatMessageTime(communication.sentTime, fixedNow)
        } else {
            formatMessageTime(communication.sentTime, DateTime.now())
        }

        val senderNameStyle = TextStyle(
            color = colorResource(id = R.color.message_time),
            fontSize = 12.sp,
            fontWeight = FontWeight.W300,
            fontFamily = AppTypographyDefaults.fontFamily
        )
        val senderNameModifier = Modifier.padding(start = communicationItemTopTextPadding)

        // Remembering on the refs and padding reuses one constraint object across recompositions
        // until one of those keys changes.
        val senderNameLinkedStartConstraint = remember(bubble, time, communicationItemTopTextPadding) {
            LinkedStartConstraint(
                bubble,
                time,
                communicationItemTopTextPadding
            )
        }

        Text(
            text = senderName,
            modifier = with(scope) { senderNameModifier.constrainAs(sender, senderNameLinkedStartConstraint) },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = senderNameStyle
        )

        val timeStyle = TextStyle(
            color = colorResource(id = R.color.message_time),
            fontSize = 12.sp,
            fontWeight = FontWeight.W300,
            fontFamily = AppTypographyDefaults.fontFamily
        )

        val timeModifier = Modifier.padding(end = communicationItemTopTextPadding)

        val timeEndAnchorConstraint = remember(bubble, sender, communicationItemTopTextPadding) {
            EndAnchorConstraint(
                bubble,
                sender,
                communicationItemTopTextPadding
            )
        }

        Text(
            text = timeText,
            modifier = with(scope) { timeModifier.constrainAs(time, timeEndAnchorConstraint) },
            style = timeStyle
        )

        val content = communication.content ?: ""

        val contentStyle = TextStyle(
            color = colorResource(id = R.color.message_content),
            fontSize = 16.sp,
            fontWeight = FontWeight.W300,
            fontFamily = AppTypographyDefaults.fontFamily
        )

        val contentModifier = Modifier
            .background(bubbleColor, RoundedCornerShape(12.dp))
            .padding(
                horizontal = userCommunicationItemPadding,
                vertical = communicationItemTopTextPadding
            )

        // The communication item is a key, so an item not equal to the remembered one gets a fresh
        // alignment constraint.
        val senderAlignmentConstraint = remember(
            communication,
            userCommunicationItemLongPadding,
            userCommunicationItemPadding,
            sender,
            communicationTopTextVerticalPadding
        ) {
            SenderAlignmentConstraint(
                communication,
                userCommunicationItemLongPadding,
                userCommunicationItemPadding,
                sender,
                communicationTopTextVerticalPadding
            )
        }

        Text(
            text = content,
            modifier = with(scope) { contentModifier.constrainAs(bubble, senderAlignmentConstraint) },
            style = contentStyle
        )

        val iconPainter = painterResource(id = bubblePointerRes)

        // Rebuilt only when the item or the bubble ref changes, the only two inputs this
        // constraint takes.
        val bottomAlignmentConstraint = remember(communication, bubble) {
            BottomAlignmentConstraint(
                communication,
                bubble
            )
        }

        Icon(
            painter = iconPainter,
            contentDescription = null,
            tint = bubbleColor,
            modifier = with(scope) { Modifier.constrainAs(check, bottomAlignmentConstraint) }
        )
        // The first constraint set seeds both start and end; later ones are sent through the channel
        SideEffect {
            // Runs after the composition is applied, so containerObject already holds the
            // constraints of all four children; a clone of it is wrapped rather than the live
            // object.
            val constraintSet = RawConstraintSet(scope.containerObject.clone())
            // Both must be set to count as seeded. If either is null, both are reseeded with this
            // set instead of sending it.
            if (start.value != null && end.value != null) {
                // trySend does not suspend, and its result is ignored, so a set the channel cannot
                // accept is simply not delivered.
                channel.trySend(constraintSet)
            } else {
                start.value = constraintSet
                // end now refers to the very same instance as start, not a separate copy.
                end.value = start.value
            }
        }
    }
}
