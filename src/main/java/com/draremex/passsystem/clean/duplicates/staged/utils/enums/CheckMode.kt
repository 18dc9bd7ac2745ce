/*
 * Enumerates check modes, each carrying its own name as string value.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils.enums

enum class CheckMode(val value: String) {
    UNKNOWN(value = "UNKNOWN"), MANUAL(value = "MANUAL"), NFC(value = "NFC"), ROSTER(value = "ROSTER"), QR_VALID(value = "QR_VALID");
}
