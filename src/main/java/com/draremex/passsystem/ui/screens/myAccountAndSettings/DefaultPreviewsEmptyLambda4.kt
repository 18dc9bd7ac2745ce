/*
 * No-op callback with no arguments; invoke returns without acting.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

internal object DefaultPreviewsEmptyLambda4 : () -> Unit {

    override fun invoke() {
    }
}
