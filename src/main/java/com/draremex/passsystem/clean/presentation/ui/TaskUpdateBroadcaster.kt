package com.draremex.passsystem.clean.presentation.ui

import android.annotation.SuppressLint
import android.content.Context
import com.draremex.passforcare.data.DataMarker

class TaskUpdateBroadcaster : DataMarker {
    fun updateTask(taskId: String) {
        context.sendBroadcast(TaskUpdateReceiver.sendIntent(taskId))
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        /**
         * Call before updateTask runs; only the application context is held in the static field.
         */
        fun init(context: Context) {
            Companion.context = context.applicationContext
        }

        /**
         * Sends the task upload action with an empty task id (e.g. when the network comes back), as
         * the receiver drops one without an id, so customer task lists refresh; nothing is sent when
         * isUpdated is false.
         */
        fun broadcastTaskUpdate(isUpdated: Boolean) {
            if (isUpdated) {
                context.sendBroadcast(TaskUpdateReceiver.sendIntent(""))
            }
        }
    }
}
