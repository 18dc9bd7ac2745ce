/*
 * Defines a preferences store, open to subclassing, built on BasePreferences, with constants
 * naming its file and a last-synced-time key.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences
import com.google.gson.Gson

open class SyncEtagPreferences(
	prefs: SharedPreferences,
	gson: Gson
):BasePreferences(prefs,gson) {
	companion object {
		const val FILE_NAME = "user.sync_etags.not_encrypted"

		const val LAST_SYNCED_TIME = "sync_etags.last_synced_time"
	}
}
