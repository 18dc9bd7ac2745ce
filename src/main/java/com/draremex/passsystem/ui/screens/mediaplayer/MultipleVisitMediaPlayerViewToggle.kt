/*
 * Callback that negates the shared expanded flag on each call, so two calls restore the starting
 * value.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Multi-visit layout toggle: flips [mediaPlayerIsExpanded].
 */
internal class MultipleVisitMediaPlayerViewToggle(
    private val mediaPlayerIsExpanded: MutableStateFlow<Boolean>,
) : () -> Unit {
    override fun invoke() {
        mediaPlayerIsExpanded.value = !mediaPlayerIsExpanded.value
    }
}
