/*
 * Runs a tag-in or tag-out step for one customer, either by scanning a QR code or by a manual
 * choice. The companion's open() packs the customer bid, QR-mandatory flag, direction and optional
 * argument string into extras and starts the activity with a request code. onCreate reads those
 * extras, builds the button card, shows the customer name from TaginViewModel, and shows the
 * scanning fragment once camera permission is granted. Dialog results arrive in onActivityResult
 * and either restart scanning, finish as manual, or show the invalid-match dialog.
 * finishActivityOnResult returns RESULT_OK with the bid and chosen CheckMode.
 */
package com.draremex.passsystem.clean.presentation.ui.tag

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CheckMode
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.ui.barCodeScanner.BarCodeMessageDialog
import com.draremex.passsystem.clean.presentation.ui.barCodeScanner.BarcodeScanningFragment
import com.draremex.passsystem.clean.presentation.utils.replaceFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodeAction
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodePermissionHelper
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodeViewModel
import com.draremex.qr_scan_legacy.barcodeScanner.camera.CameraSourcePreview
import com.google.gson.Gson
import app.ui.binding.ButtonCardBinding
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class TagActivity : BaseSessionTimeoutActivity() {

  companion object {
    private const val KEY_QR_MANDATORY = "KEY_MANUAL_TAG_IN_ENABLED"

    const val KEY_CHECK_MODE = "KEY_CHECK_MODE"
    const val KEY_CUSTOMER_BID = "KEY_CUSTOMER_ID"
    const val KEY_IS_TAG_IN = "KEY_IS_TAG_IN"
    const val KEY_ARGS = "KEY_ARGS"

    /**
     * Button ids for the message dialog; onActivityResult branches on these same values as result
     * codes.
     */
    const val CONTINUE = 112
    const val RESCAN = 111
    const val PROCEED = 113
    const val INVALID_MATCH = 114

    const val RESULT_OK = Activity.RESULT_OK

    /**
     * Lazily fetched from Koin on first use; it is only needed to serialise the CheckMode passed
     * to the dialog.
     */
    private val gson by KoinJavaComponent.inject<Gson>(Gson::class.java)

    fun open(
      activity: BaseActivity,
      resultCode: Int,
      isTagIn: Boolean,
      data: String?,
      customerBid: String,
      qrMandatory: Boolean
    ) {
      val params = Bundle().also {
        it.putString(KEY_CUSTOMER_BID, customerBid)
        it.putBoolean(KEY_QR_MANDATORY, qrMandatory)
        it.putBoolean(KEY_IS_TAG_IN, isTagIn)

        // KEY_ARGS is left out entirely when data is null, rather than stored as null.
        data?.let { data -> it.putString(KEY_ARGS, data) }
      }

      activity.navigateTo(TagActivity::class.java, resultCode) { putExtras(params) }
    }

    fun openInvalidMatchDialog(
      activity: AppCompatActivity,
      displayName: String?,
      tagButtonText: String,
      checkMode: CheckMode,
      terms: CustomisedTermsEntity
    ) {
      // The accept button is wired to CONTINUE and the reject button to RESCAN, which match the
      // branches in onActivityResult. The CheckMode travels as JSON in the dialog data.
      BarCodeMessageDialog.open(
        fragmentManager = activity.supportFragmentManager,
        title = activity.getString(R.string.dialog_title_incorrect_qr, terms.customer),
        message = activity.getString(R.string.dialog_message_incorrect_qr, displayName),
        buttonAcceptName = tagButtonText,
        buttonAcceptId = CONTINUE,
        buttonRejectName = activity.getString(R.string.dialog_cancel_button),
        buttonRejectId = RESCAN,
        data = gson.toJson(checkMode)
      )
    }
  }

  private lateinit var binding: ButtonCardBinding

  /**
   * Both view models take customerBid as a parameter, so they must not be touched before onCreate
   * assigns it; the first access is the observer set up after that assignment.
   */
  private val vm by viewModel<TaginViewModel> { parametersOf(customerBid) }
  private val barcodeVM by viewModel<BarcodeViewModel> { parametersOf(customerBid) }

  private lateinit var customerBid: String
  private lateinit var tagText: String
  private var qrMandatory = false
  private var displayName: String? = null

  /**
   * Holds the launching intent's extras so that the result can carry back what the caller passed
   * in.
   */
  private var args: Bundle? = null

  fun finishActivityOnResult(checkMode: CheckMode) {
    // With no saved extras a fresh Bundle is used; otherwise the caller's extras are returned with
    // the bid and check mode added on top.
    val params = args ?: Bundle()

    params.putString(KEY_CUSTOMER_BID, customerBid)
    params.putSerializable(KEY_CHECK_MODE, checkMode)

    setResult(RESULT_OK, Intent().also { it.putExtras(params) })

    finish()
  }

  private fun navigateToBarcodeContainer() {
    val fragment = BarcodeScanningFragment.newInstance(customerBid = customerBid)
    replaceFragment(R.id.frameLayout, fragment)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Throws if the activity is started without a customer bid; open() always supplies one.
    customerBid = intent.getStringExtra(KEY_CUSTOMER_BID)!!
    qrMandatory = intent.getBooleanExtra(KEY_QR_MANDATORY, false)
    tagText = getString(
      if (intent.getBooleanExtra(KEY_IS_TAG_IN, false))
        R.string.text_tag_in
      else
        R.string.text_tag_out
    )

    // The extras are read and these fields are assigned before the base class's onCreate runs.
    super.onCreate(savedInstanceState)
    binding = ButtonCardBinding.inflate(layoutInflater)

    setContentView(binding.root)

    // When QR scanning is mandatory, the manual-tag button is hidden and the message only asks the
    // user to scan.
    binding.button.visibility = if (qrMandatory) View.GONE else View.VISIBLE
    binding.messageText.text = if (!qrMandatory) {
        getString(R.string.text_tag_can_not_scan, tagText)
    } else {
        getString(R.string.text_scan_tag_message, tagText)
    }

    binding.button.text = getString(R.string.text_manual_tag, tagText)
    binding.button.setOnClickListener { finishActivityOnResult(CheckMode.MANUAL) }
    binding.image.setOnClickListener { onBackPressed() }

    safelyObserve(vm.getTitleState(), lifecycleOwner) {
      displayName = it
      binding.titleText.text = it
    }

    args = intent.extras

    // If permission is missing, the callback checks it again and shows the scanner only when it
    // has been granted.
    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      permissionService.requestCameraPermission(this) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
          navigateToBarcodeContainer()
        }
      }
    } else {
      navigateToBarcodeContainer()
    }
  }

  /**
   * Hides the scanner frame and shows a dialog that points the user to manual tagging instead.
   */
  fun onFailure(ex: Exception) {
    binding.frameLayout.visibility = View.GONE

    with(DialogFactory) {
      showMessage(
        title = getString(R.string.title_qr_scan_error),
        body1 = getString(R.string.text_dialog_message_manual_tag_in, tagText.lowercase(Locale.UK))
      )
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // When QR is mandatory, no manual-tag label is built for the dialog's accept button.
    val text = if (qrMandatory) "" else getString(R.string.text_cant_see_qr_code, tagText)

    // Only results for request code 5523 are handled. A cancel or RESCAN resumes scanning,
    // CONTINUE finishes as MANUAL, and INVALID_MATCH reopens the incorrect-QR dialog.
    if (requestCode == 5523) {
        if (resultCode == Activity.RESULT_CANCELED || resultCode == RESCAN) {
            barcodeVM.onAction(BarcodeAction.RestartScanning)
        } else if (resultCode == CONTINUE) {
            finishActivityOnResult(CheckMode.MANUAL)
        } else if (resultCode == INVALID_MATCH) {
            // The CheckMode is read back from the result intent and falls back to UNKNOWN when it
            // is absent or of another type.
            openInvalidMatchDialog(
                activity = this,
                displayName = displayName,
                tagButtonText = text,
                checkMode = (data?.getSerializableExtra(KEY_CHECK_MODE) as? CheckMode) ?: CheckMode.UNKNOWN,
                terms = customisedTerms
            )
        }
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>, grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Every permission result leads to a recheck. When permission is granted the scanner is shown;
    // otherwise the toast wording depends on whether QR is mandatory.
    if (BarcodePermissionHelper.hasPermission(this)) {
      navigateToBarcodeContainer()
    } else if (qrMandatory) {
      toast("You need to approve permissions to perform the visit")
    } else {
      toast("To enable QR scanning you need to approve permission")
    }
  }

  override val name: String get() {
    return TagActivity::class.simpleName!!
  }
}
