/*
 * Deprecated subclass that inherits everything from BasePreferences; the companion's const makes
 * "user.time_out" readable at compile time without an instance.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with TimeoutConfigPreferences due to PAS-13708")
internal class TimeoutConfigSecurePreferences(prefs: SharedPreferences, gson: Gson): BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME = "user.time_out"
    }
}
