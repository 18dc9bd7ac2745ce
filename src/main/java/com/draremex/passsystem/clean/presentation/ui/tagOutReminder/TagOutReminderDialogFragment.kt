/*
 * Shows a non-cancellable tag-out reminder dialog whose title, message, visit id and reminder type
 * are stored in the fragment arguments by the companion open. When the view is created, those
 * arguments are read back and the reminder is marked visible in the activity-scoped view model.
 * Compose content is then attached to the inflated frame layout. Acknowledging logs and calls
 * close, and destroying the view clears the binding and the visibility flag.
 */
package com.draremex.passsystem.clean.presentation.ui.tagOutReminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import com.draremex.passforcare.app.resources.R
import com.draremex.passforcare.domain.usecases.weltaLia.TagOutReminderType
import com.draremex.passsystem.clean.presentation.base.BaseDialogFragment
import com.draremex.passsystem.shared.application.Logger
import app.ui.binding.FrameComposeBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TagOutReminderDialogFragment : BaseDialogFragment() {
    private val logger: Logger by inject()
    private val tagOutReminderViewModel: TagOutReminderViewModel by activityViewModel()

    /**
     * Set only between createView and onDestroyView; binding throws outside that window, while
     * background and dialogCard return null instead.
     */
    private var _binding: FrameComposeBinding? = null
    private val binding get() = _binding!!

    override val background: View? get() = _binding?.frameLayout
    override val dialogCard: View? get() = _binding?.composeView

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val frameLayout = inflater.inflate(
            R.layout.frame_compose,
            container,
            false
        ) as FrameLayout
        _binding = FrameComposeBinding.bind(frameLayout)
        logger.d(TAG, "createView")

        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        // Clears the flag set by markTagOutReminderVisible whenever the view goes away, whether
        // after acknowledge or because the host was torn down.
        tagOutReminderViewModel.isTagOutReminderDialogVisible = false
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        logger.d(TAG, "onViewCreated")
        setupViews()
    }

    private fun setupViews() {
        // Blocks back press and outside taps, leaving the acknowledge button as the way to close
        // the dialog.
        isCancelable = false

        val title = arguments?.getString(TITLE) ?: ""
        val message = arguments?.getString(MESSAGE) ?: ""
        val visitId = arguments?.getString(VISIT_ID) ?: ""
        val reminderTypeName = arguments?.getString(REMINDER_TYPE)
        // Maps the stored name back to an enum entry; a missing or unknown name, such as
        // "OLD_TYPE", falls back to VISIT_TIME_REMAINING instead of throwing as valueOf would.
        val reminderType = reminderTypeName
            ?.let { typeName ->
                TagOutReminderType
                    .entries
                    .firstOrNull { it.name == typeName }
            }
            ?: TagOutReminderType.VISIT_TIME_REMAINING

        tagOutReminderViewModel.markTagOutReminderVisible(visitId, reminderType)

        binding.composeView.apply {
            // Ties disposal of the composition to the view tree's lifecycle, which for a fragment
            // follows its view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DialogContent(
                    title,
                    message,
                    onClick = {
                        logger.d(
                            TAG,
                            "Tag out reminder acknowledged - ${activity?.javaClass?.name}"
                        )
                        close()
                    }
                )
            }
        }
    }

    companion object {
        const val TAG = "TagOutReminderDialogFragment"
        private const val TITLE = "DialogTitle"
        private const val MESSAGE = "DialogMessage"
        private const val VISIT_ID = "VisitId"
        private const val REMINDER_TYPE = "ReminderType"

        fun open(
            fragmentManager: FragmentManager?,
            title: String,
            message: String,
            visitId: String,
            type: TagOutReminderType
        ): TagOutReminderDialogFragment? {

            // Returns null without showing anything when there is no manager or a fragment is
            // already registered under TAG, so repeated calls do not stack a second dialog.
            if (fragmentManager == null) return null
            if (fragmentManager.findFragmentByTag(TAG) != null) return null

            return TagOutReminderDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(MESSAGE, message)
                    putString(VISIT_ID, visitId)
                    // Stored by name so setupViews can resolve it through entries.
                    putString(REMINDER_TYPE, type.name)
                }
                show(fragmentManager, TAG)
            }
        }
    }
}
