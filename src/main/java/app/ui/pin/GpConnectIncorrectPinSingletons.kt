/*
 * Holds one shared composable lambda that draws a 50 dp error icon, in a form that can be passed
 * as the optional error icon slot of the PIN-entry content.
 */
package app.ui.pin

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import com.draremex.passsystem.R

/**
 * Because this is an object, the lambda is created once and the same instance is reused at every
 * call site and recomposition.
 */
object GpConnectIncorrectPinSingletons {
    /**
     * The tint is left unspecified, so the drawable keeps its own colours.
     */
    val composableLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_error_orange_round),
            contentDescription = "Authentication error",
            modifier = Modifier.size(50.dp),
            tint = Color.Unspecified
        )
    }
}
