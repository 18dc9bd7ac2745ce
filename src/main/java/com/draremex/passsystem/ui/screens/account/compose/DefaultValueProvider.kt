/*
 * Returns a fresh default for each kind: a new false MutableState for 0, 1, 3 and 5, false for 4,
 * a default CustomisedTermsEntity for 7, and Unit otherwise.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.runtime.mutableStateOf
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity

/** Default-value supplier selected by [kind]. */
class DefaultValueProvider(val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> mutableStateOf(false)
        1 -> mutableStateOf(false)
        2 -> Unit
        3 -> mutableStateOf(false)
        4 -> false
        5 -> mutableStateOf(false)
        6 -> Unit
        7 -> CustomisedTermsEntity.getDefault(false)
        8 -> Unit
        else -> Unit
    }
}
