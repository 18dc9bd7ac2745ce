package com.draremex.passsystem.ui.screens.mediaplayer

/**
 * Returns half of the given height.
 */
internal val VisitMediaPlayerHalfHeight: Int.() -> Int = { this / 2 }
