/*
 * Deprecated subclass that passes its SharedPreferences and Gson straight through to
 * BasePreferences and adds the "user.sync_etags" file name constant.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with SyncEtagPreferences due to PAS-13708")
internal class SyncEtagSecurePreferences(prefs: SharedPreferences, gson: Gson): BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME = "user.sync_etags"
    }
}
