package com.draremex.passsystem.ui.widgets

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import app.theme.ThemeAccessor

/**
 * Held as vals on an object, so each lambda is created once and the same instance is passed on
 * every recomposition.
 */
internal object TopBarComposables {
    internal val backIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            stringResource(R.string.support_nav_go_back),
            tint = ThemeAccessor.getColors().iconColor
        )
    }
    /**
     * Tinted with the secondary icon colour, unlike the back icon, which uses the primary icon
     * colour.
     */
    internal val closeIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            stringResource(2131951985),
            tint = ThemeAccessor.getColors().secondaryIconColor
        )
    }
    internal val actionLambda: @Composable () -> Unit = {
        TopBarForScreen({}, null)
    }
    internal val createPinLambda: @Composable () -> Unit = {
        TopBarForModalDialog({}, null, "Create PIN")
    }
}
