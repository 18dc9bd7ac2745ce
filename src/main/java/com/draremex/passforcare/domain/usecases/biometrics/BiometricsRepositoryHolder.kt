package com.draremex.passforcare.domain.usecases.biometrics

import com.draremex.passforcare.domain.repositories.BiometricsRepository

/**
 * Only holds a BiometricsRepository; callers use it directly (e.g. to clear the biometrics
 * preference).
 */
class BiometricsRepositoryHolder(
    val biometricsRepository: BiometricsRepository
)
