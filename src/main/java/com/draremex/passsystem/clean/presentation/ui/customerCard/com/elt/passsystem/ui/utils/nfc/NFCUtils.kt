/*
 * Finds the device NFC adapter and registers an activity for foreground dispatch, so that tags
 * scanned while it is in front are delivered to it. The pending intent reopens the same activity
 * class with single-top, so the running instance receives the tag intent for
 * NFCReader.handleIntent to parse.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.nfc

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.tech.Ndef
import android.os.Build
import com.draremex.passforcare.domain.entities.NfcInitResult

internal object NFCUtils {
    fun getNfcAdapter(context: Context?): NfcAdapter? {
        // A null context, a service that is not an NfcManager, or a missing adapter all give null.
        if (context == null) return null

        return context.getSystemService(Context.NFC_SERVICE)
            ?.let { it as? NfcManager }
            ?.defaultAdapter
    }


    fun init(activity: Activity?): NfcInitResult {
        if (activity == null) return NfcInitResult.NotAvailableOrDisabled

        // From Android 12 a PendingIntent must declare its mutability, and it is mutable here so
        // the system can add the tag extras.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }

        getNfcAdapter(activity)?.let {
            val pendingIntent = PendingIntent.getActivity(
                activity,
                0,
                Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                flags
            )
            val nfcFiltersArray = arrayOf(IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED))

            try {
                // The wildcard MIME type lets NDEF tags with any data type match the filter.
                nfcFiltersArray[0].addDataType("*/*")
            } catch (ex: IntentFilter.MalformedMimeTypeException) {
                return NfcInitResult.Error(ex)
            }

            // The tech list limits matches to tags that support Ndef, and the call must be made
            // while the activity is resumed.
            it.enableForegroundDispatch(
                activity,
                pendingIntent,
                nfcFiltersArray,
                arrayOf(arrayOf(Ndef::class.java.name))
            )

            return NfcInitResult.Success

        }

        return NfcInitResult.NotAvailableOrDisabled
    }

    fun nfcAdapterExistAndIsEnabled(context: Context): Boolean {
        val nfcManager = context.getSystemService(Context.NFC_SERVICE) as NfcManager
        val adapter = nfcManager.defaultAdapter

        // True only when an adapter exists and NFC is switched on.
        return adapter != null && adapter.isEnabled
    }
}
