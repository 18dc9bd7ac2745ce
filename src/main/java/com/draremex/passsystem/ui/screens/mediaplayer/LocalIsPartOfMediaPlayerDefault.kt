/*
 * Default provider that always answers false when it is invoked.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

internal object LocalIsPartOfMediaPlayerDefault : () -> Boolean {
    override fun invoke(): Boolean = false
}
