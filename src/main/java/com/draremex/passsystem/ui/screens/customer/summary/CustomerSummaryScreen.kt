/*
 * Shows a customer's summary screen. A ViewModel is obtained from Koin for the given bid, and its
 * UI state is collected and shown as a spinner, an error dialog or a list of summary sections. The
 * ViewModel is refreshed every time the screen resumes. Managers get a bottom button that toggles
 * an edit mode kept in remembered local state. In edit mode, date sections open a picker whose
 * result goes to the ViewModel's updateField, and other sections pass themselves to the navigation
 * callback.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.widgets.horizontalSpacer
import com.draremex.passsystem.ui.widgets.PairedIconButton
import com.draremex.passsystem.ui.widgets.ShowTextDialog
import com.draremex.passsystem.ui.widgets.verticalSpacer
import org.joda.time.DateTime
import android.app.DatePickerDialog
import android.content.Context
import kotlin.jvm.internal.Ref
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.theme.AppTypography
import app.theme.ColorPalette

@Composable
fun CustomerSummary(
    customerBid: String?,
    navigateToCustomerEditActivity: (SummarySection) -> Unit,
    onDataError: () -> Unit
) {
    // The ViewModel receives customerBid, which may be null, as its construction parameter.
    val viewModel = koinViewModel<CustomerSummaryViewModel>(
        parameters = { parametersOf(customerBid) }
    )

    // The null key means no key change ever restarts the effect. The block still runs on every
    // ON_RESUME, including the first one, so data is reloaded whenever the user returns from an
    // edit screen.
    LifecycleResumeEffect(null) {
        viewModel.refresh()
        // LifecycleResumeEffect must return a pause-or-dispose result, and nothing needs undoing
        // on pause.
        EmptyPauseEffect()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val state = viewModel.uiState.collectAsState().value
        // Edit mode lives here, outside the when branches, so it survives switches between loading
        // and success. It starts false.
        val isEditing = remember { mutableStateOf(false) }

        when (state) {
            is SummaryUiState.Loading -> {
                CircularProgressIndicator()
            }

            is SummaryUiState.Error -> {
                // Because this is remembered inside the Error branch, it resets to true each time
                // the state leaves Error and enters it again. That lets a later failure show the
                // dialog again.
                val shouldShowError = remember { mutableStateOf(true) }
                CustomerSummaryErrorDialog(shouldShowError, onDataError)
            }

            is SummaryUiState.Success -> {
                CustomerSummarySuccess(
                    list = ArrayList(state.data.filterNotNull()),
                    isEditing = isEditing.value,
                    isManager = state.isManager,
                    onEditClick = remember { { isEditing.value = true } },
                    onDoneClick = remember { { isEditing.value = false } },
                    navigateToCustomerEditActivity = navigateToCustomerEditActivity,
                    onDateSelected = viewModel::updateField
                )
            }
        }
    }
}

@Composable
private fun SummaryItem(
    item: SummarySection,
    isEditable: Boolean,
    navigateToCustomerEditActivity: (SummarySection) -> Unit,
    onDateSelected: (DateTime) -> Unit
) {
    val context = LocalContext.current
    Column(horizontalAlignment = Alignment.Start) {

        Text(
            text = stringResource(item.titleResId),
            style = if (isEditable) AppTypography().regular else AppTypography().bold
        )
        verticalSpacer(16.dp)
        if (item is SummarySection.Date) {
            // Keyed on the callback and the context, so the lambda is rebuilt only when either
            // changes. context.run makes the context the receiver for the showDatePickerDialog
            // extension.
            val onClick = remember(onDateSelected, context) {
                context.run { { showDatePickerDialog(onDateSelected) } }
            }
            DateItem(item, isEditable, onClick)
        } else {
            // Keyed on the item as well, because each row's lambda captures its own section.
            val onClick = remember(navigateToCustomerEditActivity, item) {
                { navigateToCustomerEditActivity(item) }
            }
            RegularItem(item, isEditable, onClick)
        }
    }
}

@Composable
private fun DateItem(item: SummarySection.Date, isEditable: Boolean, onClick: () -> Unit) {
    // Order of cases: stored content wins. If there is none, edit mode shows the select_date
    // prompt and read-only mode shows no_data.
    val fieldValue = when {
        !item.content.isNullOrEmpty() -> item.content.take(10000)
        isEditable -> stringResource(R.string.select_date)
        else -> stringResource(R.string.no_data)
    }

    // enabled = isEditable makes taps do nothing in read-only mode, even though onClick is always
    // supplied.
    Row(
        modifier = Modifier.clickable(
            enabled = isEditable,
            onClick = onClick
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = fieldValue,
            style = AppTypography().regular.copy(fontSize = 14.sp)
        )
        // The crimson add icon appears only in edit mode, as a hint that the row is tappable.
        if(isEditable) {
            horizontalSpacer(16.dp)
            Image(
                modifier = Modifier.size(24.dp),
                painter = painterResource(R.drawable.ic_add),
                colorFilter = ColorFilter.tint(ColorPalette.crimson),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun RegularItem(item: SummarySection, isEditable: Boolean, onClick: () -> Unit) {
    val noData = stringResource(R.string.no_data)
    // The content is cut to maxFieldSize characters. Null or empty content falls back to no_data.
    // For example, null gives no_data, "" also gives no_data because takeIf rejects it, and
    // "abcdef" with maxFieldSize 3 gives "abc".
    val fieldValue = item.content?.take(item.maxFieldSize)
        ?.takeIf { it.isNotEmpty() }
        ?: noData

    // In edit mode the row becomes full width, bordered and clickable. In read-only mode it is a
    // plain box with no click handling.
    val boxModifier = if (isEditable) Modifier
        .fillMaxWidth()
        .border(width = 1.dp, color = ColorPalette.mist, shape = RoundedCornerShape(10.dp))
        .clickable(onClick = onClick)
    else Modifier

    Box(modifier = Modifier.then(boxModifier)) {
        // The 16dp inner padding applies only when the border is drawn, so read-only text lines up
        // with the titles.
        Text(
            text = fieldValue,
            style = AppTypography().regular.copy(fontSize = 14.sp),
            modifier = Modifier.padding(
                horizontal = if (isEditable) 16.dp else 0.dp,
                vertical = if (isEditable) 16.dp else 0.dp
            )
        )
    }
}

@Composable
fun CustomerSummarySuccess(
    list: ArrayList<SummarySection>?,
    isEditing: Boolean,
    isManager: Boolean,
    onEditClick: () -> Unit,
    onDoneClick: () -> Unit,
    navigateToCustomerEditActivity: (SummarySection) -> Unit,
    onDateSelected: (DateTime) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The 96dp bottom padding lets the last rows scroll above the button that is aligned to
        // the bottom of the same Box.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp,
                bottom = 96.dp
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each section becomes its own lazy item. A null list produces an empty column.
            list?.forEach { value ->
                item {
                    SummaryItem(value, isEditing, navigateToCustomerEditActivity, onDateSelected)
                }
            }
        }

        // The isEditing flag changes only through these buttons, so users who are not managers
        // always see the read-only layout.
        if (isManager) {
            if (isEditing) DoneButton(onDoneClick) else EditButton(onEditClick)
        }
    }
}

/**
 * A BoxScope extension so it can align itself to the bottom center of the enclosing Box. It
 * differs from DoneButton only in label, colour and content description.
 */
@Composable
private fun BoxScope.EditButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        PairedIconButton(
            modifier = Modifier.wrapContentWidth(),
            vector = Icons.Default.Edit,
            text = stringResource(R.string.edit),
            colors = ButtonDefaults.buttonColors(
                containerColor = ColorPalette.steel,
                contentColor = Color.White
            ),
            contentDescriptionString = "Edit summary, button",
            corner = 10.dp,
            extraPadding = 8.dp,
            onClick = onClick
        )
    }
}

/**
 * Uses the same layout and Edit icon as EditButton, but with the done label and a navy container.
 */
@Composable
private fun BoxScope.DoneButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        PairedIconButton(
            modifier = Modifier.wrapContentWidth(),
            vector = Icons.Default.Edit,
            text = stringResource(R.string.done),
            colors = ButtonDefaults.buttonColors(
                containerColor = ColorPalette.navy,
                contentColor = Color.White
            ),
            contentDescriptionString = "Done editing summary, button",
            corner = 10.dp,
            extraPadding = 8.dp,
            onClick = onClick
        )
    }
}

@Composable
fun CustomerSummaryErrorDialog(
    show: MutableState<Boolean>,
    onDismiss: () -> Unit
) {
    // The dialog is composed only while show is true. Hiding it means flipping the shared
    // MutableState.
    if (show.value) {
        val title = stringResource(id = R.string.error)
        val content = stringResource(id = R.string.error_loading_summary)
        // Confirm and dismiss share this handler. It hides the dialog first and then calls
        // onDismiss, so the dialog does not reappear when the caller navigates away.
        val buttonClick = remember(show, onDismiss) {
            {
                show.value = false
                onDismiss()
            }
        }

        ShowTextDialog(
            title = title,
            message = content,
            confirmLabel = "",
            logTag = "CustomerSummary",
            onConfirm = buttonClick,
            onDismiss = buttonClick
        )
    }
}

/**
 * A no-op result for LifecycleResumeEffect, because a refresh on resume needs no cleanup on pause.
 */
private class EmptyPauseEffect : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {}
}

/** Picks a date, then a time, starting from now; the callback gets the combined date and time. */
private fun Context.showDatePickerDialog(onDateTimeChanged: (DateTime) -> Unit) {
    // Now is read once, so the initial picker values and the listener's starting point match.
    val now = DateTime.now()
    // A mutable holder for the date being assembled, seeded with now and handed to the listener so
    // that later steps can update it.
    val dateRef = Ref.ObjectRef<DateTime>().apply { element = now }
    // DatePickerDialog counts months from zero while Joda counts from 1 to 12, so for example
    // March (3) is passed as 2.
    DatePickerDialog(
        this, DateSetListener(dateRef, this, now, onDateTimeChanged), now.year, now.monthOfYear - 1, now.dayOfMonth
    ).show()
}
