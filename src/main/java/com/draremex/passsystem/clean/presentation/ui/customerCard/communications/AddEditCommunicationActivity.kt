/*
 * Hosts a Compose screen with Cancel and Save buttons above SendCommunication, whose text and
 * target changes go straight to AddEditCommunicationViewModel. Save disables itself and asks the
 * view model to post the communication for the customerBid extra, and the outcome comes back
 * through postResult. Success sets RESULT_OK and closes the screen; failure turns Save back on and
 * shows the default error so the user can retry. The postResult observer is registered in
 * onCreate, before setContent, and is tied to the activity lifecycle.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.communications

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.usecases.communication.CommunicationResult
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.ui.screens.communication.AddEditCommunicationViewModel
import com.draremex.passsystem.ui.screens.communication.compose.SendCommunication
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Writes a new communication for a customer: who it is for and its text. Saving posts it and
 * closes the screen with RESULT_OK.
 */
class AddEditCommunicationActivity : BaseActivity() {

    private val viewModel: AddEditCommunicationViewModel by viewModel()

    /**
     * Read from the intent on each access; a missing extra gives an empty string, which is then
     * what postNewCommunication receives.
     */
    private val customerBid: String
        get() = intent.getStringExtra(KEY_CUSTOMER_BID).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.postResult.observe(this) { result ->
            when (result) {
                is CommunicationResult.Success -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is CommunicationResult.Failure -> {
                    // Save was disabled in onSaveClicked; turning it back on here is what lets the
                    // user try again after a failed post.
                    viewModel.submitEnabled.value = true
                    displayDefaultError()
                }
            }
        }
        setContent {
            // The initial value false keeps Save disabled until the view model's LiveData supplies
            // a value.
            val submitEnabled by viewModel.submitEnabled.observeAsState(false)
            // Makes the customised terms available to SendCommunication and anything below it that
            // reads LocalCustomisedTerms.
            CompositionLocalProvider(LocalCustomisedTerms provides customisedTerms) {
                Column {
                    Row(Modifier.fillMaxWidth().padding(8.dp)) {
                        TextButton(onClick = ::finish) { Text(stringResource(R.string.cancel)) }
                        Spacer(Modifier.weight(1f))
                        TextButton(onClick = ::onSaveClicked, enabled = submitEnabled) {
                            Text(stringResource(R.string.save))
                        }
                    }
                    SendCommunication(
                        careworkerPhoto = viewModel.profileImage,
                        careworkerDetails = viewModel.careworker,
                        communicationUserTarget = viewModel.userTarget,
                        communicationsValue = viewModel.content,
                        onTextChanged = viewModel::onCommunicationContentUpdate,
                        onUserSelected = viewModel::onCommunicationUserTargetSelected
                    )
                }
            }
        }
    }

    private fun onSaveClicked() {
        // Disabled before posting, so a second tap cannot send the same communication again while
        // the first request is still running.
        viewModel.submitEnabled.value = false
        viewModel.postNewCommunication(customerBid)
    }

    companion object {
        private const val KEY_CUSTOMER_BID = "customerBid"

        /**
         * Built here so the extra key stays private to this class.
         */
        fun newIntent(context: Context, customerBid: String): Intent =
            Intent(context, AddEditCommunicationActivity::class.java)
                .putExtra(KEY_CUSTOMER_BID, customerBid)
    }
}
