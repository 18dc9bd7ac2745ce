/*
 * Reports the device's biometric capability and generates an AES key in AndroidKeyStore that needs
 * user authentication. getCapability maps BiometricManager's status to the domain capability enum.
 * getAuthState builds a key spec, initializes a key generator with it and wraps the outcome in a
 * Result. The two methods share no state and can be called in any order.
 */
package com.draremex.passforcare.data.datasources

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import com.draremex.passforcare.domain.entities.BiometricsDeviceCapability
import com.draremex.passforcare.domain.repositories.LoggerRepository
import java.security.InvalidAlgorithmParameterException
import javax.crypto.KeyGenerator

class BiometricsDataSourceImpl(
    private val context: Context,
    private val logger: LoggerRepository
) : BiometricsDataSource {
    /**
     * Asks about BIOMETRIC_WEAK, so a weak or a strong enrolled biometric both count as Enrolled.
     * Any other status code, such as an update being required, falls to Unknown.
     */
    override fun getCapability(): BiometricsDeviceCapability =
        when (
            BiometricManager.from(context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
        ) {
            BiometricManager.BIOMETRIC_SUCCESS -> BiometricsDeviceCapability.Enrolled
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> BiometricsDeviceCapability.NotAvailable
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricsDeviceCapability.NotEnrolled
            // Missing hardware and hardware that is unavailable for now both map to NotAvailable,
            // so callers cannot tell them apart.
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> BiometricsDeviceCapability.NotAvailable
            else -> BiometricsDeviceCapability.Unknown
        }

    // Creates a keystore key that is invalidated when a new biometric is enrolled
    override fun getAuthState(): kotlin.Result<Unit> = try {
        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            "AndroidKeyStore"
        )
        // Every call generates under the same fixed alias, biometricsChangedKey.
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            "biometricsChangedKey",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(true)
            .build()

        keyGenerator.init(keyGenParameterSpec)
        keyGenerator.generateKey()
        Result.success(Unit)
    } catch (e: InvalidAlgorithmParameterException) {
        // Only InvalidAlgorithmParameterException becomes a failure Result. Any other exception
        // from getInstance, init or generateKey propagates to the caller.
        Result.failure(e)
    }
}
