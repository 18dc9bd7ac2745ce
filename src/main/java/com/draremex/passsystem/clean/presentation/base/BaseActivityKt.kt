package com.draremex.passsystem.clean.presentation.base

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import org.koin.dsl.module

// Must be assigned before CustomisedTermsEntity is resolved from Koin.
lateinit var customisedTermsEntityForKoin: CustomisedTermsEntity

val customisedTermsModule = module {
    // The factory rereads the variable on every resolve, so a later reassignment is picked up.
    factory<CustomisedTermsEntity> {
        customisedTermsEntityForKoin
    }
}
