/*
 * Hosts the offline fragment, passing it customer and office identifiers read from intent extras,
 * and sets the status bar color from connectivity state observed through the injected view model.
 * Callers build the launch intent with IntentBuilder, which writes the same companion keys that
 * onCreate reads back.
 */
package com.draremex.passsystem.clean.presentation.ui.cpmoffline

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.WindowCompat
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import org.koin.android.ext.android.inject

class OfflineCpmActivity : BaseActivity() {

    private val vm: OfflineCpmViewModel by inject()

    /**
     * Back is delegated to the fragment found by tag; super runs only when that safe-call chain
     * yields null, for example when no such fragment is attached, which is why the missing-super
     * lint check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag("OfflineCpmFragment") as? OfflineCpmFragment)
            ?.onBackPressed() ?: super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for this request code closes the activity, whatever the result code.
        if (requestCode == 2431) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            false
        // After recreation the fragment manager restores the fragment, so it is created only on a
        // fresh start; absent extras arrive as null.
        if (savedInstanceState == null) {
            OfflineCpmFragment.create(
                this,
                R.id.content,
                intent.getStringExtra(CUSTOMER_UUID_KEY),
                intent.getStringExtra(CUSTOMER_BID_KEY),
                intent.getStringExtra(OFFICE_BID_KEY),
            )
        }
        vm.connectivityState.safelyObserve(lifecycleOwner) {
            window.statusBarColor = getColor(it.disabledColorRes)
        }
        vm.registerNetworkCallback(this)
    }

    class IntentBuilder {
        private val bundle = Bundle()
        /**
         * Each setter returns the builder via apply for chaining; a null value is stored and read
         * back as null.
         */
        fun setOfficeBid(officeBid: String?) = apply {
            bundle.putString(OFFICE_BID_KEY, officeBid)
        }

        fun setCustomerUuid(customerUuid: String?) = apply {
            bundle.putString(CUSTOMER_UUID_KEY, customerUuid)
        }

        fun setCustomerBid(customerBid: String?) = apply {
            bundle.putString(CUSTOMER_BID_KEY, customerBid)
        }

        fun build(context: Context) = Intent(context, OfflineCpmActivity::class.java)
            .putExtras(bundle)
    }

    companion object {
        const val CUSTOMER_UUID_KEY = "CUSTOMER_UUID_KEY"
        const val CUSTOMER_BID_KEY = "CUSTOMER_BID_KEY"
        const val OFFICE_BID_KEY = "OFFICE_BID_KEY"
    }
}
