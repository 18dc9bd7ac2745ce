/*
 * Default provider for the height-change callback: invoking it returns null.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

internal object LocalMediaPlayerHeightChangedDefault : () -> ((Float) -> Unit)? {
    override fun invoke(): ((Float) -> Unit)? = null
}
