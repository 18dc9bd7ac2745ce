/*
 * Runs the given callback whenever a broadcast with its single action string arrives.
 */
package com.draremex.passsystem.clean.presentation.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class MedHistoryUpdateReceiver(val onMedHistoryUpdated: () -> Unit = {}) :
    BroadcastReceiver() {

    private val action = "com.draremex.passforcare.MED_HISTORY_UPLOAD_ACTION"

    // Built from the same action string that onReceive compares against, so what gets registered
    // and what gets handled stay in step.
    val intentFilter = IntentFilter(action)

    override fun onReceive(context: Context?, intent: Intent?) {
        // Check if the received broadcast matches the desired action
        if (intent?.action == action) {
            onMedHistoryUpdated()
        }
    }
}
