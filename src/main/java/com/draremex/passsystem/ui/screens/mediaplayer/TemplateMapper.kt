/*
 * Declares a Koin module with no definitions, so loading it registers nothing.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import org.koin.dsl.module

@Suppress("ClassName", "unused")
val TemplateMapper = module {
}
