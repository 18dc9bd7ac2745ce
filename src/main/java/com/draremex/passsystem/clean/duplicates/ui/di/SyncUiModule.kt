/*
 * Registers one shared DocumentSubcategoryComparator instance in a Koin module for injection.
 */
package com.draremex.passsystem.clean.duplicates.ui.di

import com.draremex.passsystem.clean.domain.usecase.documents.DocumentSubcategoryComparator
import org.koin.dsl.module

val syncUiModule = module {
    single { DocumentSubcategoryComparator() }
}
