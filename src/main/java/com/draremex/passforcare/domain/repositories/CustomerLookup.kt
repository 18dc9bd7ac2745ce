package com.draremex.passforcare.domain.repositories

/**
 * The device key store check behind biometrics login (RepositoryCipher).
 */
interface CustomerLookup {
    /** True when the user's device key was invalidated because the enrolled biometrics changed. */
    suspend fun hasBiometricsChanged(ownerBid: String): Boolean

    /** The login screen's name for hasBiometricsChanged. */
    suspend fun getPreference(ownerBid: String): Boolean = hasBiometricsChanged(ownerBid)
}
