/*
 * Deprecated BasePreferences subclass that exposes the "keep.network_environment" file name
 * constant and replaces delete, so its entries stay in place.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

@Deprecated("Replaced with NetworkPersistentPreferences due to PAS-13708")
internal class NetworkPersistentSecurePreferences(prefs: SharedPreferences, gson: Gson): BasePreferences(prefs, gson) {
    companion object {
        const val FILE_NAME ="keep.network_environment"
    }

    /**
     * Overrides delete with an empty body and no super call, so none of the base class's delete
     * logic runs.
     */
    override fun delete() {
        // Intentionally keeps the stored data.
    }
}
