/*
 * Exception holding an unexpected object whose runtime class, or null, forms its message.
 */
package com.draremex.passsystem.clean.presentation.base

class UnexpectedBaseFieldModelException(val klass: Any?) :
    Exception("${klass?.javaClass}") {
    override fun toString(): String {
        return "UnexpectedBaseFieldModelException: $message"
    }
}
