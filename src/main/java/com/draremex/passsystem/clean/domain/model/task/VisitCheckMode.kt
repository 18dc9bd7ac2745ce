package com.draremex.passsystem.clean.domain.model.task

import androidx.annotation.DrawableRes
import com.draremex.passsystem.R

/**
 * Defines possible check modes for a Visit.
 */
enum class VisitCheckMode(@DrawableRes val img: Int) {
    /** Manual check-in mode */
    MANUAL(R.drawable._manual_check_in_button),

    /** NFC tagging mode */
    NFC(R.drawable._nfc_mode),

    /** Roster-based check-in mode */
    ROSTER(R.drawable._manual_check_in_button),

    /** QR code scanning mode */
    QR_VALID(R.drawable._qr_mode),

    /** Unknown or undefined check mode */
    UNKNOWN(R.drawable._manual_check_in_button),
}
