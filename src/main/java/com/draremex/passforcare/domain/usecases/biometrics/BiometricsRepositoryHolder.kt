package com.draremex.passforcare.domain.usecases.biometrics

import com.draremex.passforcare.domain.repositories.BiometricsRepository

/**
 * Only holds a BiometricsRepository; the class declares no members.
 */
class BiometricsRepositoryHolder(
    private val repositoryBiometrics: BiometricsRepository
)
