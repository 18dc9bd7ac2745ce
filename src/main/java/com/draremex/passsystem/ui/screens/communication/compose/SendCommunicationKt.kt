/*
 * Builds the compose-message section of a communication screen from state flows. SendCommunication
 * stacks three parts in a column: a careworker header, a two-choice recipient toggle and a message
 * text field. Each part collects its own StateFlow with collectAsState, so a new value recomposes
 * only the part that reads it. Input never writes state directly: typed text goes out through
 * onTextChanged and recipient taps through onUserSelected. The screen shows a change only after
 * the owner emits new values on communicationsValue or communicationUserTarget.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draremex.passforcare.domain.entities.CommunicationUserTarget
import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.bottomBorder
import com.draremex.passsystem.ui.extensions.topBorder
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureBorder
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMenu
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms

import app.theme.AppTypographyDefaults
import com.draremex.passsystem.ui.utils.toInitials

import kotlinx.coroutines.flow.StateFlow

@Composable
fun SendCommunication(
    careworkerPhoto: StateFlow<EntityProfileImage?>,
    careworkerDetails: StateFlow<EntityCareworker?>,
    communicationUserTarget: StateFlow<CommunicationUserTarget?>,
    communicationsValue: StateFlow<String>,
    onTextChanged: (String) -> Unit,
    onUserSelected: (CommunicationUserTarget) -> Unit
) {
    // The children are laid out top to bottom in call order. EnterCommunications must stay inside
    // this Column because it relies on ColumnScope.weight.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(PaddingValues(bottom = 12.dp))
    ) {
        CareworkerView(careworkerPhoto, careworkerDetails)
        UserSelection(
            communicationUserTarget = communicationUserTarget,
            onUserSelected = onUserSelected
        )
        EnterCommunications(
            communicationsValue = communicationsValue,
            onTextChanged = onTextChanged
        )
    }
}

@Composable
fun CareworkerView(
    careworkerPhoto: StateFlow<EntityProfileImage?>,
    careworkerDetails: StateFlow<EntityCareworker?>
) {
    // A null careworker, such as before details arrive, becomes an empty name. The header then
    // shows blank text and initials derived from an empty string.
    val careworker = careworkerDetails.collectAsState().value
    val nameWorker = careworker?.displayName ?: ""

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 10.dp
            )
    ) {
        // A null photo emission falls back to EntityProfileImage.Loading, so the avatar shows its
        // loading state until an image is emitted. highRisk is false and the menu is hidden, so
        // this avatar gets neither a risk marker nor a menu.
        ProfilePicture(
            measurements = ProfilePictureMeasurements(
                size = 40.dp
            ),
            user = ProfilePictureUser(
                pictureState = careworkerPhoto.collectAsState().value ?: EntityProfileImage.Loading,
                initials = nameWorker.toInitials(),
                name = nameWorker,
                highRisk = false
            ),
            menu = ProfilePictureMenu(show = false),
            border = ProfilePictureBorder()
        )
        // Fixed 16dp gap between the 40dp avatar and the name text.
        Spacer(modifier = Modifier.width(16.dp))

        Text(
            style = TextStyle(
                fontFamily = AppTypographyDefaults.fontFamily,
                fontWeight = FontWeight.W300,
                fontSize = 16.sp,
                letterSpacing = 1.sp
            ),
            text = nameWorker
        )
    }
}

/**
 * Declared on ColumnScope so that weight(1f, fill = false) is available. The field may take up to
 * its share of the remaining column height but is not forced to fill it, and imePadding first
 * reserves room for the on-screen keyboard.
 */
@Composable
fun ColumnScope.EnterCommunications(
    communicationsValue: StateFlow<String>,
    onTextChanged : (String) -> Unit
) {
    val label = stringResource(R.string.send_communication_message)
    // The field is controlled: its text always comes from communicationsValue. If onTextChanged
    // does not feed the new text back into that flow, typed characters never appear.
    OutlinedTextField(
        value = communicationsValue.collectAsState().value,
        onValueChange = onTextChanged,
        placeholder = {
            Text(
                text = label
            )
        },
        modifier = Modifier
            .imePadding()
            .weight(1f, fill = false)
            .fillMaxWidth()
            .padding(12.dp)
            .semantics {
                // The placeholder string is reused as the accessibility label, so the field keeps
                // a spoken purpose after the placeholder disappears under typed text.
                contentDescription = label
            }
            ,
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = colorResource(id = R.color.ResiBlue2),
            unfocusedBorderColor = colorResource(id = R.color.ResiD54)

        )
    )
}

@Composable
fun UserSelection(
    communicationUserTarget: StateFlow<CommunicationUserTarget?>,
    onUserSelected: (CommunicationUserTarget) -> Unit,
) {

    // Supplies the configurable word for care workers that is inserted into the second button's
    // label.
    val customisedTerms = LocalCustomisedTerms.current
    val borderColor = colorResource(id = R.color.Resi32)
    // A null target matches neither enum value, so both buttons render unselected.
    val selectedTarget = communicationUserTarget.collectAsState().value

    // Thin borders in one colour above and below visually separate the toggle from the header and
    // the text field.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .topBorder(borderColor, 1.dp).bottomBorder(borderColor, 1.dp)
    ) {
        val contentAlignment = Alignment.TopStart
        // Both boxes take weight 1f, so the row is split into two equal halves whatever the label
        // lengths.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = contentAlignment
        ) {

            // The outer braces are remember's block and the inner braces are the lambda it
            // returns. Keying on onUserSelected reuses one lambda instance across recompositions
            // until the callback itself changes.
            val action = remember(onUserSelected) {{
                onUserSelected(CommunicationUserTarget.MANAGERS)
            }}
            UserSelectionButton(
                action = action,
                text = stringResource(R.string.team_managers),
                selected = selectedTarget == CommunicationUserTarget.MANAGERS
            )
        }
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = contentAlignment
        ) {

            // Same pattern as the managers button, but this one sends ALL.
            val action = remember(onUserSelected) {{
                onUserSelected(CommunicationUserTarget.ALL)
            }}

            UserSelectionButton(
                action = action,
                text = stringResource(R.string.teams_all_care_workers, customisedTerms.careWorkers),
                selected = selectedTarget == CommunicationUserTarget.ALL
            )
        }
    }
}

@Composable
fun UserSelectionButton(
    selected: Boolean,
    text: String,
    action: () -> Unit,
) {
    // Selected and unselected colours differ only in content colour, and the container stays
    // transparent. Selection is therefore shown purely by the text colour, blue when selected and
    // light text otherwise.
    val colors = run {
        val unspecified = Color.Transparent
        if (selected) {
            ButtonColors(
                containerColor = unspecified,
                contentColor = colorResource(id = R.color.ResiBlue2),
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Color.Transparent
            )
        } else {
            ButtonColors(
                containerColor = unspecified,
                contentColor = colorResource(id = R.color.ResiLightText),
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Color.Transparent
            )
        }
    }

    // The rectangular shape and full width make the whole half of the row tappable, and the
    // un-uppercased text is kept as the accessibility description.
    TextButton(
        onClick = action,
        shape = RectangleShape,
        colors = colors,
        modifier = Modifier.fillMaxWidth().semantics { contentDescription = text }
    ) {
        // Only the displayed label is uppercased. The semantics description above still uses the
        // original casing.
        Text(
            text = text.uppercase(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = AppTypographyDefaults.fontFamily,
                fontWeight = FontWeight.W800,
                letterSpacing = 1.sp,
            )
        )
    }
}
