/*
 * Defines a BasePreferencesFromDB store whose FILE_NAME string is the same as the one in
 * UserPreferences, backed by a DatabaseSharedPreferencesInterface.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import com.draremex.passsystem.clean.domain.data.preferences.DatabaseSharedPreferencesInterface
import com.google.gson.Gson

class UserPreferencesFromDB(
	prefs: DatabaseSharedPreferencesInterface,
	gson: Gson
): BasePreferencesFromDB(prefs,gson) {
	companion object {
		const val FILE_NAME = "user.user_details.db"
	}
}
