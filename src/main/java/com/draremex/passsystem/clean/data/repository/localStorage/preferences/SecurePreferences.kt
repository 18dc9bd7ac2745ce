/*
 * Deprecated subclass that hands SharedPreferences and Gson to BasePreferences unchanged; its
 * single addition is the "user.storage" file name constant.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with Preferences due to PAS-13708")
internal class SecurePreferences(prefs: SharedPreferences, gson: Gson): BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME = "user.storage"
    }
}
