/*
 * An Exception that carries only the message passed to it.
 */
package com.draremex.passsystem.clean.core.exception

class NotImplementedException(message: String) : Exception(message)
