/*
 * Copies an object into another class by writing it to JSON with Gson and reading that JSON back
 * as the destination class; failures are logged and give null.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.mappers

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.google.gson.Gson

class UniMapper(private val gson: Gson) {

    fun <T> map(sourceObject: Any?, destinationClass: Class<out T>): T? {
        if(sourceObject == null) return null
        try {
            val json = gson.toJson(sourceObject)
            return gson.fromJson(json, destinationClass)
        } catch (e: Exception){
            AppLogger.w(UniMapper::class.java, "tried to map $sourceObject to $destinationClass class with exception ${e.message}")
        }
        return null
    }
}
