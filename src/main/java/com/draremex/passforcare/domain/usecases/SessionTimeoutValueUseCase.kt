package com.draremex.passforcare.domain.usecases

// The session timeout is computed by GetSessionTimeoutValueUseCase; callers use this name.
typealias SessionTimeoutValueUseCase = GetSessionTimeoutValueUseCase
