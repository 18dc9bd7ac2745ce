/*
 * Draws the care worker details screen from the view model's two state flows, the details state
 * and the profile image. The details go into one lazy column: a picture and name header, the
 * contact rows, then the documents section. The contact rows turn taps into dial or email intents
 * started from the current context. Document taps and the add icon are passed back to the caller
 * through onItemSelected and addNewDoc.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.ui.screens.careworker.CareWorker
import com.draremex.passsystem.ui.screens.careworker.CareWorkerUiState
import com.draremex.passsystem.ui.screens.careworker.CareworkerDetailsViewModel
import com.draremex.passsystem.ui.screens.customer.compose.ListSectionHeader
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.document.compose.DocumentListItem
import com.draremex.passsystem.ui.utils.toInitials

/**
 * The care worker's picture, name, role and contact numbers, then their documents. Nothing is drawn
 * until the view model has details. The documents section shows only when the current user may add
 * or view the care worker's documents.
 */
@Composable
fun CareworkerDetailsScreen(
    viewModel: CareworkerDetailsViewModel,
    addNewDoc: () -> Unit,
    onItemSelected: (DocumentListItem) -> Unit
) {
    // collectAsState subscribes for as long as this composable is in the composition, and each new
    // value recomposes the screen.
    val state = viewModel.uiStateFlow.collectAsState()
    // The picture state is collected apart from the details, so a change in the image alone
    // redraws the picture without a new details state.
    val profileImage = viewModel.profileImageFlow.collectAsState()
    // Any state other than Success, such as loading or an error, returns before anything is laid
    // out, so the screen stays blank. A later Success value recomposes it.
    val careWorker = (state.value as? CareWorkerUiState.Success)?.data ?: return

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The initials are derived from the display name rather than stored, so a name of
                // "Ann Lee" would give "AL" if toInitials takes the first letters. highRisk is
                // always false for a care worker.
                ProfilePicture(
                    measurements = ProfilePictureMeasurements(size = 64.dp),
                    user = ProfilePictureUser(
                        pictureState = profileImage.value,
                        initials = careWorker.displayName.toInitials().trim(),
                        name = careWorker.displayName,
                        highRisk = false,
                    )
                )
                Spacer(modifier = Modifier.width(16.dp))
                Column(verticalArrangement = Arrangement.Top) {
                    Text(
                        text = careWorker.displayName,
                        style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W600, color = colorResource(id = R.color.black))
                    )
                    Text(text = careWorker.roleName, style = TextStyle(fontSize = 14.sp))
                }
            }
        }
        // All contact rows share one lazy item, so they scroll as a block.
        item { ContactRows(careWorker) }
        // Without access, the add icon and the section header are hidden along with the list. The
        // mapper already gives an empty list in that case, so the empty-list message below is
        // never reached.
        if (careWorker.canCurrentUserAddOrViewMyDocs) {
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted box takes all the width the icon leaves, which pushes the add
                    // icon to the row's end.
                    Box(modifier = Modifier.weight(1f)) {
                        ListSectionHeader(title = stringResource(id = R.string.documents))
                    }
                    // The icon has no content description, so accessibility services announce
                    // nothing for it. A tap calls addNewDoc.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_add),
                        contentDescription = null,
                        modifier = Modifier.padding(horizontal = 16.dp).size(24.dp).clickable(onClick = addNewDoc)
                    )
                }
            }
            // An empty list with access shows a message instead of rows, so the section never
            // looks broken.
            if (careWorker.documentListItems.isEmpty()) {
                item {
                    Text(
                        text = stringResource(id = R.string.no_docs_provided_by_doctor),
                        modifier = Modifier.padding(16.dp),
                        style = TextStyle(fontSize = 16.sp, color = colorResource(id = R.color.black))
                    )
                }
            } else {
                // There is one lazy item per document, with completion shown, and a tap hands the
                // item to onItemSelected.
                items(careWorker.documentListItems) { doc ->
                    DocumentListItem(item = doc, onDocumentClicked = onItemSelected, showCompletion = true)
                }
            }
        }
    }
}

/**
 * One row per number or address the care worker has; tapping a number opens the dialer and tapping
 * the email opens a mail app.
 */
@Composable
private fun ContactRows(careWorker: CareWorker) {
    // The context is read here during composition, because the click lambdas below run outside it
    // and cannot read LocalContext.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        // Each missing value skips its row. The order is always home number, mobile, then email,
        // and a care worker with none of them gets an empty column.
        careWorker.tel?.let { tel ->
            ContactRow(stringResource(id = R.string.home_tel), tel) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel")))
            }
        }
        careWorker.mobile?.let { mobile ->
            ContactRow(stringResource(id = R.string.mobile_tel), mobile) {
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile")))
            }
        }
        careWorker.email?.let { email ->
            ContactRow(stringResource(id = R.string.email), email) {
                try {
                    // ACTION_SENDTO with a mailto URI limits the choice to email apps. If none is
                    // installed, the exception below is swallowed.
                    context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
                } catch (e: ActivityNotFoundException) {
                    // No installed app can send email; the tap does nothing.
                }
            }
        }
    }
}

@Composable
private fun ContactRow(label: String, value: String, onClick: () -> Unit) {
    // clickable comes before padding, so the tap target includes the padded area, not just the
    // text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(text = label, style = TextStyle(fontSize = 14.sp))
        Text(text = value, style = TextStyle(fontSize = 16.sp, color = colorResource(id = R.color.black)))
    }
}
