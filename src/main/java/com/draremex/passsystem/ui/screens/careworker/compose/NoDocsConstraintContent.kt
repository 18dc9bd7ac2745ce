/*
 * Composable ConstraintLayout content for the empty state: an inbox icon above a "no documents"
 * message, placed 30% down the parent. On each composition it writes contentTracker, marks the
 * composition source as Content if still Unknown, resets the scope and creates fresh refs. After
 * composition, a SideEffect clones the scope's container into a RawConstraintSet. The first time,
 * this set seeds both the start and end states. Once both are non-null, later sets are sent
 * through the channel instead.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.draremex.passsystem.R
import kotlinx.coroutines.channels.Channel
import compose.spacing.SpacerComposable
import app.theme.AppTypographyDefaults

@Composable
fun NoDocsConstraintContent(
    compositionSource: Ref<CompositionSource>,
    channel: Channel<RawConstraintSet>,
    contentTracker: MutableState<Unit>,
    start: MutableState<RawConstraintSet?>,
    scope: ConstraintLayoutScope,
    end: MutableState<RawConstraintSet?>,
){
    contentTracker.value = Unit
    // A source that is already something other than Unknown is left unchanged.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Reset clears the refs of the previous composition before createRefs builds a new set for
    // this pass.
    scope.reset()
    val bind = scope.createRefs()
    Box(with(scope) {
        Modifier
            .constrainAs(
                bind.component1()
            ) {
                // Links top and bottom to the parent with vertical bias 0.3 (see
                // ParentTopBottomConstraint).
                ParentTopBottomConstraint.invoke(this)
            }
    }, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_empty_inbox),
                contentDescription = "",
                modifier = Modifier.size(56.dp),
                tint = colorResource(id = R.color.shade_4)
            )
            // Gap of 10 between the icon and the message.
            SpacerComposable.spacer(10, Modifier)
            Text(
                text = stringResource(id = R.string.no_docs_provided_by_doctor),
                style = TextStyle(
                    color = colorResource(id = R.color.black),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    fontFamily = AppTypographyDefaults.fontFamily,
                ),
            )
        }
    }
    SideEffect {
        // Cloning keeps the stored or sent set apart from the container, which the next
        // composition resets and rebuilds.
        val constraintSet = scope.containerObject.clone()

        val currentSet = RawConstraintSet(constraintSet)

        // Only send updates once both the start and end sets are known
        if (start.value == null || end.value == null) {
            // On the first pass, end receives the same instance as start, so both states hold one
            // set.
            start.value = currentSet
            end.value = start.value
        } else {
            // trySend does not suspend. Its result is ignored, so a set the channel cannot accept
            // is lost.
            channel.trySend(currentSet)
        }

    }
}
