/*
 * Deprecated subclass that passes SharedPreferences and Gson straight to BasePreferences,
 * overrides nothing, and only adds the "user.v1.careworker" file name constant.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with CareworkerV1PreferencesFromDB due to PAS-13708")
internal class CareworkerV1Preferences(prefs: SharedPreferences, gson: Gson): BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME = "user.v1.careworker"
    }
}
