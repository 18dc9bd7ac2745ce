/*
 * Binds BasePreferences to its own file and overrides the parameterless delete(), so calling it on
 * this instance never reaches the base implementation.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences
import com.google.gson.Gson

class NetworkPersistentPreferences(prefs: SharedPreferences, gson: Gson) : BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME = "keep.network_environment.not_encrypted"
    }
    override fun delete() {
        //Intentionally does nothing, so these preferences are kept
    }
}
