package com.draremex.passsystem.ui.utils

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.draremex.passsystem.ui.LaunchedEffectLog as LogEffect
import com.draremex.passsystem.ui.screens.task.information.compose.findActivity

/**
 * Forces landscape on the host activity if it implements IScreenOrientation, otherwise only logs.
 * It runs on each composition of the caller.
 */
@Composable
fun LockScreenOrientation() {
    val context = LocalContext.current
    val activity = try {
        findActivity(context)
    } catch (e: IllegalStateException) {
        LogEffect {
            logInfo("LockScreenOrientation", "Error finding activity: ${e.message}")
        }
        // Without an activity there is nothing to lock, so return before the type check.
        return
    }

    val isActivityScreenOrientation = activity is IScreenOrientation

    if (isActivityScreenOrientation) {
        activity.overrideScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    } else {
        LogEffect {
            logInfo("LockScreenOrientation", "Activity is not an instance of IScreenOrientation")
        }
    }
}

/**
 * Undoes the lock via resetScreenOrientation, with the same early return and log-only fallback.
 */
@Composable
fun ResetScreenOrientation() {
    val context = LocalContext.current
    val activity = try {
        findActivity(context)
    } catch (e: IllegalStateException) {
        LogEffect {
            logInfo("ResetScreenOrientation", "Error finding activity: ${e.message}")
        }
        return
    }

    val isActivityScreenOrientation = activity is IScreenOrientation

    if (isActivityScreenOrientation) {
        activity.resetScreenOrientation()
    } else {
        LogEffect {
            logInfo("LockScreenOrientation", "Activity is not an instance of IScreenOrientation")
        }
    }
}
