/*
 * Hosts the media player as a Compose screen and keeps its expanded flag across recreation.
 * onCreate restores expandedMutable from the saved bundle, onSaveInstanceState writes it back
 * under EXPANDED_KEY, and while the view is at least STARTED each value goes to
 * OrientationCollector. The content receives this fragment itself, so it reads and writes the
 * public state flows directly, with customisedTerms supplied through LocalCustomisedTerms.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class MediaPlayerFragment : BaseFragment(), KoinComponent {

    /**
     * Each read-only StateFlow below wraps the same instance as its mutable partner, so writes
     * show up in both.
     */
    internal val expandedMutable = MutableStateFlow(false)

    val expanded: StateFlow<Boolean> = expandedMutable

    val progressMutable = MutableStateFlow(0f)

    val progress: StateFlow<Float> = progressMutable

    val currentVisitMutable = MutableStateFlow<MediaPlayerState?>(null)

    val controlsVisibleMutable = MutableStateFlow(true)

    val controlsVisible: StateFlow<Boolean> = controlsVisibleMutable

    // Media id to show, set by the host (e.g. from a booking).
    val selectedMedia = MutableStateFlow<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is null on first creation and a missing key reads as false, so the player
        // starts collapsed.
        expandedMutable.value = savedInstanceState?.getBoolean(EXPANDED_KEY) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each new view starts its own collection. StateFlow replays the current value, so the
        // orientation is applied again on every return to STARTED.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                expandedMutable.collect(OrientationCollector(this@MediaPlayerFragment))
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                if (requireActivity() is MainActivity) {
                    // Swallows back presses while hosted in MainActivity
                    BackHandler {}
                }

                // The navigator is built once per fragment instance and kept across
                // recompositions. Outside a BaseActivity the content gets null.
                val customerNavigator = if (requireActivity() is BaseActivity) {
                    remember(this@MediaPlayerFragment) { BookingItem(this@MediaPlayerFragment) }
                } else {
                    null
                }

                CompositionLocalProvider(
                    LocalCustomisedTerms provides customisedTerms,
                ) {
                    MediaPlayerContent(
                        fragment = this@MediaPlayerFragment,
                        customerNavigator = customerNavigator
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This must match the read in onCreate. Only the expanded flag survives recreation; the
        // other flows start from their initial values.
        outState.putBoolean(EXPANDED_KEY, expandedMutable.value)
    }

    companion object {

        /**
         * The bundle key shared by onCreate and onSaveInstanceState.
         */
        const val EXPANDED_KEY = "MEDIA_PLAYER_EXPANDED"
    }
}
