/*
 * Supplies an AnalyticsFirstAfterLoginMapper on demand. Each invoke looks up the owner's Koin
 * scope and requests that type with the optional qualifier and the lazy parameters, so an instance
 * can serve as a lazy initializer.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.content.ComponentCallbacks
import com.draremex.passsystem.clean.data.component.logging.AnalyticsFirstAfterLoginMapper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
internal class InjectAnalyticsMapper(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> AnalyticsFirstAfterLoginMapper {
    /**
     * Resolution runs at call time, not at construction; whether repeated calls share one instance
     * depends on the Koin definition.
     */
    override fun invoke(): AnalyticsFirstAfterLoginMapper {
        return owner.getKoinScope().get(
            clazz = AnalyticsFirstAfterLoginMapper::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
