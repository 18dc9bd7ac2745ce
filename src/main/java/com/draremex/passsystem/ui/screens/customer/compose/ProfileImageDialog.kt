/*
 * Shows a dialog with a square preview of a customer's picture and an "Update photo" button.
 * CustomerImageDialog chooses how to draw the image argument: a Color is painted as a solid fill,
 * and any other value is handed to Coil to load asynchronously. The button calls the launcher
 * returned by rememberCameraLauncher, which is given a folder path built from customerBid. That
 * launcher's callback forwards its id and Uri unchanged to onImageChanged. A dismiss request is
 * only reported through onDismiss.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.rememberAsyncImagePainter
import com.draremex.passsystem.ui.screens.rememberCameraLauncher
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

val bodyTextStyle = androidx.compose.ui.text.TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight(400),
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = 20.sp
)

@Composable
fun CustomerImageDialog(customerBid: String, image: Any, onImageChanged: (String, Uri) -> Unit, onDismiss: () -> Unit,) {
    // Each customer gets its own folder under customer_images, keyed by customerBid.
    val folderPath = "customer_images/$customerBid"
    val cameraLauncher = rememberCameraLauncher(folderPath) { id, uri -> onImageChanged(id, uri) }
    Box(modifier = Modifier.fillMaxWidth()) {
        Dialog(onDismissRequest = { onDismiss() }) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The modifier order matters: the top padding sits outside the white rounded
                // background, and the second padding insets the image 16dp inside it.
                // aspectRatio(1f) then makes the box as tall as it is wide.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 22.dp)
                        .background(Color.White, RoundedCornerShape(5.dp))
                        .padding(16.dp)
                        .aspectRatio(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // A Color is drawn directly and is never passed to Coil. Any other value, such
                    // as a Uri, becomes the model for rememberAsyncImagePainter.
                    val painter: Painter = when (image) {
                        is Color -> ColorPainter(image) // Convert Color to Painter
                        else -> rememberAsyncImagePainter(image)
                    }
                    // Crop fills the whole square, so the edges of a non-square picture are cut
                    // off. The null contentDescription gives the image no accessibility label.
                    Image(
                        modifier = Modifier.fillMaxSize(),
                        painter = painter,
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Button(
                    onClick = { cameraLauncher() },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White, // White background
                        contentColor = Color(0xFF4D4D4D) // Text color
                    ),
                ) {
                    Text(text = "Update photo", style = bodyTextStyle)
                }
            }
        }
    }
}
@Preview(showSystemUi = true)
@Composable
fun CustomerImageDialog_Preview() {
    // The red placeholder takes the ColorPainter branch, so the preview never loads an image.
    CustomerImageDialog("", Color.Red, {_,_ -> }) {}
}
