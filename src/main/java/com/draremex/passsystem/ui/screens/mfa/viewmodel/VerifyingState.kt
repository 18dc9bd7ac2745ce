/*
 * Three verification stages, in order: None, Verifying, Verified.
 */
package com.draremex.passsystem.ui.screens.mfa.viewmodel

enum class VerifyingState {
    None,
    Verifying,
    Verified
}
