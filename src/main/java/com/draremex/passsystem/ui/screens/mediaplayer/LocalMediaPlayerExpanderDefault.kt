/*
 * Default provider that yields no expander flow: invoking it returns null.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import kotlinx.coroutines.flow.MutableStateFlow

internal object LocalMediaPlayerExpanderDefault : () -> MutableStateFlow<Boolean>? {
    override fun invoke(): MutableStateFlow<Boolean>? = null
}
