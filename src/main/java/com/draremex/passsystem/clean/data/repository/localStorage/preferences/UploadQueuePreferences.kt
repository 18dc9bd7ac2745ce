/*
 * Defines a BasePreferences store for an upload queue that can also list every key held in its
 * backing SharedPreferences.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences
import com.google.gson.Gson

class UploadQueuePreferences(
	prefs: SharedPreferences,
	gson: Gson

	): BasePreferences(prefs,gson){
	companion object{
		const val FILE_NAME = "keep.upload_queue"
	}
	/**
	 * Reads the key set of SharedPreferences.getAll, so an empty store gives an empty set.
	 */
	fun getKeys(): Set<String> {
		return prefs.all.keys
	}
}
