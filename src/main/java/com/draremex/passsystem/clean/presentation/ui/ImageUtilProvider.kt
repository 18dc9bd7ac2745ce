/*
 * Gets an ImageUtil from the Koin scope of the given component on each invoke, using the optional
 * qualifier and parameters.
 */
package com.draremex.passsystem.clean.presentation.ui

import android.content.ComponentCallbacks
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class ImageUtilProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ImageUtil {
    /**
     * The scope is looked up only when invoked, not at construction, so later calls see the
     * component's current scope.
     */
    override fun invoke(): ImageUtil {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
