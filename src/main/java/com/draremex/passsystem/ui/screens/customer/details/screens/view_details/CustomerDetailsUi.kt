/*
 * Shows a customer's detail screen according to a CustomerDetailsState. A loading state shows a
 * spinner, and a success state shows a lazy list of detail groups. A missing customer, or a
 * customer with no groups, shows a "no results" message, and an incomplete sync shows a one-time
 * error dialog. An optional edit button is drawn over the bottom of every state. A view event is
 * logged through a lifecycle observer.
 */
package com.draremex.passsystem.ui.screens.customer.details.screens.view_details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppTypographyDefaults
import app.theme.ColorPalette

import com.draremex.passsystem.R
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import com.draremex.passsystem.ui.utils.ComposeLifecycleObserver
import com.draremex.passsystem.ui.widgets.ShowTextDialog

import kotlinx.coroutines.launch


// Logs a "view resident details" event for the given customer.
@Composable
internal fun LogJourneyFlow(customerBid: String?) {
    val logger = rememberLogger()
    val scope = rememberCoroutineScope()
    // The log call runs inside the observer's callback and is launched in a scope tied to this
    // composition, so it is cancelled if the screen leaves composition. A null bid is logged as
    // empty parentheses.
    ComposeLifecycleObserver {
        scope.launch {
            logger.log("CustomerDetailsUi", "EVENT: View resident (${customerBid.orEmpty()}) details.")
        }
    }
}

@Composable
fun CustomerDetailsUi(
    customerBid: String,
    state: CustomerDetailsState,
    showEditButton: Boolean,
    onEditClicked: () -> Unit,
    onDataError: () -> Unit,
) {
    // Called before the Box on every composition, so the view event is logged whichever state is
    // currently shown.
    LogJourneyFlow(customerBid)
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        when (state) {
            is CustomerDetailsState.Loading -> LoadingUi()
            is CustomerDetailsState.Success -> {
                SuccessUi(state.data)
            }
            CustomerDetailsState.CustomerNotFound -> {
                NoResultsUi()
            }
            CustomerDetailsState.CustomerNotFullySynced -> {
                // The flag is remembered, so once OK sets it to false the dialog stays hidden
                // across recompositions in this state. If the state leaves this branch and later
                // returns, a fresh true flag shows the dialog again.
                val showDataError = remember { mutableStateOf(true) }
                CustomerDetailsErrorDialog(showDataError, onDataError)
            }
        }

        // This is placed after the when block in the same Box, so the button draws above the
        // loading, list, empty or error content.
        if (showEditButton) Box(Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp)) {
            PurpleRoundedButton(
                modifier = Modifier.wrapContentWidth(),
                buttonText = stringResource(R.string.edit_content_desc),
                icon = R.drawable.ic_meals_dislike,
                onClick = onEditClicked
            )
        }
    }
}

@Composable
private fun LoadingUi() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = ColorPalette.dune)
    }
}

@Composable
private fun SuccessUi(
    groups: ArrayList<CustomerDetailGroup>,
) {
    // An empty group list falls back to the same message as a missing customer. The 80dp bottom
    // padding lets the last group scroll clear of the edit button, which sits 16dp above the
    // bottom.
    if (groups.isNotEmpty()) LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(bottom = 80.dp)
    ) {
        items(groups) { group ->
            CustomerDetailListItem(group)
        }
    } else NoResultsUi()

}

@Composable
private fun NoResultsUi() {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            stringResource(R.string.no_search_results),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontFamily = AppTypographyDefaults.fontFamily
        )
    }
}

@Composable
fun CustomerDetailsErrorDialog(
    show: MutableState<Boolean>,
    onDismiss: () -> Unit
) {
    // Confirming first clears the shared flag, which hides the dialog on the next recomposition,
    // and then calls onDismiss.
    if (show.value) ShowTextDialog(
        title = "",
        message = stringResource(R.string.json_error),
        confirmLabel = stringResource(R.string.ok),
        logTag = "CustomerSummary",
        onConfirm = {
        show.value = false
        onDismiss()
    })
}
