package com.draremex.passsystem.clean.presentation.ui.gpConnect

import android.content.Intent

/**
 * Implemented by the activities that host GPConnectDialogFragment; the dialog reports how it
 * closed through this call.
 */
interface GPConnectResultCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
