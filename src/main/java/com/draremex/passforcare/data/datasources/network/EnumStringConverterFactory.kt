/*
 * Turns enum values into their constant names when Retrofit encodes string parameters, such as
 * query, path or header values.
 */
package com.draremex.passforcare.data.datasources.network

import java.lang.reflect.Type

import retrofit2.Converter
import retrofit2.Retrofit

internal class EnumStringConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, String>? {
        if (type is Class<*> && type.isEnum) {
            // Enum values are written as their names
            return Converter<Enum<*>, String> { value -> value.name }
        }
        // Other types get null, leaving them to later converter factories.
        return null
    }
}
