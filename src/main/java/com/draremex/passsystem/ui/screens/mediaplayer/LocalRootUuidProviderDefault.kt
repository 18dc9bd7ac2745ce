/*
 * Default UUID provider that never returns a value: invoking it throws IllegalStateException.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

internal object LocalRootUuidProviderDefault : () -> String {
    override fun invoke(): String = error("Not initialised")
}
