/*
 * Holds ready-built composable lambdas that draw pin widgets with fixed inputs, so the same
 * instance can be reused on every recomposition. Each value comes from composableLambdaInstance
 * with a fixed integer key and tracking set to false, then is cast to the exact function type its
 * user expects. Most show PinEditor with a preset string. lambda10 wraps lambda9 in DialogPreview,
 * and the last two show PinNotSet and PinSet.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.screens.DialogPreview

// Preview content lambdas of WidgetsPin, each held once under a fixed composable key.
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsWidgetsPinKt {
  /**
   * The RowScope receiver lets this icon fill a Row slot, and the null content description marks
   * it as decorative for accessibility services.
   */
  internal val lambda1: @Composable() (RowScope.() -> Unit) =
      composableLambdaInstance(1125020077, false, @Composable fun RowScope.() {
    Icon(Icons.Outlined.Lock, null)
  }) as @Composable() (RowScope.() -> Unit)

  /**
   * The function argument is ignored, so this shows an empty editor whatever is passed.
   */
  internal val lambda2: @Composable() ((() -> Unit) -> Unit) =
      composableLambdaInstance(1331357099, false, @Composable { _: Function0<Unit> ->
    PinEditor("")
  }) as @Composable() ((() -> Unit) -> Unit)

  internal val lambda3: @Composable() (() -> Unit) =
      composableLambdaInstance(1200873442, false, @Composable {
    PinEditor("")
  }) as @Composable() (() -> Unit)

  internal val lambda4: @Composable() ((() -> Unit) -> Unit) =
      composableLambdaInstance(906192240, false, @Composable { _: Function0<Unit> ->
    PinEditor("")
  }) as @Composable() ((() -> Unit) -> Unit)

  /**
   * lambda5, lambda6 and lambda8 pass strings of growing length, from "1" to "123", so each input
   * state can be viewed on its own.
   */
  internal val lambda5: @Composable() (() -> Unit) =
      composableLambdaInstance(-506232473, false, @Composable {
    PinEditor("1")
  }) as @Composable() (() -> Unit)

  internal val lambda6: @Composable() (() -> Unit) =
      composableLambdaInstance(-646580040, false, @Composable {
    PinEditor("12")
  }) as @Composable() (() -> Unit)

  internal val lambda7: @Composable() ((() -> Unit) -> Unit) =
      composableLambdaInstance(-2141396860, false, @Composable { _: Function0<Unit> ->
    PinEditor("")
  }) as @Composable() ((() -> Unit) -> Unit)

  internal val lambda8: @Composable() (() -> Unit) =
      composableLambdaInstance(1873785787, false, @Composable {
    PinEditor("123")
  }) as @Composable() (() -> Unit)

  internal val lambda9: @Composable() ((() -> Unit) -> Unit) =
      composableLambdaInstance(1254083401, false, @Composable { _: Function0<Unit> ->
    PinEditor("")
  }) as @Composable() ((() -> Unit) -> Unit)

  /**
   * lambda9 is read only when this body composes, and by then the whole object is already
   * initialised.
   */
  internal val lambda10: @Composable() (() -> Unit) =
      composableLambdaInstance(1816920128, false, @Composable {
    DialogPreview(lambda9)
  }) as @Composable() (() -> Unit)

  /**
   * lambda11 to lambda15 step through every input length from empty to four characters.
   */
  internal val lambda11: @Composable() (() -> Unit) = composableLambdaInstance(-1368612941, false, @Composable {
      PinEditor("")
  }) as @Composable() (() -> Unit)

  internal val lambda12: @Composable() (() -> Unit) = composableLambdaInstance(-1799694369, false, @Composable {
      PinEditor("1")
  }) as @Composable() (() -> Unit)

  internal val lambda13: @Composable() (() -> Unit) = composableLambdaInstance(1284388880, false, @Composable {
      PinEditor("12")
  }) as @Composable() (() -> Unit)

  internal val lambda14: @Composable() (() -> Unit) = composableLambdaInstance(641798306, false, @Composable {
      PinEditor("123")
  }) as @Composable() (() -> Unit)

  internal val lambda15: @Composable() (() -> Unit) = composableLambdaInstance(1002316692, false, @Composable {
      PinEditor("1234")
  }) as @Composable() (() -> Unit)

  /**
   * lambda16 and lambda17 apply the same 30 dp padding, so both pin states are framed alike.
   */
  internal val lambda16: @Composable() (() -> Unit) = composableLambdaInstance(1690961618, false, @Composable {
      PinNotSet(Modifier.padding(30.dp))
  }) as @Composable() (() -> Unit)

  internal val lambda17: @Composable() (() -> Unit) = composableLambdaInstance(652936501, false, @Composable {
      PinSet(Modifier.padding(30.dp))
  }) as @Composable() (() -> Unit)
}
