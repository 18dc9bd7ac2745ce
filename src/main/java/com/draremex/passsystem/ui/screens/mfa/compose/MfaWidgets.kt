/*
 * Two composables build multi-factor authentication screens. MfaScreen stacks a centred header
 * (subtitle, then either caller-supplied top content or a fixed gap, then details) above the
 * caller's main content. MfaTextField puts a caption over a single-line outlined field and lays an
 * optional end view over the field's right edge. The field's text is held by the caller: it passes
 * the value in and updates it through the change callback.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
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
    topContent: @Composable (ColumnScope.() -> Unit)? = null,
    mainContent: @Composable ColumnScope.() -> Unit

) {
    Column(
        modifier = Modifier
            .padding(top = 15.dp)
            .padding(bottom = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 24dp side padding applies only to the header texts, not to mainContent below.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(subtitle, style = MfaStyles.headingStyle, textAlign = TextAlign.Center)
            // Without top content, a fixed gap separates subtitle and details
            topContent?.also { it() } ?: run {
                // Runs only when topContent is null: also returns the non-null lambda, so the
                // elvis branch is skipped whenever top content exists.
                Spacer(modifier = Modifier.height(16.dp))
            }
            Text(
                details,
                style = MfaStyles.lightBodyStyle,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(38.dp))
        // Runs in the outer column's scope, so it is centred horizontally but gets no side
        // padding.
        mainContent()
    }
}

@Composable
fun MfaTextField(
    title: String,
    value: String,
    onTextChange: (text: String) -> Unit,
    endView: @Composable () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default

) {
    Column {
        Text(
            title,
            style = MfaStyles.lightBodyStyle
        )
        Spacer(modifier = Modifier.height(8.dp))
        // endView is drawn after the full-width field, so it sits on top of it, aligned to the
        // right end.
        Box(contentAlignment = Alignment.CenterEnd) {
            OutlinedTextField(
                value = value,
                onValueChange = onTextChange,
                modifier = Modifier.fillMaxWidth(),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(backgroundColor = Color.White)
            )
            endView()
        }
    }
}
