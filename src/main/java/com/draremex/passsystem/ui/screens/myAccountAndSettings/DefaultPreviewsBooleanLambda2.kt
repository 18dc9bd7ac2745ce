/*
 * No-op Boolean callback: invoke ignores its argument and does nothing.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

internal object DefaultPreviewsBooleanLambda2 : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
    }
}
