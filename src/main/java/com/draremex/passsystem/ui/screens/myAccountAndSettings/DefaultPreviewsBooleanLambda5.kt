/*
 * No-op Boolean callback: invoke ignores its argument and does nothing.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

internal object DefaultPreviewsBooleanLambda5 : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
    }
}
