/*
 * Two composables lay out the multi-factor screens. MfaScreen stacks, from top to bottom, a
 * centered subtitle, optional custom content or a fixed gap, a details text, the main content and
 * an optional footer, all inside one vertically scrolling column. MfaTextField puts a label above
 * a single-line outlined field and lays extra content over the field's right end. The field's text
 * is controlled by its caller.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun MfaScreen(
    subtitle: String,
    details: String,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    footer: (@Composable ColumnScope.() -> Unit)?,
    mainContent: @Composable ColumnScope.() -> Unit
) {
    // The padding comes before verticalScroll, so the 15dp top and 26dp bottom margins stay
    // outside the scrolling area.
    Column(
        modifier = Modifier.padding(top = 15.dp).padding(bottom = 26.dp).fillMaxHeight()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this inner column gets the 24dp side padding. The footer sits outside it, so it is
        // not inset.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = subtitle, textAlign = TextAlign.Center, style = MfaStyles.titleStyle)
            // Without custom content, a fixed gap keeps the layout spacing
            content?.invoke(this) ?: Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = details,
                textAlign = TextAlign.Center,
                style = MfaStyles.lightBodyStyle
            )
            Spacer(modifier = Modifier.height(38.dp))
            // The main content runs in the inner column's scope, so it is centered and padded like
            // the texts above it.
            mainContent.invoke(this)
        }
        Spacer(modifier = Modifier.height(20.dp))

        // A null footer leaves only the 20dp spacer after the inner column.
        footer?.invoke(this)
    }
}

@Composable
fun MfaTextField(
    title: String,
    value: String,
    onTextChange: (String) -> Unit,
    boxContent: @Composable () -> Unit  = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            text = title,
            style = MfaStyles.lightBodyStyle
        )

        Spacer(modifier = Modifier.height(8.dp))

        // boxContent is drawn after the field in this Box, so it overlays the field at the right
        // end, centered vertically.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.CenterEnd
        ) {

            // The field only shows the value passed in. Each edit goes to onTextChange, and the
            // caller must feed the new text back for typing to appear.
            OutlinedTextField(
                value = value,
                onValueChange = { onTextChange(it) },
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth(),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true
            )

            boxContent.invoke()
        }
    }
}
