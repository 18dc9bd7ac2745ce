package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.Preferences
import com.draremex.passforcare.domain.usecases.mediaplayer.GetMediaPlayerContentUseCase
import com.draremex.passforcare.domain.usecases.mediaplayer.GetMediaPlayerContentUseCaseGetMapCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 maps preferences to the care worker documents migration flag,
// any other mode maps values through the media player content use case.
class PreferenceMappingFlow(
    @JvmField val upstream: Flow<Any?>,
    @JvmField val target: Any,
    @JvmField val mode: Int
) : Flow<Any?> {
    /**
     * The casts are unchecked: in mode 0 upstream must emit Preferences and target must be a
     * DataStorePreferencesRuntime, or collection throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (mode == 0) {
            (upstream as Flow<Preferences>).collect(PreferenceMappingFlowCollector(collector, target as DataStorePreferencesRuntime))
        } else {
            // Every non-zero mode lands here, so target must then be a
            // GetMediaPlayerContentUseCase.
            upstream.collect(GetMediaPlayerContentUseCaseGetMapCollector(collector, target as GetMediaPlayerContentUseCase))
        }
    }
}
