/*
 * Ties the activity's media player fragment to the main layout. It hides the player's controls,
 * then starts two collectors in the caller's coroutine scope: one shows or hides the bottom
 * navigation bar as the player expands or collapses, and one sets the content container's bottom
 * padding from each progress value. Call it only once the media player container holds a
 * MediaPlayerFragment, because the cast fails otherwise.
 */
package com.draremex.passsystem.clean.presentation.ui

import android.view.View
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MediaPlayerObserver(private val activity: MainActivity) {

    suspend fun CoroutineScope.observe() {

        with(activity.binding) {
            val mediaPlayerFragment = mediaPlayerContainer.fragment as MediaPlayerFragment
            mediaPlayerFragment.controlsVisible.value = false

            launch {
                // true hides the bar and false shows it, and every change is also logged through
                // logTagInInfo.
                mediaPlayerFragment.expanded.collect {
                    if (it) {
                        activity.logger.i("MainActivity", "Setting bottomNavBar to GONE")
                        activity.bottomNavBar.visibility = View.GONE
                    } else {
                        activity.logger.i("MainActivity", "Setting bottomNavBar to VISIBLE")
                        activity.bottomNavBar.visibility = View.VISIBLE
                    }
                    activity.logTagInInfo()
                }
            }

            launch {
                mediaPlayerFragment.progress.collect {
                    // Posting moves the padding change onto the container's message queue. The
                    // progress value is cut down to whole pixels, so 120.7 becomes 120.
                    fragmentContainer.post {
                        with(activity.binding) {
                            fragmentContainer.setPadding(
                                fragmentContainer.paddingLeft,
                                fragmentContainer.paddingTop,
                                fragmentContainer.paddingRight,
                                it.toInt()
                            )
                        }
                    }
                }
            }
        }
    }
}
