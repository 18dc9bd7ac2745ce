package com.draremex.passsystem.ui.state

/**
 * Process-wide single LocalState, created on first read through a synchronized lazy.
 */
object LocalStateHolder {

    private val stateLazy = lazy { LocalState() }
    val state by stateLazy

}
