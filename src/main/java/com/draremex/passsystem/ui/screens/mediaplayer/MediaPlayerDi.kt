package com.draremex.passsystem.ui.screens.mediaplayer

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import com.draremex.passforcare.domain.usecases.mediaplayer.GetMediaPlayerContentUseCase
import com.draremex.passforcare.domain.usecases.visit.GetTagInForInProgressVisitsUseCase

/**
 * Each single is created once and shared; every get() is resolved by type, so those types need
 * definitions in a loaded module.
 */
val mediaPlayerModule: Module = module {
    single { GetTagInForInProgressVisitsUseCase(get(), get(), get()) }
    single { GetMediaPlayerContentUseCase(get(), get(), get(), get(), get()) }
    // The parameters between the first two and the use case keep their default values.
    viewModel { MediaPlayerViewModel(get(), get(), mediaPlayerContentUseCase = get()) }
}
