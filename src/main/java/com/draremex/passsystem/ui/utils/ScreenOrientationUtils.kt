/*
 * Composable helpers that lock the hosting activity to landscape or reset its orientation by
 * calling that activity when it implements ScreenOrientationController. Both resolve the activity
 * from LocalContext through findActivity. When no activity is found, or it lacks that interface,
 * they only log through the LaunchedEffectLog effect and leave the orientation unchanged.
 */
package com.draremex.passsystem.ui.utils

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.draremex.passsystem.ui.LaunchedEffectLog as LogEffect
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

@Composable
fun LockScreenOrientation() {
    val context = LocalContext.current
    val activity = try {
        findActivity(context)
    } catch (e: IllegalStateException) {
        LogEffect {
            logInfo("LockScreenOrientation", "Error finding activity: ${e.message}")
        }
        // Returns from the composable early, so no orientation call is made when there is no
        // activity.
        return
    }

    val isActivityScreenOrientation = activity is ScreenOrientationController

    if (isActivityScreenOrientation) {
        // Runs directly in the composable body, so it is called again on every recomposition, not
        // once.
        activity.overrideScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    } else {
        LogEffect {
            logInfo("LockScreenOrientation", "Activity is not an instance of IScreenOrientation")
        }
    }
}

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

    val isActivityScreenOrientation = activity is ScreenOrientationController

    if (isActivityScreenOrientation) {
        activity.resetScreenOrientation()
    } else {
        LogEffect {
            logInfo("LockScreenOrientation", "Activity is not an instance of IScreenOrientation")
        }
    }
}

// The activity a context belongs to, unwrapping ContextWrappers; throws when there is none.
private fun findActivity(context: Context): Activity {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        // Each pass moves one wrapper inward; a context that is not a ContextWrapper ends the loop
        // and reaches the throw.
        current = current.baseContext
    }
    throw IllegalStateException("No activity for context")
}
