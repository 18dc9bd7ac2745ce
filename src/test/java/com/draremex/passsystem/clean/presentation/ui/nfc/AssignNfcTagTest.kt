/*
 * Follows the NFC assignment path from a resident's details. The card's edit action opens the
 * details edit screen, and its NFC button starts AssignNfcTagActivity. A fake tag is then
 * delivered to that activity as a new intent, and the app writes to it. The tag's binder service
 * is a dynamic proxy that records each NDEF write, so the test can check the bytes written and,
 * through the stub server, that the customer record got an assignment timestamp. NFC hardware, the
 * NFC feature and the adapter are all set up before login.
 */
package com.draremex.passsystem.clean.presentation.ui.nfc

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditActivity
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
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
import java.lang.reflect.Proxy

/** The manager assigns an NFC tag to a resident from the details edit; the tag is written and the server told. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class AssignNfcTagTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /** A writable NDEF tag whose service records what is written to it. */
    private fun tag(written: MutableList<NdefMessage>): Tag {
        // Every call on the proxied service arrives here, and only ndefWrite is recorded; its
        // second argument is the message.
        val service = Proxy.newProxyInstance(INfcTag::class.java.classLoader, arrayOf(INfcTag::class.java)) { _, m, args ->
            if (m.name == "ndefWrite") written += args[1] as NdefMessage
            // Answers by return type alone, whatever the method: true for boolean calls, 0 for int
            // calls and null for anything else.
            when (m.returnType) { Boolean::class.javaPrimitiveType -> true; Int::class.javaPrimitiveType -> 0; else -> null }
        } as INfcTag
        // These are the extras the Ndef technology reads for the tag; ndefmaxlength 1024 leaves
        // room for a short text record.
        val ndef = Bundle().apply { putInt("ndefmaxlength", 1024); putInt("ndefcardstate", 2); putInt("ndeftype", 2) }
        // Robolectric's connect() only flags the technology object, so the tag is marked connected as the service would
        return Tag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.NDEF), arrayOf(ndef), 1, 1L, service)
            .apply { setConnectedTechnology(TagTechnology.NDEF) }
    }

    @Test
    fun assignTag() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        Screen.start(office = "OFF2")
        val intent = Intent(app, CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", CustomerDetailsMenuItem.DETAILS.name)
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        Screen.frames(on = card) { Screen.node(card, card.getString(R.string.edit_content_desc)) != null }
        Screen.click(card, card.getString(R.string.edit_content_desc))
        // nextStartedActivity takes the recorded intent off the card's queue, so a later peek on
        // the card will not see it again.
        val edit = Robolectric.buildActivity(CustomerCardDetailsEditActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        val button = { Screen.views(edit.window.decorView).firstOrNull { it.contentDescription == "nfc_button" } }
        Screen.frames { button() != null }
        button()!!.performClick()
        // The controller is kept, not just the activity, so the tag can be delivered through
        // newIntent.
        val assign = Robolectric.buildActivity(AssignNfcTagActivity::class.java, shadowOf(edit).nextStartedActivity).setup()
        // the manager holds a blank tag to the phone
        val written = mutableListOf<NdefMessage>()
        assign.newIntent(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag(written)))
        // Waits on the server's copy of the customer. An absent field gives null, which is not
        // false, so the wait goes on until the timestamp is set.
        Screen.frames { Screen.customer("C3")["nfcAssignedTimestamp"]?.isJsonNull == false }
        // the tag carries the resident's NFC id (her id, 201) as a text record
        assertEquals("201", String(written.single().records.single().payload.drop(3).toByteArray()))
        Screen.frames { Screen.texts(assign.get()).contains(assign.get().getString(R.string.nfc_success_title)) }
    }
}
