/*
 * Composes one message row inside a ConstraintLayout scope: a sender name and send time above a
 * tinted text bubble, with a pointer icon tied to the bubble. Each run writes the shared tracker,
 * resets the scope, creates four references and attaches every child through a remembered
 * constraint object. Before the reset it records the scope's helper hash. If composing produced a
 * different hash, it reports the change through onHelpersChanged once the composition is applied.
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
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.draremex.passforcare.domain.usecases.communication.CommunicationItem
import com.draremex.passsystem.R
import org.joda.time.DateTime
import app.theme.AppTypographyDefaults

internal class CommunicationItemHelpersContent(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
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
        // Assigning the shared tracker state on every run ties this content composition to
        // whatever observes that state.
        contentTracker.value = Unit
        // Captured before reset, because reset and the children below rebuild the helper data this
        // hash comes from.
        val previousContentHashCode: Int = scope.helpersHashCode
        scope.reset()
        // Destructuring order fixes the roles: sender name, time, bubble, pointer icon. A ref can
        // appear in a constraint before its own child is composed, as bubble and time do for the
        // sender.
        val (sender, time, bubble, check) = scope.createRefs()
        // A null sender becomes an empty string, so the Text still exists and constraints that
        // point at it still resolve.
        val senderName = communication.senderName ?: ""
        // Both branches pass the send time plus a reference instant to formatMessageTime; in
        // preview the instant is fixed, so the preview text does not drift with the clock.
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

        // Remembered on the refs and padding, so a new constraint object is built only when one of
        // them changes, not on every recomposition.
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

        // The key list holds the whole communication item, so an item not equal to the remembered
        // one gets a new constraint object, as does any change of padding or of the sender ref.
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

        val bottomAlignmentConstraint = remember(communication, bubble) {
            BottomAlignmentConstraint(
                communication,
                bubble
            )
        }

        // The pointer has no content description, and its bubbleColor tint makes it match the
        // bubble it is constrained to.
        Icon(
            painter = iconPainter,
            contentDescription = null,
            tint = bubbleColor,
            modifier = with(scope) { Modifier.constrainAs(check, bottomAlignmentConstraint) }
        )
        // Only a changed helper hash triggers the callback; SideEffect defers it until this
        // composition has been applied, so it never runs mid-composition.
        if (scope.helpersHashCode != previousContentHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
