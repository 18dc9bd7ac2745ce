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
import com.draremex.passsystem.clean.presentation.base.BaseBiConsumerDispatcher
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

class BookingsFragment : Fragment() {

    lateinit var presenter: androidx.work.impl.model.b_2
    lateinit var repository: BaseBiConsumerDispatcher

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

                // The new-service callback ignores its arguments. It reads the document id before
                // finishing the activity, and the id is null when the host is not
                // ModalSheetActivity.
                BookingsRoot(
                    viewModel = vm,
                    onAction = { action -> viewModel?.onAction(action) },
                    onCreateNewServiceClientSide = { _, _ ->
                        val did = (activity as? ModalSheetActivity)?.createdDocumentId
                        activity?.finish()
                        com.draremex.passsystem.clean.data.ActionResultBus.emit(did)
                    }
                )
            }
        }
    }

    companion object
}
