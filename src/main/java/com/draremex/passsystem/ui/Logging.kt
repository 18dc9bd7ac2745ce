/*
 * Gives Compose code a LoggerRepository, switching to a do-nothing logger in inspection mode, and
 * runs suspend logging blocks as launched effects.
 */
package com.draremex.passsystem.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalInspectionMode
import com.draremex.passforcare.domain.repositories.LoggerRepository
import org.koin.compose.koinInject

@Composable
fun LaunchedEffectLog(
    key: Any? = Unit,
    block: suspend LoggerRepository.() -> Unit,
) {
    val logger = rememberLogger()
    // The block restarts only when key changes, so the default Unit key runs it once while this
    // call stays in composition.
    LaunchedEffect(key) {
        logger.block()
    }
}

@Composable
fun rememberLogger(): LoggerRepository =
    if (LocalInspectionMode.current) {
        NoOpLogger
    } else {
        koinInject<LoggerRepository>()
    }
