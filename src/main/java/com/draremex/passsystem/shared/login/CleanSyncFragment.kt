/*
 * Runs a data sync through CleanSyncViewModel, shows its progress, office messages and update
 * prompts, and then passes the outcome to the host through CleanSyncFragmentListener. onAttach
 * keeps the host as listener, onCreateView inflates the binding, and onViewCreated applies insets,
 * wires the submit button, registers the observers and only then calls vm.startSync. The observers
 * drive the banner, progress bar and dialogs from the view model's streams. Every way forward ends
 * in onSyncSucceeded, which picks a PostSyncRoute from the visits and bookings in progress, or in
 * showLoginView, which reports failure to the host.
 */
package com.draremex.passsystem.shared.login

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.syncv2.SyncResult
import com.draremex.passsystem.clean.duplicates.staged.utils.GenericHelpers
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.utils.view.setBackgroundColorRes
import com.draremex.passsystem.clean.utils.view.setTextColorRes
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.shared.utils.view.DialogFactory.showMessage
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.customer.formatDisplayName
import app.ui.binding.DetailsScreenBinding
import com.draremex.passsystem.ui.dialog.SyncFailedContinueAnywayDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class CleanSyncFragment : Fragment() {

    /**
     * Implemented by the host activity: onSyncSucceeded receives the chosen destination, and
     * onSyncFailed is reached through showLoginView from each path that sends the user back to
     * login.
     */
    interface CleanSyncFragmentListener {
        fun onSyncSucceeded(postSyncRoute: PostSyncRoute)
        fun onSyncFailed()
    }

    /**
     * Destination after a successful sync, built in onSyncSucceeded; SingleVisit has a null
     * visitId when it comes from a booking alone, and null booking fields when no booking is
     * involved.
     */
    sealed class PostSyncRoute {
        data class SingleVisit(
            val customerBid: String?,
            val visitId: String?,
            val customerName: String?,
            val bookingSource: String? = null,
            val bookingSourceId: String? = null
        ) : PostSyncRoute()

        object MultipleVisit : PostSyncRoute()
        object MainActivity : PostSyncRoute()
    }

    /**
     * Stays null when the host does not implement the interface; the safe calls then drop route
     * and failure reports without error.
     */
    var listener: CleanSyncFragmentListener? = null
    val vm: CleanSyncViewModel by viewModel()

    private var _binding: DetailsScreenBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener leaves the field unchanged.
        if (context !is CleanSyncFragmentListener) return
        listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DetailsScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top inset pads the toolbar wrapper and the bottom inset, which includes the
        // keyboard, pads the container's bottom while its other sides stay as they are; returning
        // CONSUMED keeps child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.displayCutout()
            )
            binding.toolbarWrapper.updatePadding(top = insets.top)
            binding.container.setPadding(
                binding.container.paddingLeft,
                binding.container.paddingTop,
                binding.container.paddingRight,
                insets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
        // The observers are registered before startSync, so the view already reacts to the first
        // states the sync emits.
        setupListeners()
        setupObservers()
        vm.startSync()
    }

    private fun setupListeners() {
        // The button is enabled only by handleSyncSucceeded and disabled on failure or timeout, so
        // a tap normally means the sync completed.
        binding.submitButton.setOnClickListener {
            onSyncSucceeded()
        }
    }

    private fun setupObservers() {
        vm.officeMessages.safelyObserve(this) {
            displayMessages(it)
        }

        // The sync is first marked finished, with full progress and the button enabled, before the
        // update dialog appears; a mandatory update only leads back to login, while an optional
        // one lets the user continue.
        vm.appUpdates.safelyObserve(this) {
            handleSyncSucceeded()
            if (it.mandatory) {
                displayMustUpdate(it)
            } else {
                displayOptionalUpdate(it)
            }
        }

        vm.osUpdates.safelyObserve(this) {
            handleSyncSucceeded()
            if (it.isMandatory) {
                displayMustUpdate(it.osUpdate)
            } else {
                displayOptionalUpdate(it.osUpdate)
            }
        }

        // displaySyncProgress restyles the banner for every status before the status-specific
        // handling below.
        vm.syncState.safelyObserve(this) {
            displaySyncProgress(it)
            when (it) {
                is CleanSyncStatus.Starting -> {
                    setProgress(0)
                    // Resets the debug text that the Progress and Success cases later append to.
                    binding.infoText.text = "STARTING SYNC  -->  "
                    binding.tvMessageProgressLoading.visibility = View.VISIBLE
                }

                is CleanSyncStatus.Progress -> {
                    updateSyncDebug(it.debug)
                    setProgress(it.value)
                    binding.syncProgressBar.visibility = View.VISIBLE
                }

                is CleanSyncStatus.Success -> {
                    updateSyncDebug("\n <-- SYNC COMPLETE")
                    handleSyncSucceeded()
                }

                is CleanSyncStatus.Failure -> {
                    // Progress is set to 100 before the failure dialog, so the bar reads complete
                    // even when the sync failed.
                    setProgress(100)
                    handleSyncFailed(it.message, it.canRetry)
                }

                is CleanSyncStatus.CallTimeout -> {
                    // On timeout the user chooses in a Compose dialog to retry, continue anyway
                    // through onSyncSucceeded, or return to login.
                    updateSyncDebug("<--- CALL TIMEOUT\n\n")
                    setProgress(100)
                    binding.submitButton.isEnabled = false
                    handleTimeout(
                        canRetry = true,
                        canContinueAnyway = true
                    )
                }
            }
        }

        vm.officeAndUserDetails.safelyObserve(this) {
            with(binding) {
                valueText.text = it.officeName
            }

            // The cast gives null when the host is not LoginActivity, and the session start is
            // then skipped; it also runs only when the activity's flag asks for a start from sync.
            val loginActivity = activity as? LoginActivity
            if (loginActivity != null && loginActivity.shouldStartPendoSessionFromSync) {
                loginActivity.startPendoSession(
                    it.userName,
                    it.officeBid,
                    "Sync"
                )
            }
        }
    }

    private fun updateSyncDebug(debug: String?) {
        // Appends rather than replaces, so infoText builds up a running log of the sync steps.
        binding.infoText.text = "${binding.infoText.text}${debug}"
    }

    /**
     * Hides the loading text, then shows each of the three sections only if its own message is
     * non-empty, or shows the empty-result text when there is nothing to show.
     */
    fun displayMessages(messages: SyncResult.Messages) {
        binding.tvMessageProgressLoading.visibility = View.GONE
        if (messages.hasMessageToShow()) {
            setupMessageLayoutAndTextViewWithMessage(
                binding.layoutSystemMessage,
                binding.textViewSystemMessage,
                messages.system
            )

            setupMessageLayoutAndTextViewWithMessage(
                binding.layoutOfficeMessage,
                binding.textViewOfficeMessage,
                messages.office
            )

            setupMessageLayoutAndTextViewWithMessage(
                binding.layoutPersonalMessage,
                binding.textViewPersonalMessage,
                messages.personal
            )

            binding.messagesLayout.visibility = View.VISIBLE
            binding.tvMessagesEmptyResult.visibility = View.GONE
        } else {
            binding.messagesLayout.visibility = View.GONE
            binding.tvMessagesEmptyResult.visibility = View.VISIBLE
        }
    }

    /**
     * Does not navigate: it only enables the submit button, and routing waits for a tap or a
     * dialog choice.
     */
    fun handleSyncSucceeded() {
        setProgress(100)
        binding.syncProgressBar.visibility = View.GONE
        binding.submitButton.isEnabled = true
    }

    fun handleTimeout(canRetry: Boolean, canContinueAnyway: Boolean) {
        binding.composeView.apply {
            visibility = View.VISIBLE
            setContent {
                // Setting the value to true runs on every recomposition of this content, so a
                // recomposition reopens the dialog even after it was dismissed.
                val dialogVisible = remember { mutableStateOf(true) }
                dialogVisible.value = true
                val screenTrack = UserJourneyLogger(
                    "SyncFailedContinueAnywayDialog",
                    rememberLogger()
                )
                SyncFailedContinueAnywayDialog(
                    canContinueAnyway,
                    canRetry,
                    dialogVisible,
                    screenTrack,
                    { onSyncSucceeded() },
                    { showLoginView() },
                    { vm.startSync() }
                )
            }
        }
    }

    fun handleSyncFailed(
        response: ErrorResponse?,
        canRetry: Boolean,
    ) {
        binding.submitButton.isEnabled = false
        // The title is case-sensitive: an errorDisplay containing "app version" gets the update
        // title, but one containing "App Version" gets the no-connection title. OK returns to
        // login and cancel restarts the sync.
        context.showMessage(
            if (response?.errorDisplay?.contains("app version") == true) getString(R.string.dialog_new_mobile_version_available_title) else getString(
                R.string.no_connection_title
            ),
            response?.errorDisplay ?: getString(R.string.unknown_error),
            callOnOk = { showLoginView() },
            callOnCancel = { vm.startSync() },
            okButtonLabel = getString(R.string.login_title),
            cancelButtonLabel = if (canRetry) getString(R.string.retry) else "",
        )
    }

    /**
     * The dialog is not cancelable, so the user must pick a button; both return to login, and
     * "update now" also opens the update URL.
     */
    private fun displayMustUpdate(appUpdateModel: EntitySettings.EntityAppUpdate) {
        context.showMessage(
            getString(R.string.dialog_new_mobile_version_available_title),
            appUpdateModel.message,
            callOnOk = {
                showLoginView()
                GenericHelpers.launchUrl(requireContext(), appUpdateModel.url)
            },
            callOnCancel = { showLoginView() },
            okButtonLabel = getString(R.string.update_now),
            cancelButtonLabel = getString(R.string.ok),
            isCancelable = false
        )
    }

    /**
     * "Update" opens the URL without routing anywhere, while "not now" continues through
     * onSyncSucceeded.
     */
    fun displayOptionalUpdate(appUpdateModel: EntitySettings.EntityAppUpdate) {
        context.showMessage(
            getString(R.string.dialog_mobile_version_update_title),
            appUpdateModel.message,
            callOnOk = { GenericHelpers.launchUrl(requireContext(), appUpdateModel.url) },
            callOnCancel = { onSyncSucceeded() },
            okButtonLabel = getString(R.string.update),
            cancelButtonLabel = getString(R.string.not_now),
            isCancelable = false
        )
    }

    /**
     * Uses the min message, and its single button leads only back to login.
     */
    fun displayMustUpdate(osUpdateModel: EntitySettings.EntityOSUpdate) {
        context.showMessage(
            getString(R.string.dialog_apple_update),
            osUpdateModel.min.message,
            callOnOk = { showLoginView() },
            okButtonLabel = getString(R.string.ok),
            isCancelable = false
        )
    }

    /**
     * When warn is null the dialog title string also serves as the body; the only button, labelled
     * "not now", continues through onSyncSucceeded.
     */
    fun displayOptionalUpdate(osUpdateModel: EntitySettings.EntityOSUpdate) {
        context.showMessage(
            getString(R.string.dialog_apple_update),
            osUpdateModel.warn?.message ?: getString(R.string.dialog_apple_update),
            callOnOk = { onSyncSucceeded() },
            okButtonLabel = getString(R.string.not_now),
            isCancelable = false
        )
    }

    /**
     * Parses the HTML, keeps its anchor spans, then lets Linkify turn bare web addresses in the
     * plain text into links. An anchor whose text is "here" therefore keeps its own target, and an
     * address typed out in the text also becomes clickable.
     */
    fun linkifyHtml(html: String): Spannable {
        val text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val allSpans: Array<URLSpan> = text.getSpans(0, text.length, URLSpan::class.java)
        val ssb = SpannableString(text)
        Linkify.addLinks(ssb, Linkify.WEB_URLS)
        for (span in allSpans) {
            // Linkify drops the existing URL spans, so put the ones from the HTML back
            val end = text.getSpanEnd(span)
            // Each span is reattached at the same offsets it had in the parsed text.
            ssb.setSpan(span, text.getSpanStart(span), end, 0)
        }
        return ssb
    }

    private fun onSyncSucceeded() {
        // A value not yet posted counts as empty, which leads to MainActivity.
        val visits = vm.visitsInProgress.value.orEmpty()
        val bookings = vm.bookingsInProgress.value.orEmpty()

        // The branches are checked in order. No visits and one booking gives SingleVisit from the
        // booking, with a name such as "Ann Lee(Al)", where the nickname follows without a space.
        // One visit and one booking for the same customer bid gives SingleVisit carrying both, and
        // for different customers gives MultipleVisit. One visit and no booking reaches the fourth
        // branch. Two or more of either list gives MultipleVisit.
        val route = when {
            visits.isEmpty() && bookings.isEmpty() -> PostSyncRoute.MainActivity
            visits.isEmpty() && bookings.size == 1 -> {
                val customer = bookings[0].customer
                PostSyncRoute.SingleVisit(
                    customer.bid,
                    null,
                    "${customer.firstName} ${customer.surname}" +
                        if (!customer.nickname.isNullOrEmpty()) "(${customer.nickname})" else "",
                    bookingSource = bookings[0].booking.source,
                    bookingSourceId = bookings[0].booking.sourceId
                )
            }

            visits.size == 1 && bookings.size == 1 -> {
                if (visits[0].customer.bid == bookings[0].customer.bid) {
                    PostSyncRoute.SingleVisit(
                        visits.first().customer.bid,
                        visits.first().visit.id,
                        formatDisplayName(visits.first().customer),
                        bookingSource = bookings[0].booking.source,
                        bookingSourceId = bookings[0].booking.sourceId
                    )
                } else {
                    PostSyncRoute.MultipleVisit
                }
            }

            visits.size <= 1 && bookings.size <= 1 -> {
                val visit = visits.firstOrNull()
                if (visit != null) {
                    PostSyncRoute.SingleVisit(
                        visit.customer.bid,
                        visit.visit.id,
                        formatDisplayName(visit.customer),
                    )
                } else {
                    PostSyncRoute.MainActivity
                }
            }

            else -> PostSyncRoute.MultipleVisit
        }

        listener?.onSyncSucceeded(route)
    }

    fun setupMessageLayoutAndTextViewWithMessage(
        layout: LinearLayout,
        textView: TextView,
        message: String?
    ) {
        // A null message becomes empty text, and the layout is hidden when the message is null or
        // empty.
        textView.text = linkifyHtml(message.orEmpty())
        textView.movementMethod = LinkMovementMethod.getInstance()
        layout.visibility = if (!TextUtils.isEmpty(message)) View.VISIBLE else View.GONE
    }

    /**
     * Returns null when no listener is attached.
     */
    fun showLoginView(): Unit? = listener?.onSyncFailed()

    fun setProgress(progress: Int) {
        // Animates the bar toward the new value.
        binding.syncProgressBar.setProgress(progress, true)
    }

    /**
     * Each status carries its own icon, title colour, title string resource and banner background.
     */
    fun displaySyncProgress(status: CleanSyncStatus) {
        with(binding) {
            avatar.setBackgroundResource(status.icon)
            nameText.setTextColorRes(status.titleColor)
            nameText.text = getString(status.title)
            syncProgressBanner.setBackgroundColorRes(status.background)
        }
    }
}
