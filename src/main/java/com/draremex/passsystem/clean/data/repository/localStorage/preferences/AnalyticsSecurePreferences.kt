/*
 * Deprecated subclass that hands its SharedPreferences and Gson to BasePreferences unchanged; its
 * only addition is the "user.analytics" file name constant.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with AnalyticsPreferences due to PAS-13708")
internal class AnalyticsSecurePreferences(prefs: SharedPreferences, gson: Gson): BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME = "user.analytics"
    }
}
