/*
 * Stores string secrets in SharedPreferences under caller-given keys. saveSecret removes the key,
 * and each write uses commit, so it finishes before returning.
 */
package com.draremex.passforcare.data.datasources

import android.content.SharedPreferences

class SharedPreferencesKeyValueStore(val sharedPreferences: SharedPreferences) : SecuredData {
    override fun saveSecret(key: String) {
        with(sharedPreferences.edit()) { remove(key).commit() }
    }

    override fun readSecret(key: String): String? =
        sharedPreferences.getString(key, null)

    override fun putSecret(key: String, secret: String) {
        with(sharedPreferences.edit()) { putString(key, secret).commit() }
    }
}
