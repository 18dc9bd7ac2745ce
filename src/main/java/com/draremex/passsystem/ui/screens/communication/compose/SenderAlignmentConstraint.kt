/*
 * Positions a message row below the previous one. Its width fills the space left between its
 * horizontal margins, which depend on who sent it.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.draremex.passforcare.domain.usecases.communication.CommunicationItem
import com.draremex.passforcare.domain.usecases.communication.Sender

class SenderAlignmentConstraint(
    private val message: CommunicationItem,
    private val startMargin: Dp,
    private val endMargin: Dp,
    private val previousReference: ConstrainedLayoutReference,
    private val verticalMargin: Dp

) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        when (message.sender) {
            Sender.CURRENT_USER -> {
                scope.start.linkTo(scope.parent.start, startMargin)
                scope.end.linkTo(scope.parent.end, endMargin)
                scope.top.linkTo(previousReference.bottom, margin = verticalMargin)
            }

            else -> {
                // Margins are swapped for other senders. With startMargin 48dp and endMargin 8dp,
                // the current user's row sits 48dp in from the start and 8dp from the end, while
                // others sit 8dp from the start and 48dp from the end.
                scope.start.linkTo(scope.parent.start, endMargin)
                scope.end.linkTo(scope.parent.end, startMargin)
                scope.bottom.linkTo(scope.parent.bottom, verticalMargin)
                scope.top.linkTo(previousReference.bottom, verticalMargin)
            }
        }
        scope.width = Dimension.fillToConstraints
    }

}
