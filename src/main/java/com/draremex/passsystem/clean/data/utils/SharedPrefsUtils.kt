/*
 * Extension helpers that copy every entry of one SharedPreferences into another, writing each
 * value through the put method that matches its runtime type. copyTo calls insert once per key, so
 * each key gets its own editor and commit. Exceptions are printed, not thrown.
 */
package com.draremex.passsystem.clean.data.utils

import android.content.SharedPreferences

fun SharedPreferences.copyTo(dest: SharedPreferences) {
    for ((key, value) in this.all) {
        dest.insert(key, value)
    }
}

fun SharedPreferences.insert(key: String, value: Any?) {
    try {
        val editor: SharedPreferences.Editor = this.edit()
        // A null value falls into the String branch and clears the key
        when (value) {
            is String? -> {
                editor.putString(key, value)
            }

            is Int? -> {
                editor.putInt(key, value ?: 0)
            }

            is Boolean? -> {
                editor.putBoolean(key, value ?: false)
            }

            is Float? -> {
                editor.putFloat(key, value ?: 0f)
            }

            is Long? -> {
                editor.putLong(key, value ?: 0L)
            }

            is Set<*> -> {
                try {
                    editor.putStringSet(key, value as Set<String>)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // commit writes synchronously. A value whose type has no branch, such as Double, puts
        // nothing, so this commit changes nothing for that key.
        editor.commit()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
