/*
 * Singleton zero-argument callback whose invoke has an empty body and does nothing.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

internal object TagWeltaLiaNfcNoLockNotePreviewLambda : Function0<Unit> {
    override fun invoke() {

    }
}
