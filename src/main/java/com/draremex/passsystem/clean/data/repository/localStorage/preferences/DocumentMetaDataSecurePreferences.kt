/*
 * Deprecated subclass that passes SharedPreferences and Gson to BasePreferences untouched and
 * exposes the "keep.document_metadata" file name constant without needing an instance.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with DocumentMetaDataPreferences due to PAS-13708")
internal class DocumentMetaDataSecurePreferences(prefs: SharedPreferences, gson: Gson): BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME = "keep.document_metadata"
    }
}
