/*
 * Adds session-timeout and tag-out-reminder handling to every activity that extends it. Lifecycle
 * callbacks are passed on to the two view models, and each touch resets the timeout. While the
 * activity is at least STARTED, three coroutines watch for timeouts, timeout effects and tag-out
 * reminders. A timeout effect either sends the user to LoginActivity and closes this activity, or
 * opens the timeout dialog, whose result comes back through onActivityResult. Subclasses supply
 * name for logs and for observeReminders, and may register a status banner that is hidden on start
 * and refreshed on resume.
 */
package com.draremex.passsystem.clean.presentation.base

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.draremex.passforcare.domain.usecases.weltaLia.TagOutReminder
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.tagOutReminder.TagOutReminderDialogFragment
import com.draremex.passsystem.clean.presentation.ui.tagOutReminder.TagOutReminderViewModel
import com.draremex.passsystem.clean.presentation.ui.timeout.SessionTimeOutEffect
import com.draremex.passsystem.clean.presentation.ui.timeout.SessionTimeoutViewModel
import com.draremex.passsystem.clean.presentation.ui.timeout.TimeoutDialogFragment
import com.draremex.passsystem.clean.presentation.ui.statusBanner.VisitInProgressBannerViewModel
import com.draremex.passsystem.clean.presentation.widget.StatusBanner
import android.view.View
import com.draremex.passsystem.shared.auth.LoginActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val TAG = "BaseSessionTimeoutActivity"

abstract class BaseSessionTimeoutActivity : BaseActivity() {
    /**
     * Koin view models scoped to this activity; the timeout one also receives saved state in
     * onCreate and onSaveInstanceState.
     */
    private val sessionTimeoutViewModel: SessionTimeoutViewModel by viewModel()
    private val tagOutReminderViewModel: TagOutReminderViewModel by viewModel()
    val visitInProgressBannerVM: VisitInProgressBannerViewModel by viewModel()
    private var visitBanner: StatusBanner? = null
    /**
     * Appears in every log line here and is passed to observeReminders, so each subclass should
     * give a distinct value.
     */
    abstract val name: String

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the timeout dialog: back to login, or back to the app
        when (requestCode) {
            // Any other request code, or any other result code for this one, is ignored.
            667241 -> {
                when (resultCode) {
                    65241 -> {
                        launchInitialActivity()
                    }

                    65242 -> {
                        // Coming back to the app restarts idle timing rather than leaving the
                        // expired state in place.
                        sessionTimeoutViewModel.reset()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionTimeoutViewModel.onCreate(savedInstanceState)
        observeSessionTimedOut()
        observeEffects()
        observeTagOutReminder()
    }

    override fun onPause() {
        sessionTimeoutViewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        tagOutReminderViewModel.onResume()
        sessionTimeoutViewModel.onResume()
        // As in PpeV2Activity: once a banner is set, the visit in progress is fetched on every resume.
        visitBanner?.let {
            visitInProgressBannerVM.fetchVisitInProgress()
        }
    }

    override fun onStart() {
        super.onStart()
        // This does nothing until setVisitStatusBanner has been called, since visitBanner starts
        // as null.
        visitBanner?.visibility = View.GONE
    }

    fun setVisitStatusBanner(banner: StatusBanner) {
        visitBanner = banner
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sessionTimeoutViewModel.onSaveInstanceState(outState)
    }

    override fun onStop() {
        tagOutReminderViewModel.onStop()
        super.onStop()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch reaching this activity's window counts as user activity and resets the
        // timeout before normal dispatch; the dispatch result is returned unchanged.
        sessionTimeoutViewModel.reset()
        return super.dispatchTouchEvent(ev)
    }

    private fun observeEffects() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on the
            // next start, so effects are not acted on while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sessionTimeoutViewModel.effects.collect { effect ->
                    when (effect) {
                        is SessionTimeOutEffect.LaunchInitialActivity -> {
                            logger.d(TAG, "SESSION TIMEOUT: backToLoginScreen: true - $name | reason: ${effect.reason}")
                            launchInitialActivity()
                        }
                        is SessionTimeOutEffect.ShowLoginOverlay -> {
                            logger.d(TAG, "SESSION TIMEOUT: backToLoginScreen: false - $name | reason: ${effect.reason}")
                            showLoginOverlay()
                        }
                    }
                }
            }
        }
    }

    private fun observeSessionTimedOut() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs inside repeatOnLifecycle, so the view model's watch is cancelled on stop
                // and started again on start.
                sessionTimeoutViewModel.observeSessionTimedOut()
            }
        }
    }

    private fun observeTagOutReminder() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                logger.d(TAG, "start collection for $name")
                // Completed once the reminder collector is running, before reminders are observed
                val firstTagOutReminder = CompletableDeferred<Boolean>()
                // This child runs in the repeatOnLifecycle scope, so it is cancelled together with
                // observeReminders when the lifecycle drops below STARTED.
                launch {
                    firstTagOutReminder.complete(true)
                    tagOutReminderViewModel.getShowTagOutReminderEvent().collect { tagOutReminder ->
                        if (showTagOutReminder(tagOutReminder)) {
                            logger.d(TAG, "showTagOutReminder - $name")
                        } else {
                            logger.d(TAG, "Tag out reminder already visible ${tagOutReminder.visitId}")
                        }
                    }
                }
                // Waiting here means observeReminders starts only after the child coroutine has
                // begun running and is about to collect.
                firstTagOutReminder.await()
                logger.d(TAG, "start collection for $name")
                tagOutReminderViewModel.observeReminders(name)
                // Logged only if observeReminders returns normally; cancellation on stop skips it.
                logger.d(TAG, "end collection for $name")
            }
        }
    }

    /**
     * Returns false and opens nothing while the view model flag says a reminder dialog is showing,
     * so a reminder that arrives meanwhile is dropped, not queued.
     */
    fun showTagOutReminder(reminder: TagOutReminder): Boolean {
        if (tagOutReminderViewModel.isTagOutReminderDialogVisible) {
            return false
        }
        val title = getString(R.string.tag_out_reminder_title)
        val message =
            getString(R.string.tag_out_reminder_message, reminder.customerName, reminder.visitName)
        TagOutReminderDialogFragment.open(
            supportFragmentManager,
            title,
            message,
            reminder.visitId,
            reminder.type,
        )
        // Setting the flag after opening keeps a second reminder from stacking another dialog; the
        // flag lives in the view model, so it persists across configuration changes.
        tagOutReminderViewModel.isTagOutReminderDialogVisible = true
        return true
    }

    fun launchInitialActivity() {
        logger.d(TAG, "launchInitialActivity - $name")
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TOP with NEW_TASK brings up LoginActivity, clearing activities above it if it is
        // already in the stack; finish then removes this activity too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    fun showLoginOverlay() {
        // Shows the timeout dialog over the current screen; this activity stays open, unlike
        // launchInitialActivity.
        TimeoutDialogFragment.open(supportFragmentManager)
    }
}
