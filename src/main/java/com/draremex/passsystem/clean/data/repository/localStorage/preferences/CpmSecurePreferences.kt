/*
 * Deprecated subclass that forwards its SharedPreferences and Gson to BasePreferences as they are
 * and adds just the "run.cpm" file name constant.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with CpmPreferences due to PAS-13708")
internal class CpmSecurePreferences(prefs: SharedPreferences, gson: Gson): BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME = "run.cpm"
    }
}
