/*
 * Defines a BasePreferences store over SharedPreferences and Gson, with a constant naming its
 * file.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences
import com.google.gson.Gson

class UserPreferences(
	prefs: SharedPreferences,
	gson: Gson
): BasePreferences(prefs,gson) {

	companion object {
		const val FILE_NAME = "user.user_details.db"
	}

}
