package com.draremex.passsystem.shared.application.encryption;

/**
 * Gives the database passphrase and whether the databases are encrypted.
 */
public interface CryptographyManager {
    String getDerivedKey();

    boolean getEncrypt();
}
