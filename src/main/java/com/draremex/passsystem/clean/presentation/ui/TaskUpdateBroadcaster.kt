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
    }
}
