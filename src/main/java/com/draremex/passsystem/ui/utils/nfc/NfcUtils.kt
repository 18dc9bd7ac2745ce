/*
 * Helpers that check NFC and route tag discoveries to the current activity.
 * enableForegroundDispatch gets the default adapter through getNfcAdapter. It then builds a
 * mutable PendingIntent that targets the same activity class with SINGLE_TOP, so the tag intent
 * goes to the existing top instance instead of a new one. Finally it registers an NDEF_DISCOVERED
 * filter for any MIME type plus an Ndef tech list. The intents it produces are the kind
 * NFCReader.handleIntent reads.
 */
package com.draremex.passsystem.ui.utils.nfc

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NFC_SERVICE
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentFilter.MalformedMimeTypeException
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.tech.Ndef
import androidx.fragment.app.FragmentActivity
import com.draremex.passforcare.domain.entities.NfcInitResult

object NfcUtils {

    @JvmStatic
    fun isNfcEnabled(context: Context): Boolean? {
        val nfcManager = context.getSystemService(NFC_SERVICE) as NfcManager

        // Returns null when the device has no NFC adapter, otherwise whether NFC is switched on.
        return nfcManager.defaultAdapter?.isEnabled
    }

    @JvmStatic
    fun enableForegroundDispatch(activity: FragmentActivity?): NfcInitResult {
        if (activity == null) return NfcInitResult.NotAvailableOrDisabled

        val mAdapter: NfcAdapter? = getNfcAdapter(activity)

        if (mAdapter != null) {
            val intent = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                activity,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
            val filters = arrayOfNulls<IntentFilter>(1)

            val intentFilter = IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)

            filters[0] = intentFilter

            try {
                filters[0]?.addDataType("*/*")
            } catch (e: MalformedMimeTypeException) {
                return NfcInitResult.Error(e)
            }

            mAdapter.enableForegroundDispatch(
                activity,
                pendingIntent,
                filters,
                arrayOf(arrayOf(Ndef::class.java.name))
            )

            return NfcInitResult.Success
        }

        return NfcInitResult.NotAvailableOrDisabled
    }

    @JvmStatic
    fun getNfcAdapter(activity: Activity?): NfcAdapter? {
        // The safe cast yields null if the service is not an NfcManager.
        val nfcManager = if (activity != null) activity.getSystemService(NFC_SERVICE) as? NfcManager else null

        return nfcManager?.defaultAdapter
    }
}
