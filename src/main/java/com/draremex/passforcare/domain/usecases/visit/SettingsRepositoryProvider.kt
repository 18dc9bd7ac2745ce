/*
 * Serves one held object as a javax.inject Provider. A PerfModule source yields its transport
 * provider, and any other source is returned unchanged. A null result throws through Dagger's
 * not-null check.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.SyncItemRepository
import dagger.internal.Preconditions
import injection.PerfModule
import javax.inject.Provider

class SettingsRepositoryProvider(val source: Any) : Provider<Any> {
    /**
     * Lets a SyncItemRepository be wrapped directly as the provided source.
     */
    constructor(repositorySettings: SyncItemRepository):this(source = repositorySettings)
    override fun get(): Any {
        val provided = if (source is PerfModule) source.provideTransportProvider() else source
        Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method")
        return provided
    }
}
