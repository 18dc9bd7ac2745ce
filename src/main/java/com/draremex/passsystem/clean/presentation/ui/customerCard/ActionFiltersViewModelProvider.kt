/*
 * Resolves a CustomerActionFiltersViewModel through Koin and keeps it in the given activity's
 * ViewModelStore, so repeated calls from that activity get the stored instance. The class is
 * itself a no-argument function returning a ViewModel, so it can be passed wherever such a factory
 * lambda is expected.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerActionFiltersViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

/**
 * The opt-in is needed because resolveViewModel is marked as Koin internal API.
 */
@OptIn(KoinInternalApi::class)
class ActionFiltersViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): CustomerActionFiltersViewModel {
        // Extras come from extrasProducer when one is given, otherwise from the activity's
        // defaults. The activity's Koin scope, the qualifier and the optional parameters then
        // decide which definition is built.
        return resolveViewModel(
            CustomerActionFiltersViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
