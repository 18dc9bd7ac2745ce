/*
 * Runs the cache-clearing use case and returns its untyped result.
 */
package com.draremex.passsystem.ui.screens.account

internal suspend fun AccountViewModel.clearCache(): Any? {
    return clearCacheUseCase.run("run")
}
