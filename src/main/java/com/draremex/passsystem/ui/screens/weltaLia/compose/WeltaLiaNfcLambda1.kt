/*
 * Singleton zero-argument callback whose invoke returns Unit and does nothing else.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

internal object WeltaLiaNfcLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
