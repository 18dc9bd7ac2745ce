/*
 * Compose building blocks for the task completion screen: signature boxes that wrap Android views
 * through AndroidView, round outlined and filled task buttons, a not-completed marker and a shared
 * grey rounded border. EditableSignatureBox passes drawn signatures back through onBitmapChanged,
 * while StaticSignatureBox only displays a bitmap. BodymapButton chooses between TaskButton and a
 * filled IconButton. Both signature boxes use textFieldStyleBorder, which has the same grey as the
 * ring in NotCompletedTaskImage.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget

val accentColor = Color(0xFF776D94)
val buttonBackground = Color(0xFF9A38CC)

@Composable
fun EditableSignatureBox(
    bitmap: Bitmap?,
    onBitmapChanged: (Bitmap) -> Unit,
    controller: SignatureWidget.WidgetController?,
    modifier: Modifier,
) {
    // The factory runs once, when the view is created, so bitmap seeds the widget only then and
    // later changes to bitmap are not redrawn here; the update block runs on each recomposition.
    AndroidView(
        factory = { context ->
            SignatureWidget(context).apply { drawDefaultSignatureBitmap(bitmap) }
        },
        modifier = modifier
            .fillMaxSize()
            .textFieldStyleBorder(),
        update = { view ->
            controller?.let {
                view.setWidgetController(it)
                view.setOnSignatureListener(object : SignatureWidget.OnSignatureListener {
                    override fun onSignature() {
                        // A null signature is dropped, so only a non-null bitmap reaches
                        // onBitmapChanged.
                        view.getSignature()?.let(onBitmapChanged)
                    }
                })
            }
        },
    )
}

@Composable
fun StaticSignatureBox(
    bitmap: Bitmap?,
    modifier: Modifier,
) {
    // The ImageView is created once, and update sets the current bitmap on every recomposition, so
    // a new bitmap replaces the one shown.
    AndroidView(
        factory = { context ->
            ImageView(context)
        },
        modifier = modifier
            .height(64.dp)
            .textFieldStyleBorder(),
        update = {
            it.setImageBitmap(bitmap)
        },
    )
}

@Composable
fun SignButton(onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        shape = CircleShape,
        border = BorderStroke(1.dp, accentColor),
    ) {
        Text(stringResource(R.string.sign), color = accentColor)
    }
}

@Composable
fun BodymapButton(hasBodymap: Boolean, onClick: () -> Unit) {
    val icon = ImageVector.vectorResource(R.drawable.icon_body)
    val description = "Create body map, button"

    // Before a body map exists the button is outlined with an accent icon. Once one exists it
    // becomes a filled circle with a white icon, at the same 48.dp size and with the same
    // description.
    if (!hasBodymap) {
        TaskButton(
            icon = icon,
            contentDescription = description,
            onClick = onClick,
        )
    } else {
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(48.dp)
                .background(buttonBackground, CircleShape),
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                imageVector = icon,
                contentDescription = description,
                tint = Color.White,
            )
        }
    }
}

@Composable
fun NotCompletedTaskImage(
    outerCircleSize: Dp,
    contentDescription: String = "To do task, image",
) {
    // With outerCircleSize 24.dp the inner white circle is 22.dp, leaving a 1.dp grey ring inside
    // the outer circle.
    val innerCircleSize = outerCircleSize - 2.dp
    // The outer box draws the ring colour and carries the description, and mergeDescendants =
    // false keeps it from merging child semantics into its own.
    Box(
        modifier = Modifier
            .size(outerCircleSize)
            .background(Color(194, 190, 205), CircleShape)
            .semantics(mergeDescendants = false) { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(innerCircleSize)
                .background(Color.White, CircleShape),
        )
    }
}

@Composable
fun TaskButton(
    icon: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .size(48.dp)
            // Replaces the button's own semantics with the given description
            .clearAndSetSemantics {
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                }
            },
        shape = CircleShape,
        border = BorderStroke(2.dp, accentColor),
        contentPadding = PaddingValues(0.dp),
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = icon,
            contentDescription = null,
            tint = accentColor,
        )
    }
}

@Composable
fun Modifier.textFieldStyleBorder(): Modifier {
    return border(1.dp, Color(194, 190, 205), MaterialTheme.shapes.small)
}
