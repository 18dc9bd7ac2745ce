/*
 * Looks up the device's NFC adapter and sets up foreground dispatch, so NDEF tags scanned while an
 * activity is in front are sent back to that same activity class. init and getNfcAdapter treat a
 * null activity or context, or a missing adapter, as unavailable. nfcAdapterExistAndIsEnabled also
 * checks that NFC is switched on.
 */
package com.draremex.passsystem.clean.utils.nfc

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.tech.Ndef
import android.os.Build

object NFCUtils {
    fun nfcAdapterExistAndIsEnabled(context: Context): Boolean {
        val nfcManager = context.getSystemService(Context.NFC_SERVICE) as NfcManager
        val nfcAdapter = nfcManager.defaultAdapter
        return nfcAdapter != null && nfcAdapter.isEnabled
    }

    fun init(activity: Activity?): NfcInitResult {
        activity ?: return NfcInitResult.NotAvailableOrDisabled

        // From Android 12 a PendingIntent must declare its mutability, and it is made mutable so
        // the system can add the tag extras.
        val flags = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                PendingIntent.FLAG_MUTABLE
            }
            else -> 0
        }

        return getNfcAdapter(activity)?.let { nfcAdapter ->
            nfcAdapter.enableForegroundDispatch(
                activity,
                PendingIntent.getActivity(
                    activity,
                    0,
                    Intent(
                        activity,
                        activity.javaClass
                    ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    flags
                ),
                arrayOf<IntentFilter>(IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED).also {
                    try {
                        it.addDataType("*/*")
                    } catch (e: IntentFilter.MalformedMimeTypeException) {
                        // Returns from init itself, skipping enableForegroundDispatch.
                        return NfcInitResult.Error(e)
                    }
                }),
                arrayOf(arrayOf<String>(Ndef::class.java.name)))

                NfcInitResult.Success
        } ?: NfcInitResult.NotAvailableOrDisabled
    }

    fun getNfcAdapter(context: Context?): NfcAdapter? {
        context ?: return null

        // The safe cast turns a missing or unexpected service into a null adapter.
        val nfcManager = context.getSystemService(Context.NFC_SERVICE) as? NfcManager
        return nfcManager?.defaultAdapter
    }
}
