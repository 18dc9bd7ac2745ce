/*
 * Shows a task's attached images as a row of thumbnails and, for one selected image, a dialog that
 * can switch to a note editor or a delete confirmation. Tapping a thumbnail reports its Uri; the
 * image dialog then keeps three remembered flags and composes only one of the dialogs at a time.
 * onNotesSelected fires only on Save and onDelete only after confirmation. Images and ImageDialog
 * pass their arguments straight to the generic versions.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import app.theme.AppTypographyDefaults

@Composable
fun AddANoteDialog (text:String, onDismiss: () -> Unit, onValueChange:(String) -> Unit) {

    // The field edits a local copy seeded from text; typing never calls onValueChange, only Save
    // passes the final string, and Cancel drops the edits.
    val noteText = remember { mutableStateOf(text) }

    // onDismissRequest also calls onDismiss, so tapping outside acts like Cancel.
    AlertDialog(
        confirmButton = {
            TextButton(onClick = {
                onValueChange(noteText.value)
            }) {
                Text("Save")
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                Text("Cancel")
            }
        },
        onDismissRequest = { onDismiss() },
        title = { Text("Add a note") },
        text = { OutlinedTextField(value = noteText.value, onValueChange = { noteText.value = it }) },
    )
}

@Composable
fun ConfirmDelete (onDismiss: () -> Unit, onConfirmed: () -> Unit) {

    // Delete only reports the choice; hiding the dialog is left to the caller's onConfirmed or
    // onDismiss.
    AlertDialog(
        confirmButton = {
            TextButton(onClick = {
                onConfirmed()
            }) {
                Text("Delete")
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                Text("Cancel")
            }
        },
        onDismissRequest = { onDismiss() },
        title = { Text("Delete image") },
        text = { Text("Are you sure you want to delete this image?") },
    )
}

/**
 * Public style for dark grey 14sp body text on a 16sp line height.
 */
val bodyTextStyle = TextStyle(
    color = Color(0xFF333333),
    fontSize = 14.sp,
    fontWeight = FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 16.sp
)

private val unusedTextStyle = TextStyle(
    color = Color(0xFF333333),
    fontSize = 16.sp,
    fontWeight = FontWeight.W200,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
    lineHeight = 202.sp
)

@Composable
fun Images(list: ArrayList<Uri>, onImageSelected: (Uri) -> Unit) {
    ImagesGeneric(list, onImageSelected)

}

@Composable
fun  ImageDialog (image: Uri, notes: String?, onNotesSelected: (String) -> Unit, onDismiss: () -> Unit, onDelete: () -> Unit) {
    ImageDialogGeneric(image, notes, onNotesSelected, onDismiss, onDelete)
}

@Composable
fun ImageDialogGeneric (image: Uri, notes: String?, onNotesSelected: (String) -> Unit, onDismiss: () -> Unit, onDelete: () -> Unit) {
    // These flags decide which dialog is composed; ImageDialogContent can set them because it
    // receives the state holders themselves.
    val showAddNote = remember { mutableStateOf(false) }
    val showComfirmDelete = remember { mutableStateOf(false) }
    // A null note stays null here and is shown as an empty string in the editor.
    val noteText = remember { mutableStateOf(notes) }

    when {
        // The branch order sets precedence: if both flags are true, the note editor wins. Each
        // branch replaces the image dialog, which returns once its flag is cleared.
        showAddNote.value -> AddANoteDialog(
            text = noteText.value ?: "",
            onDismiss = { showAddNote.value = false },
            onValueChange = { notes ->
                noteText.value = notes
                onNotesSelected(notes)
                showAddNote.value = false
            }
        )
        // onDelete runs before the flag is cleared, so the image dialog is composed again unless
        // the caller stops showing this composable.
        showComfirmDelete.value -> ConfirmDelete(
            onDismiss = { showComfirmDelete.value = false },
            onConfirmed = {
                onDelete()
                showComfirmDelete.value = false
            }
        )

        else -> {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxSize()
            ) {

                Dialog(onDismissRequest = { onDismiss() }) {  // onDismiss is called when clicking outside

                    // It gets state objects rather than values so that its writes switch the when
                    // above.
                    ImageDialogContent(image, noteText, showAddNote, showComfirmDelete)

                }
            }
        }
    }
}

@Composable
fun ImagesGeneric(list: ArrayList<Uri>, onImageSelected: (Uri) -> Unit) {
    LazyRow(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Each Uri becomes one thumbnail; a duplicate Uri gives a separate thumbnail reporting the
        // same value.
        itemsIndexed(list) { index, item ->
            ImageItem(item, onImageSelected)
        }
    }

}

@Composable
private fun ImageItem(item: Uri, onImageSelected: (Uri) -> Unit) {
    // Padding comes before size, so each item takes 97dp by 81dp (65 plus 2×16, 65 plus 2×8). The
    // 65dp image is clipped to rounded corners, and only that area is clickable.
    Image(
        painter = rememberAsyncImagePainter(item),
        contentDescription = "Uploaded, image",
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .size(65.dp)
            .clip(RoundedCornerShape(5.dp))
            .clickable { onImageSelected(item) },
        contentScale = ContentScale.FillWidth
    )
}
