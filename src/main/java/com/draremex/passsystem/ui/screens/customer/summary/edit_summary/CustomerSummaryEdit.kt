/*
 * Builds a screen for editing one summary section of a customer's profile. CustomerSummaryEdit
 * gets a view model keyed by the section and the customer id, collects its text and connectivity
 * style, starts two launched effects, and passes everything to CustomerSummaryEditContent, which
 * keeps only local UI state such as the discard-dialog flag. Each keystroke goes from a platform
 * EditText through onTextChanged into the view model and comes back down as summaryText, which the
 * field reapplies only when it differs. The save button is enabled from the connectivity style
 * plus whether the text differs from the initial text, and going back asks for confirmation when
 * there are unsaved edits.
 */
package com.draremex.passsystem.ui.screens.customer.summary.edit_summary

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.InputFilter
import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.ime
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryEditViewModel
import com.draremex.passsystem.ui.screens.customer.summary.SummarySection
import com.draremex.passsystem.ui.screens.task.compose.GreenButton
import com.draremex.passsystem.ui.widgets.horizontalSpacer
import com.draremex.passsystem.ui.widgets.ShowTextDialog
import com.draremex.passsystem.ui.widgets.verticalSpacer
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.theme.AppTypography
import app.theme.ColorPalette

@Composable
fun CustomerSummaryEdit(
    customerBid: String,
    aboutMeItemData: SummarySection,
    uploadStatusWidget: @Composable () -> Unit,
    onBackClicked: () -> Unit,
    onPostSummarySuccess: () -> Unit,
) {
    val context = LocalContext.current
    // The section and the bid are passed to the view model's definition as parameters, in that
    // order.
    val viewModel: CustomerSummaryEditViewModel =
        koinViewModel { parametersOf(aboutMeItemData, customerBid) }
    // A null value from the flow becomes an empty string, so the content always receives non-null
    // text.
    val summary = viewModel.summaryTextFlow.collectAsState().value ?: ""

    // The block built by PostSummaryLaunchBlock runs in this effect's coroutine. It is cancelled
    // and restarted only if postSummaryEvents yields a different object.
    LaunchedEffect(viewModel.postSummaryEvents) {
        PostSummaryLaunchBlock(viewModel, onPostSummarySuccess, context)()
    }

    // Until the LiveData has a value, observeAsState gives null, so the outline style is used as
    // the fallback.
    val disabled = viewModel.connectivityState.observeAsState().value ?: ButtonStyle.OutlineButtonStyle
    // Keyed on Unit, so the registrar runs once each time this screen enters composition.
    LaunchedEffect(key1 = Unit) {
        NetworkCallbackRegistrar(viewModel, context)()
    }

    // Save is wired to viewModel::onItemUpdated. The caller's onPostSummarySuccess reaches only
    // PostSummaryLaunchBlock.
    CustomerSummaryEditContent(
        summaryText = summary,
        initialSummary = viewModel.initialSummary,
        aboutMeItemData = aboutMeItemData,
        disabled = disabled,
        uploadStatusWidget = uploadStatusWidget,
        onTextChanged = viewModel::onSummaryTextChanged,
        onBackClicked = onBackClicked,
        onPostSummarySuccess = viewModel::onItemUpdated,
        onDismissAction = viewModel::onDiscardDialogDismissed
    )
}


@Composable
fun CustomerSummaryEditContent(
    summaryText: String,
    initialSummary: String,
    aboutMeItemData: SummarySection,
    disabled: ButtonStyle,
    uploadStatusWidget: @Composable () -> Unit,
    onTextChanged: (String) -> Unit,
    onBackClicked: () -> Unit,
    onPostSummarySuccess: () -> Unit,
    onDismissAction: () -> Unit,
) {
    // Controls whether the discard dialog is shown; confirming and dismissing both reset it.
    val showDiscardDialog = remember { mutableStateOf(false) }
    // Both conditions are needed. With initial "abc" and text "abc", this is false whatever the
    // style; with text "abcd" and a filled style, it is true.
    val canSave =
        remember(disabled.isFilled, summaryText, initialSummary) { disabled.isFilled && summaryText != initialSummary }
    // Re-created whenever canSave changes, so this MutableState mirrors canSave for the save
    // button's isEnabled.
    val percentage =
        remember(canSave) { mutableStateOf(canSave) }

    // The Summary variant has no limit, so it gets neither a counter nor a length filter; every
    // other section uses its maxFieldSize.
    val maxLength =
        if (aboutMeItemData is SummarySection.Summary) null else aboutMeItemData.maxFieldSize

    if (showDiscardDialog.value) {
        // Confirm closes the dialog and navigates back; dismiss closes it and tells the view model
        // through onDismissAction.
        ShowTextDialog(
            title = stringResource(
                id = R.string.CONFIRM_DISCARD
            ),
            message = stringResource(id = R.string.DISCARD_CHANGES_WARNING),
            confirmLabel = stringResource(id = R.string.DISCARD),
            dismissLabel = stringResource(id = R.string.RESUME_EDITING),
            logTag = "discardEditSummaryChangesDialog",
            onConfirm = {
                showDiscardDialog.value = false
                onBackClicked()
            },
            onDismiss = {
                showDiscardDialog.value = false
                onDismissAction()
            }
        )
    }

    // Pad for the display cutout only where the configuration calls for it
    val configuration = LocalConfiguration.current
    // Remembered per orientation value, so a rotation yields a fresh derived state.
    val isPortrait =
        remember(configuration.orientation) { derivedStateOf { configuration.orientation == Configuration.ORIENTATION_PORTRAIT } }
    val decorsize = WindowInsets.displayCutout
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(if (isPortrait.value) Modifier.windowInsetsPadding(decorsize) else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        // Ask before leaving when the text was edited
        val onBackPressed = remember(initialSummary, summaryText, onBackClicked) {

            {
                // The lambda is rebuilt on each text change, so it compares the current text. For
                // example, with initial "abc", text "abd" opens the dialog, while editing back to
                // "abc" navigates straight away.
                if (summaryText != initialSummary) {
                    showDiscardDialog.value = true
                } else {
                    onBackClicked()
                }
            }
        }
        TopBar(
            disabled = disabled,
            percentage = percentage,
            onPostSummarySuccess = onPostSummarySuccess,
            onBackClicked = onBackPressed
        )

        // Caller-supplied slot that sits between the top bar and the editing area.
        uploadStatusWidget()

        verticalSpacer(16.dp)

        // Summary uses a fixed title string; the other sections supply their own title resource.
        val title = if (aboutMeItemData is SummarySection.Summary) {
            stringResource(id = R.string.customer_summary_edit)
        } else {
            stringResource(id = aboutMeItemData.titleResId)
        }
        InitialContent(title, summaryText, maxLength)

        verticalSpacer(6.dp)

        Divider(
            color = ColorPalette.slate,
            thickness = 2.dp
        )


        // IME inset padding keeps the field clear of the on-screen keyboard.
        LegacyEditTextField(
            text = summaryText,
            maxLength = maxLength,
            onTextChanged = { onTextChanged(it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .windowInsetsPadding(WindowInsets.ime)
        )
    }
}

@Composable
fun InitialContent(title: String, content: String, maxLength: Int?) {
    // The title takes the remaining width through weight, which pushes the counter to the end. For
    // example, content "hello" with maxLength 200 shows "5 / 200".
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = AppTypography().body
        )
        horizontalSpacer(8.dp)
        if (maxLength != null) {
            Text(
                text = "${content.length} / $maxLength",
                style = AppTypography().body
            )
        }
    }
}

@Composable
fun LegacyEditTextField(
    text: String,
    maxLength: Int?,
    onTextChanged: (String) -> Unit,
    modifier: Modifier
) {
    // AndroidView calls the factory when it creates the view, which sets the starting text, the
    // optional filter and the listener. Later text changes arrive through the update lambda.
    val watcherListener =
        remember(maxLength, text, onTextChanged) {
            { context: Context ->
                EditText(context).apply {
                    setText(text)
                    if (maxLength != null) {
                        // Assigning filters replaces any existing ones. LengthFilter blocks typing
                        // or pasting past maxLength characters.
                        filters = arrayOf(InputFilter.LengthFilter(maxLength))
                    }
                    // Each edit is forwarded as a String; a null Editable becomes an empty string.
                    doAfterTextChanged { onTextChanged(it?.toString().orEmpty()) }
                }
            }
        }

    val textUpdater = remember(text) {
        { editText: EditText ->
            if (editText.text.toString() != text) {
                // setText fires the text watcher and resets the cursor. The comparison keeps the
                // view model's echo of a keystroke from rewriting the field and feeding the
                // watcher again.
                editText.setText(text)
            }
        }
    }

    // Use the AndroidView to create an EditText
    AndroidView(
        factory = watcherListener,
        modifier = modifier,
        update = textUpdater
    )
}



@Composable
fun TopBar(
    disabled: ButtonStyle,
    percentage: MutableState<Boolean>,
    onPostSummarySuccess: () -> Unit,
    onBackClicked: () -> Unit
) {
    // The status bar is recoloured after every successful composition to match the style's
    // container colour. Nothing happens if the view's context is not an Activity.
    val view = LocalView.current
    SideEffect {
        (view.context as? Activity)?.window?.statusBarColor =
            ContextCompat.getColor(view.context, disabled.containerColorRes)
    }
    // The bar's background, icon tint and title colour all come from the same ButtonStyle
    // resources, so a change in connectivity style recolours the whole bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = disabled.containerColorRes))
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .statusBarsPadding(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val onBackPressed = remember(onBackClicked) {

                {
                    onBackClicked()
                }
            }
            // The back arrow is tinted with the style's pressed colour, and tapping it runs the
            // discard check passed in from the content.
            Image(
                painter = painterResource(id = R.drawable.ic_back_arrow),
                contentDescription = stringResource(id = R.string.CONTENT_DESC_BACK_BUTTON),
                modifier = Modifier.clickable(
                    onClick = onBackPressed
                ),
                colorFilter = ColorFilter.tint(colorResource(id = disabled.pressedColorRes))
            )
            Text(
                text =stringResource(id = R.string.EDIT_ABOUT_ME_HEADER),
                style = AppTypography().topBar.copy(
                    fontSize = 20.sp,
                    color = colorResource(id = disabled.contentColorRes)
                ),
            )
        }

        // The button receives the MutableState itself, so it reads the current enabled value when
        // composing.
        GreenButton(
            text = stringResource(id = R.string.ACTION_SAVE),
            contentDescription = stringResource(id = R.string.CONTENT_DESCRIPTION_SAVE_BUTTON),
            isEnabled = percentage,
            onClick = { onPostSummarySuccess() }
        )
    }
}
