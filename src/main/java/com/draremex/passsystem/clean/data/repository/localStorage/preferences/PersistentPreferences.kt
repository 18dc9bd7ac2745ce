/*
 * Gives BasePreferences its own SharedPreferences file, named by FILE_NAME, with no further
 * behaviour added.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences
import com.google.gson.Gson

class PersistentPreferences(prefs: SharedPreferences, gson: Gson) : BasePreferences(prefs, gson) {
    companion object{
        const val FILE_NAME = "keep.persistent.not_encrypted"
    }
}
