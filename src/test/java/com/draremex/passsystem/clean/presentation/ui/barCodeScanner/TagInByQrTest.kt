/*
 * Drives the check-in path without NFC, from the visit list to TagActivityV2 and its barcode
 * scanning fragment. QR payloads are handed straight to the scanner's view model rather than
 * coming from a camera. The tag activity is built from the intent the card recorded for a result,
 * and its result is passed back to the card by hand. After that, the OnStub server's visit V1 is
 * checked. Before each payload is fed, the scanner must be back in the Scanning state.
 */
package com.draremex.passsystem.clean.presentation.ui.barCodeScanner

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.ui.screens.visit.VisitUi
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodeState
import com.draremex.qr_scan_legacy.barcodeScanner.LegacyScanResult
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Without NFC, carer1 starts a visit, gives the reason and scans the customer's QR code: another customer's
 * code is refused with the scanner's message, the customer's own is accepted and the server's visit is STARTED by QR. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class TagInByQrTest {
    /**
     * The OnStub server runs for the whole class and is stopped after its last test.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Despite its name, this returns every leaf view under view, whatever its type, and never a
     * ViewGroup; callers filter for TextView themselves.
     */
    private fun texts(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOf(view)

    @Test
    fun tagInByQr() {
        // Grants the camera permission on the shadow application, so the scanner's camera
        // permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // what ML Kit's start-up provider does on the device
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        // card is the customer's visits screen, which later starts the tag screen for a result.
        val card = VisitUi.openVisits(VisitUi.start(), "Mary Jones")
        VisitUi.frames { VisitUi.has("Morning visit") }
        VisitUi.click("Morning visit")
        VisitUi.frames { VisitUi.has("Tag in and start visit visit, button") }
        VisitUi.click("Tag in and start visit visit, button")
        VisitUi.frames { VisitUi.has("Ok") }
        VisitUi.click("Ok")
        // The wait ends only when the next recorded for-result start targets TagActivityV2.
        VisitUi.frames(10) { shadowOf(card).peekNextStartedActivityForResult()?.intent?.component?.className == TagActivityV2::class.java.name }
        // Taking the recorded start removes it from the queue; its intent builds the tag activity
        // and later routes the result back.
        val started = shadowOf(card).nextStartedActivityForResult
        val tag = Robolectric.buildActivity(TagActivityV2::class.java, started.intent).setup().get()
        VisitUi.frames { VisitUi.has("Please Select") }
        VisitUi.click("Please Select")
        VisitUi.frames { VisitUi.has("Tag missing") }
        VisitUi.click("Tag missing")
        // the way without NFC by the tag's code: the scanner
        VisitUi.frames { VisitUi.has("Visit assign nfc tag") }
        VisitUi.click("Visit assign nfc tag")
        var scanner: BarcodeScanningFragment? = null
        VisitUi.frames {
            // The fragment in the frame layout is null, or of another type, until the scanner is
            // shown, and as? turns that into null for the next poll.
            scanner = tag.supportFragmentManager.findFragmentById(R.id.frameLayout) as? BarcodeScanningFragment
            scanner?.vm?.barcodeState?.value == BarcodeState.Scanning
        }
        // the analyser finds another customer's code
        scanner!!.vm.onBarcodeDetected(LegacyScanResult(LegacyScanResult.Content("""{"url":"OFF1/C2"}""", null)))
        var dialog: View? = null
        // The refusal dialog is found by its fragment tag, and its view stays null until it is
        // created.
        VisitUi.frames { dialog = tag.supportFragmentManager.findFragmentByTag("BaseDialogFragment")?.view; dialog != null }
        // Only visible TextViews count, so hidden texts in the dialog's layout cannot satisfy the
        // check below.
        val shown = texts(dialog!!).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }
        // Only the start of the message is fixed by this check.
        assertEquals(true, shown.any { it.text.startsWith("Dialog message incorrect qr Mary") })
        // scan again, then the customer's own code
        shown.first { it.text == "Dialog cancel button" }.performClick()
        // The second payload is fed only after the cancel has put the scanner back into Scanning.
        VisitUi.frames { scanner!!.vm.barcodeState.value == BarcodeState.Scanning }
        scanner!!.vm.onBarcodeDetected(LegacyScanResult(LegacyScanResult.Content("""{"url":"OFF1/C1"}""", null)))
        // isFinishing becomes true once the tag activity calls finish, which happens after the
        // accepted code.
        VisitUi.frames { tag.isFinishing }
        // Robolectric does not pass results between hand-built activities, so the tag's result
        // code and intent go to the card manually, matched by the original request intent.
        shadowOf(card).receiveResult(started.intent, shadowOf(tag).resultCode, shadowOf(tag).resultIntent)
        // Polls the OnStub server until visit V1's status is STARTED.
        VisitUi.frames { VisitUi.task("V1")["status"].asString == "STARTED" }
        val checkin = VisitUi.task("V1")["checkin"].asJsonObject
        // The whole check-in record is the assertion message, so a failure shows everything
        // posted.
        assertEquals(checkin.toString(), "QR_VALID", checkin["checkinMode"].asString)
        // The reason picked from "Please Select" earlier must appear in the posted check-in.
        assertEquals("Tag missing", checkin["checkinNonNfcReason"].asString)
    }
}
