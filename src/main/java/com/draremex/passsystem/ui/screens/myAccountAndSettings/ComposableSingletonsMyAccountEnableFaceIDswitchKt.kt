/*
 * Holds one stored composable lambda that renders SwitchRowFaceIdPreview whenever it is invoked.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMyAccountEnableFaceIDswitchKt {
  val lambda1: @Composable () -> Unit = {
    SwitchRowFaceIdPreview()
  }

}
