/*
 * Binds BasePreferences to the settings file, whose name comes from a shared top-level constant.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences
import com.google.gson.Gson

class SettingsPreferences(prefs: SharedPreferences, gson: Gson) :
    BasePreferences(prefs, gson) {
    companion object {
        /**
         * This resolves to the same string as SETTINGS_PREFERENCES_FILE_NAME, so code may use
         * either name.
         */
        const val FILE_NAME = SETTINGS_PREFERENCES_FILE_NAME
    }
}
