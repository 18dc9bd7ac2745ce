/*
 * Wraps a CustomerLookup in a holder that exposes it unchanged.
 */
package com.draremex.passforcare.domain.usecases.biometrics

import com.draremex.passforcare.domain.repositories.CustomerLookup

class BiometricsPreferenceRepositoryHolder(val repository: CustomerLookup)
