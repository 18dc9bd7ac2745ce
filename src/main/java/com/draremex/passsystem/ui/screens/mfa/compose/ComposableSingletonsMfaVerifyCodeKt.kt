/*
 * Exposes reusable composable lambdas for the MFA verify-code screen. Each is a read-only property
 * that points at an object's shared instance, so every read returns the same lambda.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

object ComposableSingletonsMfaVerifyCodeKt {
    val mfaVerifyCodeLambda1: @Composable () -> Unit = ComposableSingletonsMfaVerifyCodeKt1.instance

    val mfaVerifyCodeLambda2: @Composable () -> Unit = ComposableSingletonsMfaVerifyCodeKt2.instance

    val mfaVerifyCodeLambda3: @Composable () -> Unit = ComposableSingletonsMfaVerifyCodeKt3.instance

    /**
     * Points at the green check icon lambda defined in MfaCheckIcon.
     */
    val checkIconLambda4: @Composable () -> Unit = MfaCheckIcon.instance
}
