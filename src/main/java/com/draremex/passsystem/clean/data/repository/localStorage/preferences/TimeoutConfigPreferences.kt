/*
 * Defines a BasePreferences store over SharedPreferences and Gson, with a constant naming its
 * file.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences
import com.google.gson.Gson

class TimeoutConfigPreferences(
	prefs: SharedPreferences,
	gson: Gson
): BasePreferences(prefs,gson) {

	companion object {
		const val FILE_NAME = "user.time_out.not_encrypted"
	}

}
