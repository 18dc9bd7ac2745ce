/*
 * Launches activities for an intent only after checking that some activity resolves it, and shows
 * a short toast instead of failing when none does. startIntent formats the caller's error string
 * with the cause, while dialPhone shows the no-app message directly.
 */
package com.draremex.passsystem.clean.presentation.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import com.draremex.passsystem.R

/**
 * errorMessageResourceId must take one format argument: the exception message, or the no-app text
 * when nothing resolves the intent.
 */
fun startIntent(context: Context, intent: Intent, @StringRes errorMessageResourceId: Int) {
    if (intent.resolveActivity(context.packageManager) != null) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(errorMessageResourceId, e.message), Toast.LENGTH_SHORT).show()
        }
    } else {
        Toast.makeText(
            context,
            context.getString(errorMessageResourceId, context.getString(R.string.shared_error_no_app)),
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Opens the dialer with the number filled in; the user still has to press call.
 */
fun dialPhone(context: Context, number: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        Toast.makeText(context, context.getString(R.string.shared_error_no_app), Toast.LENGTH_SHORT).show()
    }
}
