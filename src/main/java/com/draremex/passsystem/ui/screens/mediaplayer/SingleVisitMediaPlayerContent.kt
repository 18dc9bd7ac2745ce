/*
 * Turns a media player content entity, the customer, profile image and visit state into one
 * VisitMediaPlayer call, and toggles a shared expanded flag on click. The flag lives in the
 * MutableStateFlow the caller supplies, so its collectors see each toggle.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passforcare.domain.entities.EntityProfileImage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import com.draremex.passsystem.ui.utils.toInitials

class SingleVisitMediaPlayerContent(
    val content: EntityMediaPlayerContent,
    val title: String,
    val customer: EntityCustomer?,
    val profileImage: EntityProfileImage?,
    val visit: MediaPlayerState.Visit,
    val expandedState: MutableStateFlow<Boolean>
) {
    @Composable
    operator fun invoke() = content.run {
        // Missing data falls back to an empty visit name or role, EntityProfileImage.None, or an
        // empty duration flow. The role joins first name and surname with a space before taking
        // initials.
        VisitMediaPlayer(
            visitName = task.getVisitDisplay() ?: "",
            customerName = title,
            role = customer?.let { (it.firstName + " " + it.surname).toInitials() } ?: "",
            image = profileImage ?: EntityProfileImage.None,
            duration = visit.timePassed ?: emptyFlow(),
            onClick = expandedState.let { it ->
                remember(it) {
                    {
                        // The remembered lambda is reused until a different flow instance is
                        // passed, and each click flips the value.
                        it.value = it.value.not()
                    }
                }
            }
        )
    }
}
