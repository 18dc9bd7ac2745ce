/*
 * Deprecated subclass that inherits all of its behaviour from BasePreferences and contributes only
 * the "keep.crypto" file name constant.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with CryptoPreferences due to PAS-13708")
internal class CryptoSecurePreferences(prefs: SharedPreferences, gson: Gson): BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME = "keep.crypto"
    }
}
