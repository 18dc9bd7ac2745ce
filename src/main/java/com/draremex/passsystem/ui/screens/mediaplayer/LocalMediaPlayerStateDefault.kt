/*
 * Default state provider; invoking it always returns MediaPlayerState.None.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

internal object LocalMediaPlayerStateDefault : () -> MediaPlayerState {
    override fun invoke(): MediaPlayerState = MediaPlayerState.None
}
