/*
 * Base for converters mapping Type to a String column and back; gson is resolved lazily from Koin
 * on first access.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters

import com.google.gson.Gson

import org.koin.java.KoinJavaComponent

abstract class BaseTypeConverter<Type> {
    val gson: Gson by KoinJavaComponent.inject(Gson::class.java)
    abstract fun from(data: Type?): String?
    abstract fun to(data: String?): Type?
}
