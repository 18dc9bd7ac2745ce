/*
 * Provides one composable lambda that draws the filled check icon in a fixed tint.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Slot composables for the authenticator verify MFA screen.
 */
object MfaAuthenticatorVerifyComposables {
   /**
    * It has no ColumnScope receiver, so it fits any composable slot; the null contentDescription
    * makes the icon decorative.
    */
   val verifyIconLambda: @Composable () -> Unit = {
       Icon(
           Icons.Default.Check,
           contentDescription = null,
           tint = Color(0xFF21A621)
       )
   }
}
