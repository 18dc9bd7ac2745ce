/*
 * No-op callback with no arguments; invoke returns without acting.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

internal object MfaCtaRowEmailPreviewLambda : () -> Unit {

    override fun invoke() {
    }
}
