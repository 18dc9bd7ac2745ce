package com.draremex.passforcare.domain.usecases.biometrics

// The biometrics state is read by UseCaseGetBiometricsState; callers and the DI dispatchers use this name.
typealias GetBiometricsState = UseCaseGetBiometricsState
