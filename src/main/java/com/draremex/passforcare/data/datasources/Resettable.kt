/*
 * Contract for objects that reset themselves and may return a value or null.
 */
package com.draremex.passforcare.data.datasources

interface Resettable {
    fun reset(): Any?
}
