/*
 * Exposes a single empty slot lambda that renders nothing in a column.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object MfaReviewDetailsComposables {
    val reviewPlaceholderLambda: @Composable ColumnScope.() -> Unit = {}
}
