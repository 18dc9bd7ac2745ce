/*
 * Holds ten stored composable lambdas with sample content for the account and settings screen: two
 * CareworkerCard variants, two SwitchRow states, two dialog icons, two dialog bodies and two whole
 * dialogs. Each val is built once, so every access returns the same lambda instance.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R

internal object ComposableSingletonsMyAccountAndSettingsScreenKt {
  /**
   * The first argument is a URL string and the second is null; lambda2 swaps these roles.
   */
  val lambda1: @Composable (() -> Unit) =
      { CareworkerCard("https://app.example:443/assets/photos/00000000000000000000000000000000", null, null, 2131231099, {}, "Jordan Sample", "Role", "Care Manager", "2.2.1", "22") }

  /**
   * The drawable is decoded from the current Context resources each time this lambda runs, with no
   * caching.
   */
  val lambda2: @Composable (() -> Unit) =
      { CareworkerCard(null, BitmapFactory.decodeResource(LocalContext.current.resources, R.drawable.baby), null, 2131231099, {}, "Jordan Sample", "Role", "Care Manager", "2.2.1", "22") }

  /**
   * Both SwitchRow samples share one icon and a no-op handler, and differ only in label and
   * boolean flag.
   */
  val lambda3: @Composable (() -> Unit) =
      { SwitchRow(R.drawable.face_id, "Enable PIN", true) {} }

  val lambda4: @Composable (() -> Unit) =
      { SwitchRow(R.drawable.face_id, "Enable Face ID", false) {} }

  /**
   * The icon is drawn at 80 dp with a fixed tint, and lambda7 follows the same pattern.
   */
  val lambda5: @Composable (() -> Unit) = {
    Icon(imageVector = ImageVector.vectorResource(R.drawable.biometrics_not_available), contentDescription = "Not enrolled icon", modifier = Modifier.size(80.dp), tint = Color(0xFFB02CF7))
  }

  /**
   * The body renders on its own, without its surrounding dialog.
   */
  val lambda6: @Composable (() -> Unit) = {
    NotEnrolledDialogBody()
  }

  val lambda7: @Composable (() -> Unit) = {
    Icon(imageVector = ImageVector.vectorResource(R.drawable.biometrics_enabled), contentDescription = "Biometrics enabled icon", modifier = Modifier.size(80.dp), tint = Color(0xFF24B324))
  }

  val lambda8: @Composable (() -> Unit) = {
    BiometricsEnabledDialogBody()
  }

  /**
   * The trailing lambda is empty, so whatever the dialog invokes it for does nothing.
   */
  val lambda9: @Composable (() -> Unit) =
      { NotEnrolledDialog {} }

  val lambda10: @Composable (() -> Unit) =
      { BiometricsEnabledDialog {} }
}
