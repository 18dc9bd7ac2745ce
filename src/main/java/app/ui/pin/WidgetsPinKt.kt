/*
 * Draws the PIN entry screen and its status dialogs with Jetpack Compose. PinEditor turns the
 * length of the typed PIN into four slots, each drawn on a Canvas by PinSet or PinNotSet.
 * PinScreen applies the theme and a full-size surface, then hands every argument to
 * PinScreenContent. The two public dialog functions share one private AlertDialog and differ only
 * in the success flag.
 */
package app.ui.pin

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.Passandroid1Theme
import app.theme.ThemeAccessor
import com.draremex.passsystem.R
import app.theme.ColorPalette
import com.draremex.passsystem.ui.widgets.TextDialogTitle

/**
 * Shows how many digits have been typed, never the digits themselves; a PIN longer than four
 * characters still shows four filled slots.
 */
@Composable
fun PinEditor(
  modifier: Modifier = Modifier,
  pin: String,
) {
  Row(
    modifier = modifier.height(12.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Slot index is compared with pin length, so for pin "12" slots 0 and 1 are set and slots 2
    // and 3 are unset.
    for (index in 0..3) {
      if (pin.length > index) {
        // Each filled slot takes 12dp plus 32dp of padding, 44dp in total.
        PinSet(Modifier.padding(start = 16.dp, end = 16.dp))
      } else {
        // Each empty slot takes 30dp plus 14dp of padding, also 44dp, so the row keeps its width
        // as the PIN fills.
        PinNotSet(Modifier.padding(start = 7.dp, end = 7.dp))
      }
    }
  }
}

@Composable
internal fun PinNotSet(modifier: Modifier) {
  val color = ColorPalette.silver

  // Keyed on color, so the draw object is rebuilt only when the color changes, not on every
  // recomposition.
  val draw = remember(color) {
    RectDrawer(color)
  }

  Canvas(
    modifier = modifier.size(30.dp, 4.dp),
    onDraw = draw,
  )
}

@Composable
fun PinScreen(
  title: String,
  message: String,
  error: String? = null,
  explain: String? = null,
  pin: String,
  onPinAdded: (String) -> Unit,
  onPinRemoved: () -> Unit,
  onClose: () -> Unit,
) {
  Passandroid1Theme(false) {
    Surface(
      modifier = Modifier.fillMaxSize(),
      color = ThemeAccessor.colors.background.value,
    ) {
      // These arguments are positional and several are Strings, so this order must match
      // PinScreenContent's parameters or values swap without a compile error.
      PinScreenContent(
        error,
        onClose, explain, title, message, pin, onPinAdded, onPinRemoved
      )
    }
  }
}

@Composable
private fun PinScreenDialog(
  onClose: () -> Unit,
  message: String,
  success: Boolean,
) {
  // The flag picks both the icon and its tint: check and green for success, error and red
  // otherwise.
  val (icon, color) = if (success) R.drawable.ic_check_circle to ColorPalette.green else R.drawable.ic_error to ColorPalette.red
  // Tapping outside the dialog and pressing the button both call onClose.
  AlertDialog(
    onDismissRequest = onClose,
    backgroundColor = ColorPalette.white,
    text = {
      Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
      ) {
        TextDialogTitle(
          text = message,
          modifier = Modifier.padding(bottom = 20.dp)
        )

        Icon(
          painter = painterResource(icon),
          contentDescription = stringResource(R.string.ic_status),
          tint = color,
          modifier = Modifier.size(50.dp)
        )
      }
    },
    confirmButton = {
      Row(
        modifier = Modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
      ) {
        Button(
          modifier = Modifier.fillMaxWidth(),
          onClick = onClose,
          colors = ButtonDefaults.buttonColors(
            backgroundColor = ThemeAccessor.colors.accent.value
          ),
          content = WidgetsPinComposables.buttonLabelLambda,
        )
      }
    }
  )
}

@Composable
fun PinScreenDialogError(
  error: String,
  onClose: () -> Unit,
) {
  PinScreenDialog(onClose, error, success = false)
}

@Composable
fun PinScreenDialogSuccess(
  message: String,
  onClose: () -> Unit,
) {
  PinScreenDialog(onClose, message, true)
}

@Composable
internal fun PinSet(modifier: Modifier) {
  // Filled slots use the theme accent, while empty slots use a fixed palette silver.
  val color = ThemeAccessor.colors.accent.value

  val draw = remember(color) {
    CircleDrawer(color)
  }

  Canvas(
    modifier = modifier.size(12.dp),
    onDraw = draw,
  )
}
