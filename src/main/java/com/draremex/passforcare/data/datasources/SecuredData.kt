/*
 * Contract for string secrets kept under string keys; readSecret may return null.
 */
package com.draremex.passforcare.data.datasources

interface SecuredData {
    fun readSecret(key: String): String?
    fun putSecret(key: String, value: String)
    fun saveSecret(key: String)
}
