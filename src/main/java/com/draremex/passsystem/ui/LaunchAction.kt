/*
 * Bundles untyped arguments into a no-argument callback that, when invoked, casts them according
 * to kind. It then either launches an observation screen through a result launcher or hands a
 * support start action to a throttler.
 */
package com.draremex.passsystem.ui

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.clean.presentation.ui.newDocuments.ObservationActivity
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.visit.compose.SupportStartAction
import com.draremex.passsystem.ui.utils.EventThrottler

/**
 * All four untyped properties must hold the types the chosen kind expects; a mismatch throws
 * ClassCastException when invoke runs, not when the object is built.
 */
class LaunchAction(
    val launcher: Any?,
    val host: Any?,
    val payload: Any?,
    val extra: Any?,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kind 0 starts ObservationActivity. Every other kind runs a SupportStartAction through
        // the EventThrottler.
        when (kind) {
            0 -> {
                val activity = host as AppCompatActivity
                val observationActivity = Intent(activity, ObservationActivity::class.java)
                    .putExtra("OBSERVATION_ACTIVITY_PARAMS_KEY", payload as ObservationActivityParams)
                    .putExtra("OBSERVATION_ACTIVITY_TASK_TYPE", extra as TaskType)
                (launcher as ManagedActivityResultLauncher<Intent, *>).launch(observationActivity)
            }
            else -> {
                // In this branch host, payload and extra become a logger, a callback taking one
                // nullable value, and a mutable state holder, all passed on unchanged to
                // SupportStartAction.
                val userJourneyLogger = host as UserJourneyLogger
                val onLoadCruise = payload as (Any?) -> Unit
                val cruiseMetaData = extra as MutableState<Any?>
                (launcher as EventThrottler).run(SupportStartAction(userJourneyLogger, onLoadCruise, cruiseMetaData))
            }
        }
    }
}
