package com.draremex.passforcare.domain.usecases.pinAuthentication

// The pin-enabled check is UseCasePinAuthenticationIsEnabled; callers and the DI dispatchers use this name.
typealias PinAuthenticationIsEnabledUseCase = UseCasePinAuthenticationIsEnabled
