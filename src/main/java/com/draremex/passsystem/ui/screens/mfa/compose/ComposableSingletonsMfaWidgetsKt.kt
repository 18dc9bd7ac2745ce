/*
 * Re-exposes the empty composable from EmptyMfaWidgetContent as the MFA widgets' shared lambda.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

object ComposableSingletonsMfaWidgetsKt {
    val mfaWidgetsLambda1: @Composable () -> Unit = EmptyMfaWidgetContent.instance
}
