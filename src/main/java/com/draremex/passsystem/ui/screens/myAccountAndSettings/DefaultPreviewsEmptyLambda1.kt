/*
 * No-op callback with no arguments; invoke returns without acting.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

internal object DefaultPreviewsEmptyLambda1 : () -> Unit {

    override fun invoke() {
    }
}
