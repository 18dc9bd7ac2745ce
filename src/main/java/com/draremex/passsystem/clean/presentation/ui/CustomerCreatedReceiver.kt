package com.draremex.passsystem.clean.presentation.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * A [CustomerCreatedReceiver] can intercept a customer creation intent and send its
 * customer BID as a string to a function
 * @param onUpdate A function that takes in the string BID of a created customer
 */
class CustomerCreatedReceiver(
    val onUpdate: (String) -> Unit = {}
) : BroadcastReceiver() {

    companion object {
        const val CREATE_CUSTOMER =
            "CustomerCreatedReceiver.CREATE_CUSTOMER"
        const val CUSTOMER_BID =
            "CustomerCreatedReceiver.CUSTOMER_BID"

        /**
         * Builds the broadcast this receiver matches; the action must equal CREATE_CUSTOMER or
         * onReceive ignores it.
         */
        fun sendIntent(customerBid: String) : Intent {
            return Intent(CREATE_CUSTOMER)
                .putExtra(CUSTOMER_BID, customerBid)
        }
    }

    val intentFilter: IntentFilter = IntentFilter(CREATE_CUSTOMER)
    override fun onReceive(contxt: Context?, intent: Intent?) {
        if (CREATE_CUSTOMER == intent?.action) {
            // A broadcast without a BID extra is dropped, so onUpdate never sees null.
            intent?.getStringExtra(CUSTOMER_BID)?.let { entityBid ->
                onUpdate(entityBid)
            }
        }
    }
}
