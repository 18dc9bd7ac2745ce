/*
 * Gives a SharedPreferences store the BasePreferences typed helpers and names its file through
 * FILE_NAME.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

class CpmPreferences(prefs: SharedPreferences, gson: Gson) : BasePreferences(prefs, gson) {

    companion object {
        const val FILE_NAME = "run.cpm.not_encrypted"
    }

}
