/*
 * Defines a BasePreferencesFromDB store that is backed by a DatabaseSharedPreferencesInterface
 * instead of SharedPreferences, with a constant naming its file.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import com.draremex.passsystem.clean.domain.data.preferences.DatabaseSharedPreferencesInterface
import com.google.gson.Gson

class UploadQeuePreferencesFromDB(
	prefs: DatabaseSharedPreferencesInterface,
	gson: Gson
): BasePreferencesFromDB(prefs,gson){
	companion object{
		const val FILE_NAME = "keep.upload_queue.db"
	}
}
