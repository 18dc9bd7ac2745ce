/*
 * Constrains an element beside a message bubble, with its bottom level with the anchor's bottom.
 * For the current user's messages it is pinned 3.5dp from the parent's end, and for anyone else's
 * 3.5dp from the parent's start.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.draremex.passforcare.domain.usecases.communication.CommunicationItem
import com.draremex.passforcare.domain.usecases.communication.Sender

class BottomAlignmentConstraint(
    private val message: CommunicationItem,
    private val anchorReference: ConstrainedLayoutReference

) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        if (message.sender == Sender.CURRENT_USER) {
            scope.end.linkTo(scope.parent.end, 3.5.dp)
        } else {
            scope.start.linkTo(scope.parent.start, 3.5.dp)
        }
        scope.bottom.linkTo(anchorReference.bottom)
    }

}
