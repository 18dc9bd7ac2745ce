package com.draremex.passsystem.ui.screens.office.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.draremex.passsystem.R
import app.theme.AppTypographyDefaults

/**
 * Организующий класс, содержащий не-входные параметры `Composable` для файла
 */
public object ComposableSingletons {
    /**
     * тип: () -> Unit
     */
    public val `titleLambda`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.idle_hello),
            color = colorResource(id = R.color.blue),
            fontWeight = FontWeight.W600,
            fontFamily = AppTypographyDefaults.fontFamily
        )
    }
}
