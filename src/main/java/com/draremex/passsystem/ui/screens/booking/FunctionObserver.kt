/*
 * Adapts an ObserverFunction into a LiveData Observer that forwards each change to it.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.lifecycle.Observer
import com.draremex.passsystem.clean.presentation.base.ObserverFunction
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: ObserverFunction) : Observer<Any?>, FunctionAdapter {
    /**
     * Two observers are equal when both expose the same function delegate, so two wrappers of one
     * function count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Observer<*> -> other is FunctionAdapter && function == other.getFunctionDelegate()
            else -> false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = function.hashCode()

    override fun onChanged(t: Any?) = function(t)
}
