/*
 * Singleton String callback whose invoke ignores its argument and does nothing.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

internal object TagScreenCallbacksLambda3 : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
