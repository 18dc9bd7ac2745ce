/*
 * Supplies a database passphrase that is protected by an AES key in the Android Keystore. On the
 * first call to getDerivedKey it creates random passphrase bytes, encrypts them with AES/CBC/PKCS7
 * and stores the Base64 ciphertext, the IV and an "encrypted" flag in CryptoPreferences. Later
 * calls read the flag, rebuild a decryption cipher from the stored IV and decrypt the stored
 * ciphertext. The keystore key under alias "db_key" is created lazily and reused, and the stored
 * IV must come from the same encryption as the stored ciphertext.
 */
package com.draremex.passsystem.shared.application.encryption

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.CryptoPreferences
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger

import java.nio.charset.Charset
import java.security.KeyStore
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

import org.koin.java.KoinJavaComponent

internal class CryptographyManagerImpl : CryptographyManager {

    val ANDROID_KEYSTORE = "AndroidKeyStore"

    internal val prefs: CryptoPreferences by KoinJavaComponent.inject(CryptoPreferences::class.java)

    private val ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
    private val KEY_SIZE = 256
    private val ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
    private val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7

    /**
     * Encoding and decoding share these flags, so stored values have no "=" padding or line breaks
     * and still round-trip.
     */
    private val FLAGS = Base64.NO_PADDING or Base64.NO_WRAP

    private val KEY_IV = "KEY_IV"
    private val KEY_CIPHER_TXT = "KEY_CIPHER_TXT"
    private val KEY_IS_DB_ENCRYPTED = "KEY_IS_DB_ENCRYPTED"

    /**
     * The platform default charset is used both to turn passphrase bytes into the string and to
     * encode it back before encryption.
     */
    private val CHARSET = Charset.defaultCharset()

    private val KEY_ALIAS = "db_key"

    internal val cipherText: ByteArray
        get() = decodeToBytes(prefs.getString(KEY_CIPHER_TXT))

    internal val iv: ByteArray
        get() = decodeToBytes(prefs.getString(KEY_IV))

    internal fun decodeToBytes(string: String?): ByteArray = Base64.decode(string, FLAGS)

    internal fun encodeToString(bytes: ByteArray?): String = Base64.encodeToString(bytes, FLAGS)

    /**
     * KEY_SIZE is reused as the byte count, so the passphrase comes from 256 random bytes, not 256
     * bits.
     */
    internal fun generatePassphrase(): ByteArray {
        val passphraseLength = KEY_SIZE
        val passphrase = ByteArray(passphraseLength)
        SecureRandom.getInstanceStrong().nextBytes(passphrase)
        return passphrase
    }

    internal fun getIvParamSpec(iv: ByteArray) = IvParameterSpec(iv)

    internal fun generateParameterSpec(): KeyGenParameterSpec {
        return KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(ENCRYPTION_BLOCK_MODE)
            .setEncryptionPaddings(ENCRYPTION_PADDING)
            .setUserAuthenticationRequired(false)
            .invalidateEnrolment(true)
            .setKeySize(KEY_SIZE)
            .build()
    }

    /**
     * Returns the same builder through apply, so the call can sit inside the builder chain.
     */
    internal fun KeyGenParameterSpec.Builder.invalidateEnrolment(invalidate: Boolean = true) =
        apply { setInvalidatedByBiometricEnrollment(invalidate) }

    internal fun generateSecretKey(): SecretKey {
        val keyGenParams = generateParameterSpec()
        val keyGenerator = KeyGenerator.getInstance(ENCRYPTION_ALGORITHM, ANDROID_KEYSTORE)
        keyGenerator.init(keyGenParams)
        return keyGenerator.generateKey()
    }

    internal fun getOrCreateSecretKey(): SecretKey {
        // AndroidKeyStore must be loaded before it can be queried; load(null) needs no password.
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        val key = keyStore.getKey(KEY_ALIAS, null)
        if (key != null) return key as SecretKey
        // The generated key is kept in the keystore under KEY_ALIAS, so the next lookup finds it.
        return generateSecretKey()
    }

    /**
     * Builds "AES/CBC/PKCS7Padding" from the constants above.
     */
    internal fun generateCipher(): Cipher {
        val transformation =
            "$ENCRYPTION_ALGORITHM/$ENCRYPTION_BLOCK_MODE/$ENCRYPTION_PADDING"
        return Cipher.getInstance(transformation)
    }

    internal fun getInitializedCipherForEncryption(): Cipher {
        val cipher = generateCipher()
        val secretKey = getOrCreateSecretKey()
        // No IV is passed here, so the provider picks one and encryptData reads it back from
        // cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        return cipher
    }

    internal fun getInitializedCipherForDecryption(): Cipher {
        val cipher = generateCipher()
        val secretKey = getOrCreateSecretKey()
        // Reads the IV saved by storeEncryptedData; it has to match the one used when the stored
        // ciphertext was produced.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, getIvParamSpec(iv))
        return cipher
    }

    internal fun encryptData(plaintext: String, cipher: Cipher) {
        val ciphertext = cipher.doFinal(plaintext.toByteArray(CHARSET))
        val iv = cipher.iv
        storeEncryptedData(ciphertext, iv)
    }

    /**
     * The flag is written after the ciphertext and IV, since getDerivedKey uses it to decide that
     * both can be read.
     */
    internal fun storeEncryptedData(ciphertext: ByteArray, iv: ByteArray) {
        val encodedCipherText = encodeToString(ciphertext)
        val encodedIv = encodeToString(iv)
        prefs.insert(KEY_CIPHER_TXT, encodedCipherText)
        prefs.insert(KEY_IV, encodedIv)
        prefs.insert(KEY_IS_DB_ENCRYPTED, true)
    }

    internal fun decryptData(ciphertext: ByteArray, cipher: Cipher): String {
        val plaintext = cipher.doFinal(ciphertext)
        return String(plaintext, CHARSET)
    }

    /**
     * For example, the first call sees the flag false, stores the encrypted passphrase and returns
     * it in plain form; the second call sees true and returns the same string by decrypting it.
     */
    override fun getDerivedKey(): String {
        val isAlreadyEncrypted = prefs.getBoolean(KEY_IS_DB_ENCRYPTED)
        return if (isAlreadyEncrypted) {
            val cipher = getInitializedCipherForDecryption()
            val cipherText = cipherText
            decryptData(cipherText, cipher)
        } else {
            val cipher = getInitializedCipherForEncryption()
            val passphrase = generatePassphrase()
            val pass = String(passphrase, CHARSET)
            encryptData(pass, cipher)
            pass
        }
    }

    /**
     * Always returns true and logs that value.
     */
    override fun getEncrypt(): Boolean {
        val isEncrypted = true
        AppLogger.d(
            CryptographyManagerImpl::class.java,
            "isEncrypted: $isEncrypted, BUILD_TYPE: releaseProguard"
        )
        return isEncrypted
    }
}
