package com.draremex.passforcare.domain.usecases.pinAuthentication

// The pin reset is UseCasePinAuthenticationReset; callers and the DI dispatchers use this name.
typealias PinAuthenticationResetUseCase = UseCasePinAuthenticationReset
