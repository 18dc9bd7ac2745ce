/*
 * An exception that carries only a message, with no cause and no extra fields.
 */
package com.draremex.passforcare.data.exceptions

class NotLoggedInException(message: String) : Exception(message)
