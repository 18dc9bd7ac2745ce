/*
 * Starts ObservationActivity through the given launcher when invoked as a function; the launcher's
 * registered callback receives the result.
 */
package com.draremex.passsystem.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.clean.presentation.ui.newDocuments.ObservationActivity

internal class StartObservationActivityLambda(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Activity,
    private val observationActivityParams: ObservationActivityParams,
    private val taskType: TaskType
) : () -> Unit {
    override fun invoke() {
        // ObservationActivity must read these exact extra keys; putExtra needs both values to be
        // Parcelable or Serializable, or this call does not compile.
        launcher.launch(
            Intent(context, ObservationActivity::class.java)
                .putExtra("OBSERVATION_ACTIVITY_PARAMS_KEY", observationActivityParams)
                .putExtra("OBSERVATION_ACTIVITY_TASK_TYPE", taskType)
        )
    }
}
