/*
 * Builds a top-aligned, horizontally centered header column with the app logo, a welcome line
 * formatted with the user string, and an underlined switch-user link. Tapping the link is the only
 * interaction, and it just calls onSwitchUser.
 */
package app.compose.wrappers

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessor
import com.draremex.passsystem.R
import app.theme.ColorPalette
import com.draremex.passsystem.ui.widgets.TextRegular
import com.draremex.passsystem.ui.widgets.TextRegularUnderline

@Composable
fun BiometricsAndPinHeader(
    onSwitchUser : () -> Unit,
    modifier: Modifier = Modifier,
    user : String
){
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier
    ){
        Image(painter =  painterResource(R.drawable.ic_toolbar_logo), contentDescription = stringResource(
            R.string.logo_image
        ),

            modifier = modifier.padding(top =  44.dp))


        // The user value fills the format argument of the welcome_user resource. The text is
        // centered and inset 16dp on each side, so a long name wraps inside the column.
        val text = stringResource(R.string.welcome_user, user)
        TextRegular(text = text, modifier = modifier.padding(top = 30.dp).padding(horizontal = 16.dp), color = ColorPalette.charcoal, textAlign = TextAlign.Center)


        // Only this text is clickable, so it alone triggers onSwitchUser.
        TextRegularUnderline(text = stringResource(R.string.switch_user_with_caps), modifier = modifier.padding(top = 6.dp).clickable { onSwitchUser() }, color = ColorPalette.charcoal)

    }
}
