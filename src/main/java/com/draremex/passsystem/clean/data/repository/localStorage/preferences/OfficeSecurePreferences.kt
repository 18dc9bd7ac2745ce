/*
 * Deprecated subclass that forwards SharedPreferences and Gson to BasePreferences, overrides
 * nothing, and adds only the "user.office" file name constant.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with OfficePreferences due to PAS-13708")
internal class OfficeSecurePreferences(
    prefs: SharedPreferences,
    gson: Gson
): BasePreferences(prefs, gson) {

    companion object {
        const val FILE_NAME = "user.office"
    }

}
