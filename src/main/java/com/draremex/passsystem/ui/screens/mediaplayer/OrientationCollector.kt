package com.draremex.passsystem.ui.screens.mediaplayer

import android.content.pm.ActivityInfo
import com.draremex.passsystem.R
import kotlinx.coroutines.flow.FlowCollector

class OrientationCollector(private val fragment: MediaPlayerFragment) :
    FlowCollector<Boolean> {

    /**
     * Expanding locks portrait except on tablet layouts. Collapsing always releases the lock, even
     * where none was set.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Layouts flagged by R.bool.tablet keep their orientation
            if (!fragment.resources.getBoolean(R.bool.tablet)) {
                // Lock to portrait while the player is expanded
                fragment.screenOrientation.setDefaultOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        } else {
            fragment.screenOrientation.setDefaultOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
    }

}
