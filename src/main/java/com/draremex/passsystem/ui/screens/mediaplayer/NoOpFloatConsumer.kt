/*
 * Float callback that ignores each value it receives and does nothing.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

internal object NoOpFloatConsumer : (Float) -> Unit {
    override fun invoke(height: Float) {}
}
