/*
 * Jumps a lazy list to its final entry without animation, as a suspend step; an empty list leaves
 * the scroll position untouched.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.foundation.lazy.LazyListState
import com.draremex.passforcare.domain.usecases.communication.CommunicationItem
import kotlinx.coroutines.CoroutineScope

internal class CommunicationListScrollEffect(
    private val communicationsList: List<CommunicationItem>,
    private val listState: LazyListState
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        if (communicationsList.isNotEmpty()) {
            // size - 1 is the last index, so with three items the list jumps to index 2.
            listState.scrollToItem(communicationsList.size - 1)
        }
    }
}
