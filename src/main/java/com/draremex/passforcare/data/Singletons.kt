/*
 * Lazily obtains a Koin instance from DefaultProvider(3) on first access.
 */
package com.draremex.passforcare.data

import app.theme.DefaultProvider
import org.koin.core.Koin

object Singletons {
    val koin: Koin by lazy { DefaultProvider(3).invoke() as Koin }
}
