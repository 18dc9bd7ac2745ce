@file:JvmName("KeyboardUtils")

package com.draremex.passsystem.clean.duplicates.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

/*
 * Helper functions to hide the android keyboard.
 */

/**
 * Hide the keyboard for the given Activity.
 */
fun Activity.hideKeyboard() {
    // Does nothing when no view in the window has focus, because there is then no window token to
    // hide the keyboard from.
    window.currentFocus?.let { view ->
        val inputMethodManager = ContextCompat.getSystemService(this, InputMethodManager::class.java)
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Hide the keyboard for the given View.
 *
 * @param view the view from where to hide the keyboard (e.g. an EditText).
 */
fun Context.hideKeyboard(view: View) {
    val inputMethodManager = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    // If the service is unavailable the call is skipped without error.
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}
