/*
 * Runs a two-step feedback flow. The customer component collects a rating. Choosing any option
 * except Back stores it and swaps to the end component. Confirming there converts the stored
 * option to a FeedbackValue string and returns it with RESULT_OK under KEY_RESULT. Back on the
 * rating step, or an end step that is not completed, goes through doBack instead. Callers start
 * the screen through open and read the extra in their result callback.
 */
package com.draremex.passsystem.clean.presentation.ui.feedback

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.task.FeedbackValue
import com.draremex.passsystem.clean.domain.model.task.toStringValue
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import app.ui.binding.FeedbackBinding

class FeedbackActivity : BaseSessionTimeoutActivity() {

    private lateinit var binding: FeedbackBinding

    // Selected feedback
    private lateinit var selectedFeedbackOption: FeedbackCustomerComponent.FeedbackOption

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        log("OnCreate -- start")
        // The binding is created first because initControls and the rootView, topBar and
        // navBarBumper overrides all read it. setContentView comes last, after the texts and
        // listeners are in place.
        binding = FeedbackBinding.inflate(layoutInflater)

        log("setupWindowInsets")
        setupWindowInsets()

        log("initControls")
        initControls()

        log("setContentView")
        setContentView(binding.root)

        log("OnCreate -- end")
    }

    override val name: String get() {
        return "FeedbackActivity"
    }

    override val rootView: View
        get() = binding.root

    override val topBar: View
        get() = binding.toolbarWrapper

    override val navBarBumper: View
        get() = binding.navBarBumper

    /**
     * Sets no result of its own. Both the Back option and an end step that is not completed arrive
     * here.
     */
    private fun doBack() {
        log("doBack")
        onBackPressed()
    }

    /**
     * Example: FeedbackPositive maps to FeedbackValue.Positive. Its toStringValue() is put under
     * KEY_RESULT, then RESULT_OK is set and the activity finishes.
     */
    private fun doFeedbackEnded() {
        val data = Intent()
        data.putExtra(KEY_RESULT, toFeedbackValue(selectedFeedbackOption).toStringValue())
        setResult(RESULT_OK, data)
        finish()
    }

    private fun initControls() {
        // Starts on the rating step. The end step stays hidden until an option is chosen.
        showCustomComponent(true)
        // The customer, visit and care worker wording in these texts comes from customisedTerms,
        // not fixed strings.
        val info = getString(R.string.feedback__info_txt, customisedTerms.customer)

        binding.customerComponent.setFeedbackCustomerExplanationText(info)
        binding.customerComponent.setOnFeedbackListener(object :
            FeedbackCustomerComponent.OnFeedbackListener {
            override fun onOptionSelected(feedbackOption: FeedbackCustomerComponent.FeedbackOption) {
                if (feedbackOption == FeedbackCustomerComponent.FeedbackOption.Back) {
                    log("onOptionSelected, back")
                    doBack()
                } else {
                    log("onOptionSelected, ${toFeedbackValue(feedbackOption).name}")
                    selectedFeedbackOption = feedbackOption
                    // The swap happens only after the choice is stored, so selectedFeedbackOption
                    // is set whenever the end component can fire.
                    showCustomComponent(false)
                }
            }
        })
        // End
        val buttonText = getString(
            R.string.feedback__wrapup_orleave__txt,
            customisedTerms.visit
        )
        binding.endComponent.setFeedbackEndButtonText(buttonText)

        val feedbackEndTitleTextWith = getString(
            R.string.feedback__wrapup_chkcws__txt,
            customisedTerms.careWorker
        )

        binding.endComponent.setFeedbackEndTitleText(feedbackEndTitleTextWith)

        binding.endComponent.setOnFeedbackListener(object : FeedbackEndComponent.OnFeedbackEndListener {
            override fun onEnd(completed: Boolean) {
                if (!completed) {
                    log("onEnd, not completed")
                    doBack()
                } else {
                    log("onEnd, completed")
                    doFeedbackEnded()
                }
            }
        })
    }

    /**
     * Exactly one of the two components is visible: true shows the rating step and false shows the
     * end step.
     */
    private fun showCustomComponent(showCustomer: Boolean) {
        binding.customerComponent.visibility = if (showCustomer) View.VISIBLE else View.GONE
        binding.endComponent.visibility = if (!showCustomer) View.VISIBLE else View.GONE
    }

    private fun toFeedbackValue(feedbackOption: FeedbackCustomerComponent.FeedbackOption): FeedbackValue {
        // Back maps to Unknown only to keep the when exhaustive. onOptionSelected handles Back
        // before it calls this, and the stored option is never Back.
        val result: FeedbackValue = when (feedbackOption) {
            FeedbackCustomerComponent.FeedbackOption.FeedbackNegative -> FeedbackValue.Negative
            FeedbackCustomerComponent.FeedbackOption.FeedbackNeutral -> FeedbackValue.Neutral
            FeedbackCustomerComponent.FeedbackOption.FeedbackPositive -> FeedbackValue.Positive
            FeedbackCustomerComponent.FeedbackOption.FeedbackSkipped -> FeedbackValue.Skipped
            FeedbackCustomerComponent.FeedbackOption.Back -> FeedbackValue.Unknown
        }

        return result
    }

    companion object {
        const val LOG_TAG = "FeedbackActivity"

        private fun log(message: String) {
            AppLogger.i(LOG_TAG, message)
        }

        /**
         * Extra key under which the FeedbackValue string goes back to the launching screen.
         */
        const val KEY_RESULT = "FEEDBACK"

        /**
         * Launches through the caller's ActivityResultLauncher so the result intent reaches its
         * callback. The activity serves only as the Intent context.
         */
        fun open(
            activity: BaseActivity, activityResultLauncher: ActivityResultLauncher<Intent?>
        ) {
            val intent = Intent(
                activity, FeedbackActivity::class.java
            )
            activityResultLauncher.launch(intent)
        }
    }
}
