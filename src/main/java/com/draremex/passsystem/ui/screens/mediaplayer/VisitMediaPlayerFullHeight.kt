package com.draremex.passsystem.ui.screens.mediaplayer

/**
 * Returns the given height unchanged.
 */
internal val VisitMediaPlayerFullHeight: Int.() -> Int = { this }
