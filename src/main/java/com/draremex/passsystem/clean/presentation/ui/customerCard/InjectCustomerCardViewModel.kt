/*
 * Resolves the CustomerCardViewModel for a ComponentActivity through Koin. It passes the
 * activity's ViewModelStore, so calls with the same store and qualifier get back the stored
 * instance instead of a new one.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectCustomerCardViewModel(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> CustomerCardViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): CustomerCardViewModel {
        return resolveViewModel(
            CustomerCardViewModel::class,
            viewModelStore = owner.viewModelStore,
            extras = extrasProducer?.invoke()
                ?: owner.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = owner.getKoinScope(),
            parameters = parameters
        )
    }
}
