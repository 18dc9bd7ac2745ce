/*
 * Runs RemoveLegacyNetworkCacheUseCase on the app's cache directory, taking the context from the
 * given Koin scope.
 */
package com.draremex.passforcare.data

import com.draremex.passforcare.domain.usecases.network.RemoveLegacyNetworkCacheUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

suspend fun cacheCleanupBlock(
    removeLegacyNetworkCache: RemoveLegacyNetworkCacheUseCase,
    scope: Scope,
) {
    removeLegacyNetworkCache(scope.androidContext().cacheDir)
}
