package com.draremex.passsystem.clean.presentation.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * A [CustomerTaskUpdateReceiver] can intercept a task upload intent and execute a method
 * @param onUpdate A function that executes when the intent filter is matched
 */
class CustomerTaskUpdateReceiver(
    val onUpdate: () -> Unit = {}
) : BroadcastReceiver() {

    companion object {
        const val TASK_UPLOAD_ACTION = "com.draremex.passforcare.TASK_UPLOAD_ACTION"
    }

    // Register with this filter; onReceive rechecks the action anyway, so other intents are
    // ignored.
    val intentFilter: IntentFilter = IntentFilter(TASK_UPLOAD_ACTION)
    override fun onReceive(contxt: Context?, intent: Intent?) {
        if (TASK_UPLOAD_ACTION == intent?.action) {
            // No extras are read; any matching broadcast triggers onUpdate.
            onUpdate()
        }
    }
}
