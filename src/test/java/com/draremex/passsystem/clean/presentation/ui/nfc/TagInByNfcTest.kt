/*
 * Takes a visit through the NFC tag-in screen. The visits UI starts TagActivityV2 for a result;
 * the test builds that activity itself from the captured intent and feeds it tag reads as new
 * intents. It binds the reader fragment's Compose container to check the error panel and the
 * success drawer. It then hands the activity's result back to the card, after which the server's
 * visit task shows STARTED with NFC check-in. The last part decodes a UTF-16 text record directly
 * through NFCReader.
 */
package com.draremex.passsystem.clean.presentation.ui.nfc

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.view.View
import app.ui.binding.ComposeContainerBinding
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.clean.utils.nfc.NFCReader
import com.draremex.passsystem.ui.screens.visit.VisitUi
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
import org.robolectric.shadows.ShadowNfcAdapter

/** On a device with NFC, carer1 starts a visit and tags in with the customer's NFC tag: another customer's tag
 * is refused with the reader's message, the customer's own is accepted and the server's visit is STARTED by NFC. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class TagInByNfcTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /** What the platform delivers to the activity in front when a tag holding [text] is read. */
    private fun tagRead(text: String) = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
        .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(NdefRecord.createTextRecord("en", text))))

    @Test
    fun tagInByNfc() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        // The NFC feature, the hardware flag and the enabled adapter are all set before the visit
        // starts; the adapter is fetched only after the hardware flag is set.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true)
        val card = VisitUi.openVisits(VisitUi.start(), "Mary Jones")
        VisitUi.frames { VisitUi.has("Morning visit") }
        VisitUi.click("Morning visit")
        VisitUi.frames { VisitUi.has("Tag in and start visit visit, button") }
        VisitUi.click("Tag in and start visit visit, button")
        VisitUi.frames { VisitUi.has("Ok") }
        VisitUi.click("Ok")
        // Robolectric records a started activity rather than launching it, so the test waits for
        // the request for a result and takes it from the card.
        VisitUi.frames(10) { shadowOf(card).peekNextStartedActivityForResult()?.intent?.component?.className == TagActivityV2::class.java.name }
        val started = shadowOf(card).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(TagActivityV2::class.java, started.intent).setup()
        val tag = controller.get()
        // the reader, ready
        var reader: ComposeContainerBinding? = null
        // Rebinds on each frame because the fragment and its view can appear later; reader keeps
        // the binding from the frame in which the model reached Ready.
        VisitUi.frames {
            val fragment = tag.supportFragmentManager.findFragmentById(R.id.frameLayout) as? ReadNFCTagFragment
            reader = fragment?.view?.let { ComposeContainerBinding.bind(it) }
            fragment?.vm?.state?.value == com.draremex.passforcare.domain.entities.NFCState.Ready
        }
        // another customer's tag
        controller.newIntent(tagRead("999"))
        VisitUi.frames { reader!!.innerContainer.rootLayout.visibility == View.VISIBLE }
        assertEquals("Nfc tag not belong customer", reader!!.innerContainer.valueText.text.toString())
        // The error panel's button dismisses the panel, and the next read waits until it is gone.
        reader!!.innerContainer.actionButton.performClick()
        // the customer's own tag (its id, 101)
        VisitUi.frames { reader!!.innerContainer.rootLayout.visibility == View.GONE }
        controller.newIntent(tagRead("101"))
        VisitUi.frames { reader!!.drawerPanel.rootLayout.visibility == View.VISIBLE }
        reader!!.drawerPanel.actionButton.performClick()
        // Confirming in the drawer finishes the activity, whose result code and intent are then
        // passed to the card by hand, as the platform would on return.
        VisitUi.frames { tag.isFinishing }
        shadowOf(card).receiveResult(started.intent, shadowOf(tag).resultCode, shadowOf(tag).resultIntent)
        VisitUi.frames { VisitUi.task("V1")["status"].asString == "STARTED" }
        assertEquals("NFC", VisitUi.task("V1")["checkin"].asJsonObject["checkinMode"].asString)

        // a text tag written in UTF-16: the status byte's high bit set, language code "en"
        val payload = byteArrayOf(0x82.toByte()) + "en".toByteArray() + "101".toByteArray(Charsets.UTF_16)
        // The payload has one status byte (UTF-16 flag, language length 2) and two bytes of "en".
        // Then comes Java's UTF-16 encoding of "101": a two-byte byte order mark plus six bytes,
        // eleven bytes in all.
        val record = NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, ByteArray(0), payload)
        val read = NFCReader().handleIntent(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(record))))
        // Getting back "101" requires the reader to honour the status byte's encoding flag and
        // language length.
        assertEquals(NFCReader.HandleIntentResult.Success("101"), read)
    }
}
