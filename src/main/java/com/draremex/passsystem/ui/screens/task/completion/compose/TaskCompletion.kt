/*
 * Builds the Compose screen for completing a task: a scrolling form with status, reason, notes,
 * attachments and witness signature, and a save/discard bar overlaid at the bottom. The entry
 * point, taskCompletion, reads the task from its InformationState receiver's completionState. It
 * never changes that task in place; each edit is sent to onStateChange as a copy of the model. The
 * screen keeps only UI state locally: which dialog is open, the selected image and the measured
 * bottom bar height. On compact windows it locks orientation while the signature dialog is open
 * and clears the requested orientation when the screen leaves composition.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.window.core.layout.WindowSizeClass
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget
import com.draremex.passsystem.ui.LaunchedEffectLog as LogEffect
import com.draremex.passsystem.ui.screens.SaveImageError
import com.draremex.passsystem.ui.screens.rememberImageLauncher
import com.draremex.passsystem.ui.screens.task.LastSyncState
import com.draremex.passsystem.ui.screens.task.compose.FloatingButton
import com.draremex.passsystem.ui.screens.task.compose.OnPressBehaviour
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.compose.SuccessGreenColor
import com.draremex.passsystem.ui.utils.LockScreenOrientation
import com.draremex.passsystem.ui.utils.ResetScreenOrientation
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsActivity
import com.draremex.passsystem.ui.screens.dialog.BodyMapsEditRemoveDialog
import com.draremex.passsystem.ui.widgets.DropDown
import com.draremex.passsystem.ui.widgets.DropdownModel
import com.draremex.passsystem.ui.widgets.PairedIconButton
import com.draremex.passsystem.ui.widgets.ShowTextDialog
import com.draremex.passsystem.ui.widgets.SignatureEntry
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import app.information.ImageAttachment
import app.information.InformationState
import app.information.TaskStateModel
import app.theme.AppTypographyDefaults
import app.theme.ColorPalette

/**
 * Label style for the prompts above the reason dropdown, the notes field and the witness name
 * field.
 */
val labelTextStyle: TextStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 16.sp
)

/**
 * Smaller caption style with no fixed line height, used for the red care-note warning beside the
 * signature.
 */
val captionTextStyle = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
)

/**
 * Logs both flags through the LaunchedEffectLog alias, then applies the orientation rule for the
 * signature dialog.
 */
@Composable
fun UpdateScreenOrientation(forceLandscape: Boolean, showSignDialog: Boolean) {
    LogEffect {
        log("UpdateScreenOrientation", "forceLandscape: $forceLandscape, showSignDialog: $showSignDialog")
    }
    // Only forceLandscape gates anything. With forceLandscape true, an open dialog calls
    // LockScreenOrientation and a closed one calls ResetScreenOrientation. With forceLandscape
    // false, neither is called, whatever showSignDialog is.
    if (forceLandscape && showSignDialog) { LockScreenOrientation() } else if (forceLandscape) { ResetScreenOrientation() }
}

@Composable
fun OfflineDialog(lastSynced: String?, onConfirmed: () -> Unit) {
    // onDismissRequest does nothing, so back presses and outside taps leave the dialog open; it
    // only closes when the caller reacts to onConfirmed from the OK button.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton(onClick = { onConfirmed() }) {
                Text(stringResource(R.string.ok))
            }
        },
        title = { Text(stringResource(R.string.offline_dialog_title)) },
        text = { Text(stringResource(R.string.offline_dialog_message, lastSynced ?: "")) }
    )
}

/**
 * Attachment controls: an image row, a camera button and a body map button. Each add, edit or
 * removal goes out through the callbacks as a new list or value, because the images and bodymap it
 * is given are never changed here. It also owns the dialogs for body map options and image save
 * errors.
 */
@Composable
fun Attachments(
    taskId: String,
    images: List<ImageAttachment>,
    bodymap: String?,
    onImagesChange: (List<ImageAttachment>) -> Unit,
    onBodymapChange: (String?) -> Unit,
    onImageSelected: (ImageAttachment) -> Unit
) {
    val context = LocalContext.current
    val showBodymapOptions = remember { mutableStateOf(false) }
    val imageError = remember { mutableStateOf<SaveImageError?>(null) }
    // The image launcher is not available in previews
    val launchImagePicker: (() -> Unit)? = if (LocalInspectionMode.current) {
        null
    } else {
        // New images are saved under a folder named from the task id. On success, a new list made
        // of the images from this composition plus the new attachment is passed to onImagesChange.
        // On failure, the error is stored so the error dialog below shows.
        rememberImageLauncher(
            "task_images/$taskId",
            { name, uri -> onImagesChange(images + ImageAttachment(name, uri)) },
            { imageError.value = it }
        )
    }
    // When extractData returns null, for example when the editor is closed with no data,
    // onBodymapChange is not called and the current body map stays.
    val bodymapLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        BodyMapsActivity.extractData(result.data)?.let(onBodymapChange)
    }
    // Opens the body map editor in editable mode with the current body map (possibly null). The
    // task id is passed as both the id and the task model id.
    val openBodymap = {
        bodymapLauncher.launch(
            BodyMapsActivity.IntentBuilder().setData(bodymap).setId(taskId).setIsEditable(true).setTaskModelId(taskId).build(context)
        )
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // The image row works only with URIs, so a click is mapped back to the first attachment
        // with that URI. If two attachments share a URI, the first one is always the one selected.
        Images(ArrayList(images.map { it.uri })) { uri -> images.firstOrNull { it.uri == uri }?.let(onImageSelected) }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // The camera button is hidden once three images are attached: with two it shows, with
            // three it does not. Outside previews a tap opens the launcher; in previews the
            // launcher is null and the tap does nothing.
            if (images.size < 3) {
                TaskButton(Icons.Default.PhotoCamera, "Upload image, button") { launchImagePicker?.invoke() }
                Spacer(Modifier.width(48.dp))
            }
            // Without a body map the editor opens straight away; an existing one is offered for
            // editing or removal first.
            BodymapButton(bodymap != null) { if (bodymap != null) showBodymapOptions.value = true else openBodymap() }
            // Both choices close the dialog first. Edit reopens the editor with the existing body
            // map; remove sends null to onBodymapChange.
            if (showBodymapOptions.value) {
                BodyMapsEditRemoveDialog(
                    onPositiveActionSelected = {
                        showBodymapOptions.value = false
                        openBodymap()
                    },
                    onNegativeActionSelected = {
                        showBodymapOptions.value = false
                        onBodymapChange(null)
                    }
                )
            }
            // The error dialog stays up while imageError is non-null. Confirming and dismissing
            // both clear it.
            imageError.value?.let { error ->
                ShowTextDialog(
                    title = stringResource(error.titleResId),
                    message = stringResource(error.messageResId),
                    confirmLabel = stringResource(R.string.ok),
                    logTag = "taskCompletion",
                    onConfirm = { imageError.value = null },
                    onDismiss = { imageError.value = null }
                )
            }
        }
    }
}

/**
 * Notes field that grows from 84dp up to 252dp. After every text change, and whenever the field
 * gains focus, it launches a coroutine asking the nearest scrolling parent to bring it into view.
 * This keeps the field visible as it grows or when it gains focus in a scrolled form.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScrollableTextField(text: String, onChange: (String) -> Unit, modifier: Modifier) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    OutlinedTextField(
        value = text,
        onValueChange = {
            onChange(it)
            coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
        },
        modifier = modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .sizeIn(minHeight = 84.dp, maxHeight = 252.dp)
            .onFocusEvent {
                if (it.isFocused) {
                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                }
            }
            .semantics { }
    )
}

/**
 * Dialog wrapping the editable signature pad. The controller is remembered for the dialog's
 * lifetime so Clear can reset the pad it draws on. Live edits reach the caller through
 * onSignatureEdit; the bitmap this dialog is given is what gets confirmed.
 */
@Composable
fun SignatureDialog(
    bitmap: Bitmap?,
    showDialog: MutableState<Boolean>,
    width: Float?,
    height: Float?,
    strokeWidth: Float = 2f,
    properties: DialogProperties,
    onSignatureConfirmed: (Bitmap?) -> Unit,
    onSignatureEdit: (Bitmap?) -> Unit
) {
    val controller = remember { SignatureWidget.WidgetController() }
    // A null width or height makes the dialog wrap its content on that axis; otherwise the value
    // is read as dp, so a width of 320f gives 320.dp.
    val modifier = Modifier
        .then(if (width != null) Modifier.width(width.dp) else Modifier.wrapContentWidth())
        .then(if (height != null) Modifier.height(height.dp) else Modifier.wrapContentHeight())
    // Confirm passes the bitmap from this composition to onSignatureConfirmed and then closes.
    // Clear wipes the pad and reports null but keeps the dialog open. An outside tap or back press
    // closes the dialog without confirming.
    AlertDialog(
        onDismissRequest = { showDialog.value = false },
        confirmButton = {
            TextButton(
                onClick = {
                    onSignatureConfirmed(bitmap)
                    showDialog.value = false
                }
            ) {
                Text(stringResource(R.string.confirm))
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(
                onClick = {
                    controller.clearSignature()
                    onSignatureEdit(null)
                }
            ) {
                Text(stringResource(R.string.clear))
            }
        },
        title = { Text(stringResource(R.string.signature_dialog_title)) },
        text = {
            EditableSignatureBox(
                bitmap = bitmap,
                onBitmapChanged = onSignatureEdit,
                controller = controller,
                modifier = Modifier
            )
        },
        properties = properties
    )
}

/**
 * Witness signature section: name field, care-note warning, the current signature if any, and the
 * sign button. The sign button only calls onSign; opening the dialog is up to the caller. The
 * modifier parameter is applied only to the witness name field.
 */
@Composable
fun SignatureView(
    state: TaskStateModel,
    signatureRequired: Boolean,
    witnessName: String,
    onWitnessNameChange: (String) -> Unit,
    onSign: () -> Unit,
    modifier: Modifier
) {
    val terms: CustomisedTermsEntity = LocalCustomisedTerms.current
    // The whole section is shown only for a task marked complete and not yet submitted that
    // requires a signature. In every other case nothing is composed.
    if (signatureRequired && TaskSubmissionState.CompleteUnsubmitted == state.taskSubmissionState) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.tc__prompt_witness_name),
            modifier = Modifier.fillMaxWidth(),
            style = labelTextStyle
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedTextField(
            value = witnessName,
            onValueChange = { onWitnessNameChange(it) },
            modifier = modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(20.dp))
        Row {
            Icon(
                painterResource(R.drawable.ic_warning),
                contentDescription = null,
                tint = Color(0xFFE31C4A)
            )
            Spacer(modifier = Modifier.width(32.dp))
            Text(
                text = stringResource(R.string.tc__signature_care_note_warning, terms.careNote),
                modifier = Modifier.weight(1f),
                color = Color(0xFFE31C4A),
                style = captionTextStyle
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // A confirmed signature is shown read-only above the button; with none yet, only the
        // button is shown.
        val bitmap = state.signature
        if (bitmap != null) {
            StaticSignatureBox(bitmap, Modifier.wrapContentWidth())
            Spacer(modifier = Modifier.height(8.dp))
        }
        SignButton { onSign() }
    }
}

/**
 * Bottom banner for a task that is already submitted. It needs the BoxScope receiver so it can
 * align itself to the bottom of the caller's Box.
 */
@Composable
fun BoxScope.TaskAlreadyCompleted(label: String, onClose: () -> Unit) {
    val terms = LocalCustomisedTerms.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .background(Color.White)
            .align(Alignment.BottomCenter),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalDivider(thickness = 1.dp, color = Color(0xFFEAE9EF))
        Spacer(modifier = Modifier.height(16.dp))
        // Uses the customised term for a task. With the term "Visit" and label "x", the text is
        // "Visit completed (x)". With an empty label it is "Visit completed " with a trailing
        // space.
        val text = terms.task + " completed " +
            if (label.isNotEmpty()) {
                "($label)"
            } else {
                ""
            }
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontFamily = AppTypographyDefaults.fontFamily
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The disabled colours are transparent, but this button is never disabled here, so only
        // the accent blue container shows.
        TextButton(
            onClick = {
                onClose.invoke()
            },
            shape = RoundedCornerShape(5.dp),
            colors = ButtonColors(
                containerColor = ColorPalette.accentBlueAlt,
                contentColor = Color.White,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Color.Transparent
            ),
            contentPadding = PaddingValues(horizontal = 40.dp, vertical = 8.dp)
        ) {
            Text(stringResource(R.string.tc___button_ok))
        }
        Spacer(modifier = Modifier.height(23.dp))
    }
}

/**
 * Single floating save button used when the discard/save bar is not shown. buttonHeight is passed
 * to FloatingButton as is; in taskCompletion it is the same state that sizes the form's bottom
 * spacer.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FloatingSaveAndCloseButton(
    modifier: Modifier,
    taskName: String,
    buttonHeight: MutableState<Int>,
    saveEnabled: MutableState<Boolean>,
    visible: Boolean = true,
    onSubmit: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The press behaviour is chosen at each composition. If saving is enabled,
        // DISABLE_ON_PRESS is used; otherwise the fallback is DEFAULT.
        FloatingButton(
            text = stringResource(R.string.tc__button_save_and_close_template, taskName),
            icon = Icons.Default.Check,
            buttonHeight = buttonHeight,
            enabled = saveEnabled,
            pressBehaviour = OnPressBehaviour.DISABLE_ON_PRESS.takeIf { saveEnabled.value }
                ?: OnPressBehaviour.DEFAULT,
            contentDescription = "Save and close task, button",
        ) { onSubmit() }
    }
}

/**
 * Bottom bar with Discard and Save side by side. Discard goes through a confirmation dialog first.
 * The save button's measured height is copied to the discard button once the save label is
 * reported to overflow, so both buttons match.
 */
@Composable
fun AnchoredButtons(
    modifier: Modifier,
    saveEnabled: MutableState<Boolean>,
    discardEnabled: MutableState<Boolean> = mutableStateOf(true),
    onDiscard: (() -> Unit)?,
    onSubmit: () -> Unit
) {
    // Set to true only by the save button's action callback, and never set back to false in this
    // code.
    val saveLabelOverflows = remember { mutableStateOf(false) }
    // Latest measured height of the save button in dp, written from onSizeChanged on every layout.
    val buttonHeight = remember { mutableStateOf(0.dp) }
    val terms = LocalCustomisedTerms.current
    val density = LocalDensity.current
    val showDiscardDialog = remember { mutableStateOf(false) }
    // Confirming closes the dialog and calls onDiscard. Cancelling closes it and sets
    // discardEnabled back to true, so the discard button can be used again.
    if (showDiscardDialog.value) {
        ShowTextDialog(
            stringResource(id = R.string.tc__dialog_discard_task_title),
            stringResource(id = R.string.tc__dialog_discard_task_body),
            stringResource(id = R.string.tc__dialog_discard_nav_label),
            stringResource(id = R.string.tc__dialog_discard_cancel),
            "Discard task dialog",
            onConfirm = {
                showDiscardDialog.value = false
                onDiscard?.invoke()
            },
            onDismiss = {
                showDiscardDialog.value = false
                discardEnabled.value = true
            }
        )
    }
    // run hands the white-backed modifier to the Column as this, so the caller's modifier plus the
    // background wrap the whole bar.
    modifier.background(Color.White)
        .run {
            Column(
                modifier = this,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HorizontalDivider(thickness = 1.dp, color = Color(0xFFEAE9EF))
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    PairedIconButton(
                        // Once the save label overflows, the discard button takes the save button's height
                        modifier = Modifier
                            .run {
                                // The two run blocks are mutually exclusive. Before overflow the
                                // button wraps its height; after it, the button takes
                                // buttonHeight. For example, a 150.dp save button gives a 150.dp
                                // discard button.
                                if (!saveLabelOverflows.value) {
                                    then(Modifier.wrapContentHeight())
                                } else {
                                    this
                                }
                            }
                            .run {
                                if (saveLabelOverflows.value) {
                                    then(Modifier.height(buttonHeight.value))
                                } else {
                                    this
                                }
                            },
                        vector = Icons.Default.Close,
                        text = stringResource(R.string.tc__button_discard),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = ColorPalette.linen,
                            contentColor = ColorPalette.slate
                        ),
                        contentDescriptionString = "Discard, button",
                        enabledState = discardEnabled,
                        onClick = {
                            if (onDiscard != null) {
                                // With a null onDiscard the click does nothing, and no dialog
                                // opens.
                                showDiscardDialog.value = true
                            }
                        }
                    )
                    Spacer(Modifier.width(8.dp))
                    // The size is converted from pixels to dp with the current density; at density
                    // 2.0 a 300px tall button stores 150.dp. heightIn keeps it at least 36dp tall.
                    PairedIconButton(
                        modifier = Modifier
                            .heightIn(min = 36.dp)
                            .onSizeChanged { size ->
                                buttonHeight.value = with(density) { size.height.toDp() }
                            },
                        vector = Icons.Default.Check,
                        text = stringResource(R.string.tc__button_save_and_close_task_template, terms.task.lowercase()),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = SuccessGreenColor,
                            contentColor = Color.White
                        ),
                        contentDescriptionString = "Save and close task, button",
                        enabledState = saveEnabled,
                        action = { saveLabelOverflows.value = true },
                        align = TextAlign.Center,
                        onClick = {
                            onSubmit()
                        }
                    )
                }
                Spacer(modifier = Modifier.height(23.dp))
            }
        }
}

/**
 * Screen for completing a task: status, reason, notes, attachments and signature, with the save, discard
 * or close actions at the bottom.
 *
 * The receiver is the task being completed: its details and its completion state.
 * @param onStateChange Invoked with the edited task whenever the user changes a field.
 * @param onSubmit Invoked when the task is saved and closed.
 * @param onDiscard Invoked when the user confirms discarding the task.
 * @param onClose Invoked when a task that is already completed is closed.
 * @param onImageSelected Invoked from the image viewer for the shown image.
 * @param taskName Header label; the generic complete-task title is used when null.
 * @param showStatusSelector Whether the status selector is shown.
 * @param showAttachments Whether the attachments section is shown.
 * @param alwaysShowBanner Whether [banner] is shown whatever the task status.
 * @param screenState Sync state; an offline dialog is shown once while offline.
 * @param taskReasons Reasons offered when the task is not completed.
 * @param isSavingTask Whether the task is being saved; saving is disabled meanwhile.
 * @param banner Optional content shown under the status selector.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InformationState<*, *>.taskCompletion(
    onStateChange: (TaskStateModel) -> Unit,
    onSubmit: (Boolean) -> Unit,
    onDiscard: (() -> Unit)? = null,
    onClose: () -> Unit,
    onImageSelected: ((ImageAttachment) -> Unit)? = null,
    taskName: String? = null,
    showStatusSelector: Boolean = true,
    showAttachments: Boolean = true,
    alwaysShowBanner: Boolean = false,
    screenState: LastSyncState?,
    taskReasons: List<String>,
    isSavingTask: StateFlow<Boolean>,
    banner: (@Composable () -> Unit)? = null
) {
    val context = LocalContext.current
    // This cast throws a ClassCastException if the composition's context is not an Activity, for
    // example inside a ContextWrapper.
    val activity = context as Activity
    // The requested orientation is cleared when the screen leaves composition, so a lock applied
    // while signing does not outlive this screen.
    DisposableEffect(Unit) {
        onDispose { activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
    }
    val terms = LocalCustomisedTerms.current
    val density = LocalDensity.current
    val showSignDialog = rememberSaveable { mutableStateOf(false) }
    val windowSizeClass: WindowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // Computed once on first composition and saved across recreation, so later size-class changes
    // do not change it. A window counts as a phone if either its width or its height class is
    // COMPACT.
    val isPhone = rememberSaveable {
        windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT ||
            windowSizeClass.windowHeightSizeClass == WindowHeightSizeClass.COMPACT
    }
    // isPhone is a plain Boolean, not state, so this derived value never changes after it is first
    // read.
    val forceLandscape = remember { derivedStateOf { isPhone } }
    UpdateScreenOrientation(forceLandscape.value, showSignDialog.value)
    // Plain remember, so the offline dialog can reappear if this composition is recreated while
    // still offline.
    val offlineDialogDismissed = remember { mutableStateOf(false) }
    val selectedImage = remember { mutableStateOf<ImageAttachment?>(null) }
    // Measured height of the bottom bar, in pixels.
    val bottomBarHeight = remember { mutableStateOf(0) }
    val scrollState = rememberScrollState()
    // The header falls back to the generic complete-task string only when taskName is null; an
    // empty string is still used as given.
    val label = taskName ?: stringResource(R.string.tc__header_complete_task)
    val canSave = remember { mutableStateOf(false) }
    // Starts as false until the flow's current value is collected.
    val savingTask by isSavingTask.collectAsState(initial = false)
    val isCompleted = completionState.isSubmitted
    val task = completionState.generalState
    // Reassigned on every composition, so saving is off while a save is in flight or the task
    // cannot be saved yet: it must be marked complete, or incomplete with a reason.
    canSave.value = !savingTask && (TaskSubmissionState.CompleteUnsubmitted == task.taskSubmissionState ||
        (TaskSubmissionState.IncompleteUnsubmitted == task.taskSubmissionState && task.selectedReason != null))
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    // Children are drawn in order, so the dialogs, the overlay and the bottom bar declared after
    // the form sit on top of it.
    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // imePadding is inside the scroll modifier, so the keyboard's height is added to the
        // scrollable content rather than shrinking the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .imePadding()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = label,
                modifier = Modifier.align(Alignment.Start),
                color = Color(0xFF838383),
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                fontFamily = AppTypographyDefaults.fontFamily
            )
            Spacer(modifier = Modifier.height(14.dp))
            HorizontalDivider(thickness = 1.dp, color = Color(0xFFE9E9E9))
            if (showStatusSelector) {
                Spacer(modifier = Modifier.height(14.dp))
                // Choosing a status sends a copy of the task with only the submission state
                // changed; the reason and notes are kept.
                TaskYesNoButtons(task.taskSubmissionState) { onStateChange.invoke(task.copy(taskSubmissionState = it)) }
            }
            // The banner shows for complete tasks, whether submitted or not, or for any status
            // when alwaysShowBanner is set.
            banner?.let {
                if (TaskSubmissionState.CompleteUnsubmitted == task.taskSubmissionState ||
                    TaskSubmissionState.CompleteSubmitted == task.taskSubmissionState ||
                    alwaysShowBanner
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    it()
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The reason prompt and dropdown appear only for an incomplete, unsubmitted task,
            // which is the case where canSave needs a reason.
            if (TaskSubmissionState.IncompleteUnsubmitted == task.taskSubmissionState) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.tc__prompt_reason),
                    style = labelTextStyle
                )
                Spacer(modifier = Modifier.height(8.dp))
                DropDown(DropdownModel(taskReasons, task.selectedReason)) { onStateChange.invoke(task.copy(selectedReason = it)) }
                Spacer(modifier = Modifier.height(8.dp))
            }
            // clearAndSetSemantics replaces the label's merged semantics with a single description
            // equal to its text.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics { contentDescription = "Anything to add?" },
                text = "Anything to add?",
                style = labelTextStyle
            )
            Spacer(modifier = Modifier.height(8.dp))
            ScrollableTextField(
                modifier = Modifier.fillMaxWidth(),
                text = task.anythingToAdd,
                onChange = { onStateChange.invoke(task.copy(anythingToAdd = it)) }
            )
            // Attachments are hidden only when the selected reason exactly equals this string; any
            // other reason, or null, still shows them.
            if (showAttachments && "Refused, will retry" != task.selectedReason) {
                Spacer(modifier = Modifier.height(8.dp))
                // Image changes also set imageCount to the new list's size so the two fields stay
                // in step.
                Attachments(
                    taskId = task.id,
                    images = task.images,
                    bodymap = task.bodyMapResult,
                    onImagesChange = { onStateChange.invoke(task.copy(images = it, imageCount = it.size)) },
                    onBodymapChange = { onStateChange.invoke(task.copy(bodyMapResult = it)) },
                    onImageSelected = { selectedImage.value = it }
                )
            }
            // The receiver's isRequireWitness decides whether the signature section is shown. Its
            // name field brings itself into view when focused.
            SignatureView(
                task,
                information.isRequireWitness,
                task.witnessName,
                onWitnessNameChange = { onStateChange.invoke(task.copy(witnessName = it)) },
                onSign = { showSignDialog.value = true },
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusEvent {
                        if (it.isFocused) {
                            coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                        }
                    }
            )
            // Reserves the bottom bar's height so the last field can scroll clear of the overlaid
            // bar. For example, 240px at density 3.0 gives an 80dp spacer. The value stays 0 until
            // a bar reports its size.
            Spacer(modifier = Modifier.height(with(density) { bottomBarHeight.value.toDp() }))
        }
        // The dialog starts from an unconfirmed signature in progress if there is one, else from
        // the confirmed one. Edits are stored only in temporarySignature; confirming moves the
        // bitmap into signature and clears the temporary one.
        if (showSignDialog.value) {
            SignatureEntry(
                task.temporarySignature ?: task.signature,
                showSignDialog,
                { onStateChange.invoke(task.copy(signature = it, temporarySignature = null)) },
                { onStateChange.invoke(task.copy(temporarySignature = it)) }
            )
        }
        // Shown only while offline sync state is Show and the user has not tapped OK; once
        // dismissed it stays hidden for this composition.
        if (!offlineDialogDismissed.value && screenState is LastSyncState.Show) {
            OfflineDialog(screenState.lastSyncFriendlyDateTime) { offlineDialogDismissed.value = true }
        }
        // Image viewer for the tapped attachment, with callbacks to edit notes, close, and delete.
        selectedImage.value?.let { image ->
            ImageDialog(
                image.uri,
                image.notes,
                { notes ->
                    val updated = image.copy(notes = notes)
                    // The image is found by equality with the instance that opened the viewer, and
                    // only matching entries are replaced.
                    onStateChange.invoke(task.copy(images = task.images.map { if (it == image) updated else it }))
                    // The selected image is replaced with the updated copy so the next notes edit
                    // matches the list entry. Otherwise the old instance would no longer be found
                    // in the list and the edit would be lost.
                    selectedImage.value = updated
                },
                { selectedImage.value = null },
                {
                    // The caller is handed the deleted image as it was when the viewer opened, and
                    // the viewer then closes.
                    val images = task.images - image
                    // Subtracting removes only the first entry equal to the image, and imageCount
                    // is updated to match.
                    onStateChange.invoke(task.copy(images = images, imageCount = images.size))
                    onImageSelected?.invoke(image)
                    selectedImage.value = null
                }
            )
        }
        val type = information.taskType
        // The two-button bar is possible only when a discard handler is given and the task type is
        // medication, general or outcomes v2.
        val showAnchoredButtons = onDiscard != null &&
            (type == TaskType.MEDICATION || type == TaskType.GENERAL || type == TaskType.OUTCOMES_V2)
        // Only outcome tasks have options; any other task counts as nothing selected.
        val hasSelectedOption = (completionState as? TaskStateModel.OutcomeTaskState)?.let { it.selectedStatementIndex >= 0 } == true
        // A submitted task takes priority over every other bottom bar choice.
        if (isCompleted) {
            // Blocks input to the completed task underneath
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White.copy(alpha = 0.5f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { }
                    .semantics { }
            )
            // The task's completed date is used as the label in the banner text.
            TaskAlreadyCompleted(task.completedDate, onClose)
        } else if (showAnchoredButtons) {
            // For an outcome task, an index of -1 picks the two-button bar; an index of 0 or above
            // swaps it for the single floating save button.
            if (hasSelectedOption) {
                FloatingSaveAndCloseButton(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.BottomCenter),
                    taskName = terms.task.lowercase(),
                    buttonHeight = bottomBarHeight,
                    saveEnabled = canSave,
                    onSubmit = { onSubmit.invoke(true) }
                )
            } else {
                // The bar's height in pixels is written to bottomBarHeight here, and the form's
                // bottom spacer reads it.
                AnchoredButtons(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .onSizeChanged { size ->
                            bottomBarHeight.value = size.height
                        },
                    saveEnabled = canSave,
                    onDiscard = onDiscard,
                    onSubmit = { onSubmit.invoke(true) }
                )
            }
        } else {
            // Every other unsubmitted task gets the single floating save button. Like the other
            // branches, it always calls onSubmit with true.
            FloatingSaveAndCloseButton(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.BottomCenter),
                taskName = terms.task.lowercase(),
                buttonHeight = bottomBarHeight,
                saveEnabled = canSave,
                onSubmit = { onSubmit.invoke(true) }
            )
        }
    }
}
