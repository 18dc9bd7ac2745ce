package com.draremex.passsystem.clean.duplicates.staged.utils.enums

import androidx.annotation.DrawableRes
import com.draremex.passsystem.R

/**
 * The support a medication needs. Every support text is shown with the support icon.
 */
enum class SupportType(@DrawableRes val icon: Int) {
    SUPPORT(R.drawable.ic_medication_support);

    companion object {
        fun fromString(value: String?): SupportType = SUPPORT
    }
}
