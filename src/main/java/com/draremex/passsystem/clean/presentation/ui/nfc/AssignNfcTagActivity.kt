/*
 * Shows which customer a tag is being written for and reacts to the write outcome reported by
 * BaseNFCWriteActivity. start packs the data through setData, adds the display name and customer
 * bid as extras, and launches the screen for a result. The summary card shows first and is swapped
 * for the status card on failure or the action card on success. In both cases the base class
 * handler runs only after a later tap. On success the bid is also sent to the view model to record
 * the assignment.
 */
package com.draremex.passsystem.clean.presentation.ui.nfc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.base.BaseNFCWriteActivity
import com.draremex.passsystem.ui.utils.nfc.NfcTagWriter

import app.ui.binding.CardsBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class AssignNfcTagActivity : BaseNFCWriteActivity() {
    private val viewModel: AssignNfcTagViewModel by viewModel()

    companion object {
        const val TAG = "AssignNfcTagActivity"
        const val KEY_DISPLAY_NAME ="KEY_DISPLAY_NAME"
        const val KEY_CUSTOMER_BID ="KEY_CUSTOMER_BID"

        // The display name and bid read back in setupViews and onSuccess come only from these
        // extras, so callers must go through start.
        fun start(activity: Activity, dataToWrite:String, customerDisplayName:String, customerBid:String) {
            AppLogger.e(TAG,"start() data: to write: $dataToWrite " + "customerDisplayName: $customerDisplayName")
            val intent = Intent(activity, AssignNfcTagActivity::class.java)
            setData(intent, dataToWrite)
            intent.putExtra(KEY_DISPLAY_NAME, customerDisplayName)
            intent.putExtra(KEY_CUSTOMER_BID, customerBid)
            // Because the screen is launched for a result, the calling activity's onActivityResult
            // receives the outcome under this request code.
            activity.startActivityForResult(intent, 5522341)
        }
    }

    override val name: String get() {
        return TAG
    }

    private lateinit var binding: CardsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is lateinit and the write callbacks use it, so it must be created here
        // before setupViews or any callback runs.
        binding = CardsBinding.inflate(layoutInflater)

        setupViews()
    }

    private fun setupViews() {
        setContentView(binding.rootLayout)
        // This is null if the activity was started without the extra.
        val customerDisplayName = intent.getStringExtra(KEY_DISPLAY_NAME)
        binding.titleText.setText(customerDisplayName)
        binding.summaryCard.rootLayout.setVisibility(View.VISIBLE)
        binding.image.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onFailure(result: NfcTagWriter.WriteResult) {
        binding.summaryCard.rootLayout.setVisibility(View.GONE)
        binding.statusCard.labelText.setText(R.string.write)
        binding.statusCard.rootLayout.setVisibility(View.VISIBLE)
        // Each WriteResult shown maps to its own message, and any other result falls through to
        // editor_invalid_data.
        binding.statusCard.valueText.setText(when(result)
        {
            NfcTagWriter.WriteResult.Formatted -> com.draremex.passsystem.ui.R.string.nfc_badge_formatted
            NfcTagWriter.WriteResult.NoTag -> com.draremex.passsystem.ui.R.string.nfc_badge_no_tag
            NfcTagWriter.WriteResult.Written -> com.draremex.passsystem.ui.R.string.nfc_write_ok
            else -> com.draremex.passsystem.ui.R.string.editor_invalid_data
        })
        // This hides the status card and shows the summary again without finishing the screen.
        binding.statusCard.actionButton.setOnClickListener {
            binding.summaryCard.rootLayout.setVisibility(View.VISIBLE)
            binding.statusCard.rootLayout.setVisibility(View.GONE)
        }
        // The base failure handling is deferred until the title is tapped, and the lambda captures
        // this call's result.
        binding.statusCard.titleText.setOnClickListener {
            super.onFailure(result)
        }
    }

    override fun onSuccess(data: String?) {
        binding.summaryCard.rootLayout.setVisibility(View.GONE)
        binding.actionCard.titleText.setText(R.string.nfc_success_title)
        binding.actionCard.rootLayout.setVisibility(View.VISIBLE)
        // INVISIBLE hides the caption but keeps its layout space, unlike the GONE used for whole
        // cards.
        binding.actionCard.captionText.visibility = View.INVISIBLE
        binding.actionCard.subtitleText.setText(
            getString(
                R.string.nfc_success_message,
                intent.getStringExtra(KEY_DISPLAY_NAME)
            )
        )
        binding.actionCard.actionButton.setOnClickListener {
            // The base success handling waits for the button tap, but the assignment below is sent
            // right away.
            super.onSuccess(data)
        }
        val customerBid = intent.getStringExtra(KEY_CUSTOMER_BID)
        // Without a bid extra, the tag is still reported as written but no assignment request is
        // made.
        if (customerBid != null){
            viewModel.sendAssignNfcTag(customerBid)
        }
    }
}
