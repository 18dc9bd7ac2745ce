/*
 * Supplies ImageUtil on demand from the owner's Koin scope, with the optional qualifier and lazy
 * parameters passed through unchanged.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.content.ComponentCallbacks
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
internal class InjectImageUtil(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> ImageUtil {
    /**
     * The ImageUtil returned here is the type that the image-target factories in this package take
     * as their constructor argument.
     */
    override fun invoke(): ImageUtil =
        owner.getKoinScope().get(
            clazz = ImageUtil::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
