package com.draremex.passsystem.shared.application.encryption

/**
 * Creates the key-store backed [CryptographyManager].
 */
fun CryptographyManager(): CryptographyManager = CryptographyManagerImpl()
