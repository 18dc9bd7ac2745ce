/*
 * Wraps one SharedPreferences file through BasePreferences and adds a sweep that deletes
 * signature-tracker keys, whatever their letter case.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences
import com.google.gson.Gson

class DocumentMetaDataPreferences(prefs: SharedPreferences, gson: Gson) :
    BasePreferences(prefs, gson) {

    companion object {
        const val FILE_NAME = "keep.document_metadata.not_encrypted"
    }

    /**
     * Removes all entries whose key starts with "DOC_SIGNATURE_TRACKER_" (ignoring case).
     */
    fun clearSignatureKeys() {
        val allEntries = prefs.all
        val tracketToRemove = mutableMapOf<String, Any?>()
        allEntries.forEach { (k, v) ->
            if (k.startsWith("DOC_SIGNATURE_TRACKER_", true)) {
                tracketToRemove[k] = v
            }
        }
        // Matches are gathered first and deleted in a second pass, so no removal happens inside
        // the loop over prefs.all.
        tracketToRemove.forEach {
            delete(it.key)
        }
    }

}
