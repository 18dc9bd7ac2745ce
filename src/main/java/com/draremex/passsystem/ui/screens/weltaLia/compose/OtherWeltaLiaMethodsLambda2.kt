/*
 * Singleton String callback that receives a note file name and has no effect.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

internal object OtherWeltaLiaMethodsLambda2 : Function1<String, Unit> {
    override fun invoke(noteFileName: String) {
    }
}
