/*
 * Compose UI for the images attached when a task is completed: a horizontal row of thumbnails, and
 * a dialog that shows one image with its note and a delete button. The public functions take Uri
 * values and pass them to private generic versions, so previews can pass Color values instead. A
 * Color is drawn with ColorPainter, and any other value is loaded through Coil's
 * rememberAsyncImagePainter. ImageDialogGeneric keeps remembered flags that decide which view is
 * on screen: the note editor, the delete confirmation, or the image dialog. The caller hears about
 * note and delete choices only through its callbacks.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil.compose.rememberAsyncImagePainter
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.DialogPreview
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

/**
 * Style of the note text under the image in the image dialog. It is 14sp light text on a 16sp line
 * height.
 */
private val noteTextStyle = TextStyle(
    color = androidx.compose.ui.graphics.Color(0xFF333333),
    fontSize = TextUnit(14F, TextUnitType.Sp),
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = TextUnit(16F, TextUnitType.Sp),
)

private val extraLightTextStyle = TextStyle(
    color = androidx.compose.ui.graphics.Color(0xFF333333),
    fontSize = TextUnit(16F, TextUnitType.Sp),
    fontWeight = FontWeight.W200,
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = TextUnit(202F, TextUnitType.Sp),
)

@Composable
private fun AddANoteDialog(text: String, onDismiss: () -> Unit, onConfirmed: (text: String) -> Unit) {
    // remember has no key, so text fills the field only when the dialog first enters composition.
    // Typed changes stay here until OK passes note.value to onConfirmed.
    val note = remember {
        mutableStateOf(text)
    }
    // Tapping outside or pressing Cancel calls onDismiss without the typed text, so the edit is
    // dropped.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = {
                onConfirmed(note.value)
            }) {
                Text(text = "OK")
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                Text(text = "Cancel")
            }
        },
        title = { Text(text = "Add a note") },
        text = {
            OutlinedTextField(
                value = note.value,
                onValueChange = { note.value = it },
            )
        },
    )
}

@Preview(
    showSystemUi = true,
    name = "Add a note dialog",
    group = "Task Images",
)
@Composable
private fun AddANote_Preview() {
    // DialogPreview supplies hide, and both outcomes call it to close the preview dialog.
    DialogPreview { hide ->
        AddANoteDialog(text = "", onDismiss = hide, onConfirmed = { hide() })
    }
}

/**
 * Holds no state of its own, so the caller decides what Cancel, tapping outside and Delete lead
 * to.
 */
@Composable
fun ConfirmDelete(onDismiss: () -> Unit, onConfirmed: () -> Unit) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = { onConfirmed() }) { Text(text = "Delete") }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) { Text(text = "Cancel") }
        },
        title = { Text(text = "Delete image") },
        text = { Text(text = "Are you sure you want to delete this image?") }
    )
}

@Preview(
    showSystemUi = true,
    name = "Confirm delete dialog",
    group = "Task Images",
)
@Composable
private fun ConfirmDelete_Preview() {
    DialogPreview { hide ->
        ConfirmDelete(onDismiss = hide, onConfirmed = hide)
    }
}

/**
 * Narrows the generic dialog to Uri for callers outside this file.
 */
@Composable
fun ImageDialog(
    image: Uri,
    initialNotes: String?,
    onNotesSelected: (note: String) -> Unit,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
) = ImageDialogGeneric(image, initialNotes, onNotesSelected, onDismiss, onDelete)

@Composable
private fun <T> ImageDialogGeneric(
    image: T,
    initialNotes: String?,
    onNotesSelected: (note: String) -> Unit,
    onDismiss: () -> Unit,
    onDelete: () -> Unit
) {
    val showNotesDialog = remember { mutableStateOf(false) }
    val showConfirmDelete = remember { mutableStateOf(false) }
    // Starts from initialNotes and is updated on confirm, so the label shows the new note even if
    // the caller never passes a new initialNotes.
    val notes = remember { mutableStateOf(initialNotes) }
    // The if/else chain swaps views instead of stacking them: while a sub-dialog is open, the
    // image dialog is not composed. Closing the sub-dialog clears its flag, and the image dialog
    // comes back with the same remembered state.
    if (showNotesDialog.value)
        AddANoteDialog(
            text = notes.value ?: "",
            onDismiss = { showNotesDialog.value = false },
            onConfirmed = {
                notes.value = it
                onNotesSelected(it)
                showNotesDialog.value = false
            })
    else if (showConfirmDelete.value)
        ConfirmDelete(onDismiss = {
            showConfirmDelete.value = false
        }) {
            // The flag is cleared before onDelete, so if the caller keeps this dialog composed, it
            // goes back to the image view.
            showConfirmDelete.value = false
            onDelete()
        }
    else
        Box(modifier = Modifier.fillMaxSize()) {
            Dialog(
                onDismissRequest = { onDismiss() },
            ) {
                // The Box takes 75% of the available height, and the delete button is placed
                // inside it so it can sit over the card's top-right corner.
                Box(modifier = Modifier.fillMaxHeight(.75f)) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 22.dp) // Because the delete button is 0.5 outside the bounds
                            .background(Color.White, RoundedCornerShape(5.dp))
                            .padding(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Preview Color values get a solid ColorPainter. Every other value, here a
                        // Uri, goes to Coil.
                        val painter = when (image) {
                            is Color -> ColorPainter(image)
                            else -> rememberAsyncImagePainter(image)
                        }
                        // weight(1f) gives the image the column height left after the spacer and
                        // the note. Crop fills that area and cuts off what does not fit.
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .weight(1f),
                            contentScale = ContentScale.Crop,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // A null or empty note shows the add-a-note string instead, and both texts
                        // open the editor when tapped. The !! is reached only when isNullOrEmpty
                        // is false.
                        Text(
                            text = if (!notes.value.isNullOrEmpty()) notes.value!! else stringResource(
                                id = R.string.task_images_add_a_note
                            ),
                            style = noteTextStyle,
                            modifier = Modifier.clickable {
                                // Setting this flag makes the if/else chain above replace the
                                // image dialog with AddANoteDialog.
                                showNotesDialog.value = true
                            }
                        )
                    }
                    // Show the remove button
                    IconButton(
                        onClick = { showConfirmDelete.value = true },
                        modifier = Modifier
                            .size(44.dp)
                            .padding(end = 22.dp) // Half the button's size, so it sits over the corner
                            .background(colorResource(id = R.color.coral), CircleShape)
                            .align(Alignment.TopEnd)
                    ) {
                        Icon(imageVector = Icons.Default.Delete, contentDescription = null)
                    }
                }
            }
        }
}

@Preview(
    showSystemUi = true,
    name = "Image dialog",
    group = "Task Images",
)
@Composable
private fun ImageDialog_Preview(@PreviewParameter(NotesPreviewParameterProvider::class) notes: String?) {
    DialogPreview { hide ->
        Box(modifier = Modifier.fillMaxSize())
        {
            // Color.Green takes the ColorPainter branch, so the preview draws a solid square
            // without loading anything.
            ImageDialogGeneric(
                image = Color.Green,
                initialNotes = notes,
                onNotesSelected = { },
                onDismiss = { },
                onDelete = { hide() },
            )
        }
    }
}

/**
 * Narrows the generic row to Uri for callers outside this file.
 */
@Composable
fun Images(
    images: List<Uri>,
    onImageSelected: (image: Uri) -> Unit,
) = ImagesGeneric(images, onImageSelected)

@Composable
private fun <T> ImagesGeneric(
    images: List<T>,
    onImageSelected: (image: T) -> Unit,
) {
    // SpaceEvenly spreads the thumbnails across the row's full width. When they are wider than the
    // row, the row scrolls.
    LazyRow(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The index is used only to build each thumbnail's content description.
        itemsIndexed(
            items = images
        ) { index, item ->
            val painter = when (item) {
                is Color -> ColorPainter(item)
                else -> rememberAsyncImagePainter(item)
            }
            // Index 0 gives "First uploaded, image" and index 2 gives "Third uploaded, image".
            // From index 3 on, the bare index is used, so index 5 gives "5 uploaded, image".
            val aNumber = when (index) {
                0 -> "First"
                1 -> "Second"
                2 -> "Third"
                else -> index.toString()
            }
            // Padding comes before size, so each tile is a 65dp square with a gap around it that
            // does not respond to taps. clip comes before clickable, so the tap area and ripple
            // follow the rounded corners.
            Image(
                painter = painter,
                contentDescription = "$aNumber uploaded, image",
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .size(65.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .clickable { onImageSelected(item) },
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

@Preview(
    name = "Images List",
    group = "Task Images",
    heightDp = 200, // Not fullscreen
    widthDp = 300,
)
/**
 * The Color list from ImagesPreviewParameterProvider goes straight to ImagesGeneric, and taps do
 * nothing here.
 */
@Composable
fun Images_Preview(
    @PreviewParameter(ImagesPreviewParameterProvider::class) images: List<Color>
) = ImagesGeneric(images) { }
