/*
 * Deferred ImageUtil supplier: each call resolves it from the given component's Koin default scope
 * with the optional qualifier and parameters.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import android.content.ComponentCallbacks
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ImageUtilInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ImageUtil {
    /**
     * No caching here; reuse depends on how Koin declares ImageUtil.
     */
    override fun invoke(): ImageUtil = componentCallbacks.getDefaultScope().get(ImageUtil::class, qualifier, parameters)
}
