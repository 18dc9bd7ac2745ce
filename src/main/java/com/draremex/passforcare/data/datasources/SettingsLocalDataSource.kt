/*
 * reset reads the settings JSON stored under a fixed preferences key and parses it with Gson. It
 * returns null when nothing is stored, because Gson returns null for null input.
 */
package com.draremex.passforcare.data.datasources

import android.content.SharedPreferences
import com.draremex.passforcare.domain.entities.EntitySettings
import com.google.gson.Gson

class SettingsLocalDataSource constructor(val sharedPreferences: SharedPreferences, private val gson: Gson) :
    Resettable {
    override fun reset(): EntitySettings? {

        val json = sharedPreferences.getString("LocalSettingsRepositoryInterface.SETTINGS", null)
        return gson.fromJson(json, EntitySettings::class.java)
    }
}
