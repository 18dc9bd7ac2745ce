package com.draremex.passsystem.ui.screens.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

class BookingsFragment : Fragment() {

    /** Set by the host: expands the media player and/or selects the given media. */
    var openMediaPlayer: ((Boolean, String?) -> Unit)? = null
    /** Set by the host: places a call to the given phone number. */
    var callNumber: ((String) -> Unit)? = null

    var viewModel: BookingsViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Notify the ViewModel each time the fragment reaches the resumed state
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs again every time the view lifecycle re-enters RESUMED, not only once.
            // viewModel stays null until the first composition assigns it, so a resume before that
            // does nothing.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel?.onResume()
            }
        }

        return ComposeView(requireContext()).apply {
            // Read source/sourceId from arguments (if available)
            val source: String? = if (arguments?.containsKey("argSource") == true && arguments?.containsKey("argSourceId") == true) {
                requireArguments().getString("argSource")
            } else {
                null
            }
            val sourceId: String? = if (arguments?.containsKey("argSource") == true && arguments?.containsKey("argSourceId") == true) {
                requireArguments().getString("argSourceId")
            } else {
                null
            }

            setContent {
                // source and sourceId are handed to the ViewModel as positional parameters in this
                // order, so swapping them would swap the constructor arguments.
                val vm = koinViewModel<BookingsViewModel>(
                    viewModelStoreOwner = LocalViewModelStoreOwner.current
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
                    parameters = { parametersOf(source, sourceId) }
                )
                // Reassigned on each recomposition with the instance held by the same owner.
                viewModel = vm

                // A phone number from the list goes to the host's call handler; a started booking
                // expands the media player on it.
                BookingsRoot(
                    viewModel = vm,
                    onHandleCallAction = { phoneNumber -> callNumber?.invoke(phoneNumber) },
                    onBookingSelected = { expand, bookingId -> openMediaPlayer?.invoke(expand, bookingId) }
                )
            }
        }
    }

    companion object
}
