/*
 * Deprecated subclass that relies entirely on BasePreferences for behaviour and only declares the
 * "user.settings" file name constant.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with SettingsPreferences due to PAS-13708")
internal class SettingsSecurePreferences(prefs: SharedPreferences, gson: Gson): BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME = "user.settings"
    }
}
