/*
 * Draws the login flow's full-width, centre-aligned Material 3 top app bar, with a single-line
 * title and a back arrow that calls onBackPressed when tapped. The title's semantics are replaced
 * with just the title string. The back button's semantics are cleared, so accessibility services
 * do not expose it.
 */
package com.draremex.passsystem.ui.screens.login.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import com.draremex.passsystem.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginJourneyToolbar(
    title: String,
    onBackPressed: () -> Unit,
) {
    val modifier = Modifier.fillMaxWidth()
    // Positional arguments are container, scrolled container, navigation icon, title and action
    // icon colours. The bar uses the primary colour, the scrolled container is transparent, and
    // all content is white.
    val colors = TopAppBarColors(colorResource(R.color.ppms_colorPrimary), Color.Transparent, Color.White, Color.White, Color.White)

    // Because softWrap is off and maxLines is 1, a long title stays on one line and ends with an
    // ellipsis.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.clearAndSetSemantics { contentDescription = title },
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        },
        modifier = modifier,
        colors = colors,
        navigationIcon = {
            IconButton(
                modifier = Modifier.clearAndSetSemantics { },
                onClick = onBackPressed,
            ) {
                // The description is null because the enclosing button's semantics are already
                // cleared.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
        },
    )
}
