/*
 * Holds ready-made composable lambdas for top bars: back and close icons with localized
 * descriptions and theme tints, and two preset bars. Because they are stored values, the same
 * instance can be passed into a slot each time. The string and theme lookups run only when a
 * lambda is invoked inside composition.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import app.theme.ThemeAccessor

internal object TopBarComposables {
    internal val backIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            stringResource(R.string.support_nav_go_back),
            tint = ThemeAccessor.colors.accent.value
        )
    }
    internal val closeIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            stringResource(R.string.close),
            tint = ThemeAccessor.colors.onSurface.value
        )
    }
    /**
     * The empty lambda means this preset bar's callback does nothing when triggered.
     */
    internal val actionLambda: @Composable () -> Unit = {
        TopBarForScreen({})
    }
    internal val createPinLambda: @Composable () -> Unit = {
        TopBarForModalDialog("Create PIN", {})
    }
}
