/*
 * Registers a lazily created Koin module whose configuration function adds no definitions.
 */
package com.draremex.passsystem.clean.di

import org.koin.core.module.Module
import org.koin.dsl.module

val appUserModule = module(createdAtStart = false) { configureAppUserModule(this) }

fun configureAppUserModule(module: Module) {
}
