/*
 * A zero-argument callback that launches the stored intent on the given activity-result launcher
 * each time it is invoked.
 */
package com.draremex.passsystem.ui.screens.visit

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class FeedbackLaunchAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val intent: Intent
) : () -> Unit {
    override fun invoke() = launcher.launch(intent)
}
