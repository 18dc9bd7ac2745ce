/*
 * Supplies FileUtils on demand from the owner's Koin scope. The qualifier and lazy parameters are
 * passed straight through, and nothing is resolved until invoke runs.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.content.ComponentCallbacks
import com.draremex.passforcare.data.utils.FileUtils
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
internal class InjectFileUtils(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> FileUtils {
    /**
     * Each call repeats the scope lookup, because this class caches nothing.
     */
    override fun invoke(): FileUtils = owner.getKoinScope().get(
        clazz = FileUtils::class,
        qualifier = qualifier,
        parameters = parameters,
    )
}
