package com.draremex.passforcare.domain.usecases.biometrics

// The biometrics preference is set by UseCaseSetBiometricsPreference; callers and the DI dispatchers use this name.
typealias SetBiometricsPreferenceUseCase = UseCaseSetBiometricsPreference
