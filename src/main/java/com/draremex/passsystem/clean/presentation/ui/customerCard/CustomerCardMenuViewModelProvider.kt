/*
 * Obtains a CustomerCardMenuViewModel from Koin, stored in the activity's ViewModelStore so it
 * lives as long as that store. Being a no-argument function returning a ViewModel, an instance can
 * stand in for any factory lambda of that shape.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.draremex.passsystem.clean.presentation.ui.customerCard.viewPager.CustomerCardMenuViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

/**
 * Opting in is required because resolveViewModel is Koin internal API.
 */
@OptIn(KoinInternalApi::class)
class CustomerCardMenuViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * The narrowed return type gives direct callers the concrete CustomerCardMenuViewModel without
     * a cast.
     */
    override fun invoke(): CustomerCardMenuViewModel {
        // Caller-supplied extras win over the activity defaults, and dependencies resolve from the
        // activity's Koin scope.
        return resolveViewModel(
            CustomerCardMenuViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke()
                ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
