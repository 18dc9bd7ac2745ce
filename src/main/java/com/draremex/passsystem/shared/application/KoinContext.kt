/*
 * Holds the running Koin application so modules can be added to it later.
 */
package com.draremex.passsystem.shared.application

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object KoinContext {
    var koinApp: KoinApplication? = null
    /**
     * Does nothing while koinApp is still null, so koinApp must be set before modules are added.
     */
    fun addModule(module: Module) {
        koinApp?.modules(module)
    }
}
