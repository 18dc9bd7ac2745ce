/*
 * Holds a composable column-scope lambda that shows a spacer and centred instructions for entering
 * an authenticator setup key. The lambda delegates to Content, which joins five string resources
 * into one annotated string and bolds the second and fourth pieces.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R

object MfaAuthenticatorKeySingletons {
    /**
     * Stored as a property of an object, so every caller gets the same lambda instance rather than
     * a new one each time.
     */
    val authenticatorKeyLambda: @Composable ColumnScope.() -> Unit = { AuthenticatorKeyContent.run { Content() } }

    object AuthenticatorKeyContent {
    @Composable
    fun ColumnScope.Content() {
        Spacer(Modifier.height(14.dp))
        val li = buildAnnotatedString {
            // Plain and bold pieces are appended back to back with no separators added, so any
            // spacing between them has to come from the resource text itself.
            append(stringResource(R.string.to_complete_the_authenticator_set_up_on_your_device_1)); withStyle(
            SpanStyle(fontWeight = FontWeight.W800)
        ) { append(stringResource(R.string.open_the_authenticator_app_1)) }; append(stringResource(R.string.select_1)); withStyle(
            SpanStyle(fontWeight = FontWeight.W800)
        ) { append(stringResource(R.string.enter_setup_key_1)) }; append(stringResource(R.string.col_enter_key_key_1))
        }
        Text(li, style = MfaStyles.lightBodyStyle.copy(textAlign = TextAlign.Center))
    }
}}
