/*
 * Carries string resource ids and a retry flag describing an image-save failure.
 */
package com.draremex.passsystem.ui.screens

import androidx.annotation.StringRes

data class SaveImageError(
    @StringRes val titleResId: Int = 2131952527,
    @StringRes val messageResId: Int,
    val canRetry: Boolean
)
