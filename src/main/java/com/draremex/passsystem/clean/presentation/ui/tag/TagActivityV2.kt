/*
 * Runs the tag-in or tag-out step for one customer and returns how it was done. onCreate reads the
 * launch extras, starts loading the office's tag-in/out info and observes the shared view model;
 * once both the tag options and that info are known, onTagOptionsKnown picks the NFC reader, the
 * QR scanner or a manual tag. Choices made later in the view model arrive through
 * alternativeTagMethod. Finishing always runs in this order: the optional lead/support dialog, the
 * optional offline warning, then a location fetch, after which the result bundle is set and the
 * activity closes.
 */
package com.draremex.passsystem.clean.presentation.ui.tag

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CheckMode
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.ui.barCodeScanner.BarcodeScanningFragment
import com.draremex.passsystem.clean.presentation.ui.nfc.AssignNfcTagActivity
import com.draremex.passsystem.clean.presentation.ui.nfc.ReadNFCTagFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.ui.utils.ResultState
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodeAction
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.UUID

/**
 * Tag-in / tag-out host. Shows the NFC reader (with the tag-in/out reason screens) or the QR
 * scanner, and finishes with the check mode, location, non-NFC reason and lead/support choice.
 */
class TagActivityV2 : BaseSessionTimeoutActivity() {

    /**
     * The first five keys are read from the launching intent in onCreate. KEY_CHECK_MODE,
     * KEY_LOCATION, KEY_NON_NFC_REASON and KEY_LEAD_SUPPORT_SELECTION, together with
     * KEY_CUSTOMER_BID, are written to the result by onOfflineWarningProceed.
     */
    companion object {
        const val KEY_CUSTOMER_BID = "KEY_CUSTOMER_ID"
        const val KEY_IS_TAG_IN = "KEY_IS_TAG_IN"
        const val KEY_VISIT_TIME = "VISIT_TIME"
        const val KEY_IS_FROM_BOOKING = "IS_FROM_BOOKING"
        const val KEY_SHOW_LEAD_SUPPORT_SELECTION = "showLeadSupportSelection"
        const val KEY_CHECK_MODE = "KEY_CHECK_MODE"
        const val KEY_LOCATION = "KEY_LOCATION"
        const val KEY_NON_NFC_REASON = "KEY_NON_NFC_REASON"
        const val KEY_LEAD_SUPPORT_SELECTION = "leadSupportSelection"

        /**
         * Launches the tag screen; onResult gets the result code and the chosen check mode
         * (UNKNOWN when none came back).
         */
        fun open(
            activity: BaseActivity,
            customerBid: String,
            visitTime: String,
            isTagIn: Boolean,
            isFromBooking: Boolean,
            onResult: (resultCode: Int, checkMode: CheckMode) -> Unit
        ) {
            // open never sets KEY_SHOW_LEAD_SUPPORT_SELECTION, so onCreate reads false for
            // launches made through open and no lead/support dialog is shown for them.
            val intent = Intent(activity, TagActivityV2::class.java)
                .putExtra(KEY_CUSTOMER_BID, customerBid)
                .putExtra(KEY_VISIT_TIME, visitTime)
                .putExtra(KEY_IS_TAG_IN, isTagIn)
                .putExtra(KEY_IS_FROM_BOOKING, isFromBooking)
                .putExtra("CustomisedTermsRepository.CUSTOMISED_TERMS", activity.customisedTerms)

            // The launcher is declared before it is assigned so that its own callback can
            // unregister it. A registry registration made outside the lifecycle has to be removed
            // by hand, and the random UUID gives every call of open its own key.
            lateinit var launcher: ActivityResultLauncher<Intent>
            launcher = activity.activityResultRegistry.register(
                "TagActivityV2#" + UUID.randomUUID(),
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                launcher.unregister()
                // A back press or a result without data gives null here, so onResult gets
                // CheckMode.UNKNOWN together with the result code.
                val checkMode = result.data?.getSerializableExtra(KEY_CHECK_MODE) as? CheckMode
                onResult(result.resultCode, checkMode ?: CheckMode.UNKNOWN)
            }
            launcher.launch(intent)
        }
    }

    /**
     * These fields are filled from the intent in onCreate. customerBid must be set before vm or
     * barcodeVM is first used, because their parameter lambdas read it.
     */
    private lateinit var customerBid: String
    private var visitTime = ""
    private var isTagIn = false
    private var isFromBooking = false
    private var showLeadSupportSelection = false
    private var nonNfcTagReason: String? = null

    /** Shared with ReadNFCTagFragment and BarcodeScanningFragment (same customer bid parameter). */
    private val vm by viewModel<TagViewModelV2> { parametersOf(customerBid) }
    /**
     * In this activity barcodeVM is used only by onActivityResult, which tells the scanner to
     * restart.
     */
    private val barcodeVM by viewModel<BarcodeViewModel> { parametersOf(customerBid) }

    override val name: String get() = "TagActivityV2"

    /**
     * The extras are read before super.onCreate, so customerBid is already set when fragments that
     * share these view models are restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws if launched without a customer bid; every caller supplies one.
        customerBid = intent.getStringExtra(KEY_CUSTOMER_BID)!!
        visitTime = intent.getStringExtra(KEY_VISIT_TIME).orEmpty()
        isTagIn = intent.getBooleanExtra(KEY_IS_TAG_IN, false)
        isFromBooking = intent.getBooleanExtra(KEY_IS_FROM_BOOKING, false)
        showLeadSupportSelection = intent.getBooleanExtra(KEY_SHOW_LEAD_SUPPORT_SELECTION, false)

        super.onCreate(savedInstanceState)
        // The container is built in code and given the id that showFragment and findFragmentById
        // work with.
        setContentView(FrameLayout(this).apply { id = R.id.frameLayout })

        // showQR is posted last of the tag option flags, so the others are known when it arrives.
        safelyObserve(vm.showQR, this) { onTagOptionsKnown() }
        // Both observers call onTagOptionsKnown. Early emissions return there until showQR is set
        // and the info has finished loading.
        safelyObserve(vm.weltaLiaInfo, this) { onTagOptionsKnown() }
        safelyObserve(vm.alternativeTagMethod, this) { onAlternativeTagMethod(it) }
        // Null values are ignored; a non-null value opens the assign-tag screen for that NFC id.
        safelyObserve(vm.nfcAssignRequiredData, this) { data ->
            data?.let { AssignNfcTagActivity.start(this, it.nfcId.toString(), it.displayName, it.customerBid) }
        }

        // NFC support is checked on this device and passed in along with the tag direction.
        vm.loadWeltaLiaInfo(
            customerBid = customerBid,
            nfcSupported = vm.isNfcSupported(this),
            tagDirection = if (isTagIn) WeltaLiaInfo.TagDirection.IN else WeltaLiaInfo.TagDirection.OUT
        )
    }

    override fun onResume() {
        super.onResume()
        vm.resume(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // NFC tags are delivered to the activity; the reader fragment handles them.
        (supportFragmentManager.findFragmentById(R.id.frameLayout) as? ReadNFCTagFragment)?.handleIntent(intent)
    }

    /**
     * The branches run in priority order: NFC, then a required reason, then QR, then manual, and
     * otherwise the reader. Example: a tag-out with showNFC false, a Success whose
     * requireNonNFCTagInReason is false, showQR false and showManualTagOut true ends in
     * startTagManual(null).
     */
    private fun onTagOptionsKnown() {
        // If a fragment is already shown (including one restored after recreation), the choice has
        // been made, so later emissions do nothing.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) != null) return
        // The office's tag-in/out info must be known as well.
        val info = vm.weltaLiaInfo.value
        // Any state other than Idle or Loading counts as finished. When that state is not a
        // Success, the reason check below reads as false.
        if (vm.showQR.value == null || info == ResultState.IdleState || info == ResultState.LoadingState) return
        val manualAllowed = if (isTagIn) vm.showManualTagIn.value == true else vm.showManualTagOut.value == true
        when {
            vm.showNFC.value == true -> showFragment(null)
            // A reason is asked when not tagging by NFC: the reader starts on its reason page (QR or manual).
            (info as? ResultState.Success)?.data?.requireNonNFCTagInReason == true -> showFragment(null)
            // null is passed as the reason because this branch is reached only when no reason is
            // required.
            vm.showQR.value == true -> vm.startTagWithQr(null)
            manualAllowed -> vm.startTagManual(null)
            else -> showFragment(null)
        }
    }

    /**
     * None does nothing. Each of the other cases stores its reason first, so the reason ends up in
     * the result bundle whatever the flow finishes with.
     */
    private fun onAlternativeTagMethod(method: TagViewModelV2.AlternativeTagMethod) {
        when (method) {
            TagViewModelV2.AlternativeTagMethod.None -> Unit
            is TagViewModelV2.AlternativeTagMethod.Manual -> {
                nonNfcTagReason = method.nonNfcTagReason
                finishActivityOnResult(CheckMode.MANUAL)
            }
            is TagViewModelV2.AlternativeTagMethod.QR -> {
                nonNfcTagReason = method.nonNfcTagReason
                // If the user denies the permission, no scanner is shown and the frame keeps
                // whatever it had.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    showFragment(BarcodeScanningFragment.newInstance(customerBid = customerBid))
                } else {
                    // The callback checks again because the user may still deny the request.
                    permissionService.requestCameraPermission(this) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            showFragment(BarcodeScanningFragment.newInstance(customerBid = customerBid))
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the given fragment, or the NFC reader (with the reason screens) when null.
     */
    fun showFragment(fragment: Fragment?) {
        // doStartOnNonNfcTagReasonPage is true whenever showNFC is not true. This is why both the
        // reason branch and the fallback in onTagOptionsKnown open the reader on its reason page.
        val target = fragment ?: ReadNFCTagFragment.newInstance(
            customerBid = customerBid,
            visitTime = visitTime,
            isTagIn = isTagIn,
            isFromBooking = isFromBooking,
            isCm2000Mode = true,
            doStartOnNonNfcTagReasonPage = vm.showNFC.value != true
        )
        // commitAllowingStateLoss lets this run from observers and permission callbacks that may
        // fire after the state has been saved. The transaction can then be lost if the activity is
        // recreated.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, target)
            .commitAllowingStateLoss()
    }

    /**
     * Asks lead or support when the caller wants it, warns when offline with medication tasks,
     * then finishes with the result extras.
     */
    fun finishActivityOnResult(checkMode: CheckMode) {
        // The dialog cannot be cancelled, so the user must press one of its buttons: OK gives Lead
        // and the cancel button gives Support. Both go on to onLeadSupportSelected.
        if (showLeadSupportSelection) {
            val terms = customisedTerms
            with(DialogFactory) {
                this@TagActivityV2.showMessage(
                    title = getString(R.string.lead_or_support_choice_title, terms.visit),
                    body1 = getString(R.string.lead_or_support_choice_message, terms.visit, terms.task),
                    okButtonLabel = getString(R.string.lead_or_support_choice_lead, terms.visit),
                    cancelButtonLabel = getString(R.string.lead_or_support_choice_support, terms.visit),
                    callOnOk = { onLeadSupportSelected(checkMode, LeadSupportSelection.Lead) },
                    callOnCancel = { onLeadSupportSelected(checkMode, LeadSupportSelection.Support) },
                    isCancelable = false
                )
            }
        } else {
            onLeadSupportSelected(checkMode, null)
        }
    }

    private fun onLeadSupportSelected(checkMode: CheckMode, selection: LeadSupportSelection?) {
        // The offline warning has only an OK button, and the flow continues only through it.
        if (vm.showOfflineWarning.value == true) {
            with(DialogFactory) {
                this@TagActivityV2.showMessage(
                    title = getString(R.string.offline_dialog_title),
                    body1 = getString(R.string.offline_medication_warning_2, "has not been recently refreshed"),
                    okButtonLabel = getString(R.string.proceed),
                    callOnOk = { onOfflineWarningProceed(checkMode, selection) }
                )
            }
        } else {
            onOfflineWarningProceed(checkMode, selection)
        }
    }

    fun onOfflineWarningProceed(checkMode: CheckMode, leadSupportSelection: LeadSupportSelection?) {
        // The result is set only inside the location callback, so the activity stays open until a
        // location is delivered. The callback's second argument is ignored.
        onLocationFetched { location, _ ->
            val params = Bundle().apply {
                putString(KEY_CUSTOMER_BID, customerBid)
                putSerializable(KEY_CHECK_MODE, checkMode)
                putSerializable(KEY_LOCATION, location)
                putString(KEY_NON_NFC_REASON, nonNfcTagReason)
                // When there is no selection the key is left out instead of stored as null, so
                // readers find it missing.
                leadSupportSelection?.let { putSerializable(KEY_LEAD_SUPPORT_SELECTION, it) }
            }
            setResult(Activity.RESULT_OK, Intent().putExtras(params))
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of the QR message dialog (request 5523), as in TagActivity.
        if (requestCode == 5523) {
            // A cancel or a RESCAN restarts scanning in the shared barcode view model. CONTINUE
            // finishes as MANUAL. INVALID_MATCH opens the invalid-match dialog, whose manual
            // button text is empty when manual tagging is not allowed.
            if (resultCode == Activity.RESULT_CANCELED || resultCode == TagActivity.RESCAN) {
                barcodeVM.onAction(BarcodeAction.RestartScanning)
            } else if (resultCode == TagActivity.CONTINUE) {
                finishActivityOnResult(CheckMode.MANUAL)
            } else if (resultCode == TagActivity.INVALID_MATCH) {
                val manualAllowed = if (isTagIn) vm.showManualTagIn.value == true else vm.showManualTagOut.value == true
                val tagText = getString(if (isTagIn) R.string.text_tag_in else R.string.text_tag_out)
                TagActivity.openInvalidMatchDialog(
                    activity = this,
                    displayName = vm.userDisplayName.value,
                    tagButtonText = if (manualAllowed) getString(R.string.text_cant_see_qr_code, tagText) else "",
                    checkMode = (data?.getSerializableExtra(KEY_CHECK_MODE) as? CheckMode) ?: CheckMode.UNKNOWN,
                    terms = customisedTerms
                )
            }
        }
    }
}
