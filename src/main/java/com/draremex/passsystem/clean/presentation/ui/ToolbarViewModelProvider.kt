/*
 * Creates or reuses a ToolbarViewModel through Koin in the activity's ViewModelStore, so each
 * invoke returns the instance held there and only the first one creates it.
 */
package com.draremex.passsystem.clean.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class ToolbarViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // A supplied extras producer runs on every invoke and replaces the activity's default
        // creation extras.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // Resolves the same way as MainViewModelProvider: it uses a null key and the activity's
        // own Koin scope, and differs only in the class it resolves.
        return resolveViewModel(
            ToolbarViewModel::class,
            activity.viewModelStore,
            null,
            extras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
