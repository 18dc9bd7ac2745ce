/*
 * Screen that hosts DocumentV2Fragment. Callers build its launch Intent through IntentBuilder,
 * which fills a Bundle that is copied into the intent extras for the fragment to read. The
 * fragment is added only on first creation, and back presses go to it before the default handling.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseActivity

class DocumentV2Activity : BaseActivity() {

    /**
     * Each setter returns the builder through apply, so calls chain; the string keys must match
     * exactly what the reading side looks up.
     */
    class IntentBuilder() {
        private val bundle = Bundle()

        fun templateUuid(templateUuid: String) = apply { bundle.putString("templateUuid", templateUuid) }
        fun documentUuid(documentUuid: String) = apply { bundle.putString("documentUuid", documentUuid) }
        fun setIsSubjectCareWorker(isSubjectCareWorker: Boolean) = apply { bundle.putBoolean("IS_SUBJECT_CAREWORKER", isSubjectCareWorker) }
        fun setCustomerOrCareWorkerBid(bid: String?) = apply { bundle.putString("customerOrCareWorkerBid", bid) }
        /**
         * When asked, CLEAR_TOP makes an existing instance come forward and finishes the
         * activities above it in the task instead of stacking a new one.
         */
        fun build(context: Context, clearActivityFromBackStack: Boolean = false): Intent =
            Intent(context, DocumentV2Activity::class.java)
                .apply { if (clearActivityFromBackStack) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
                .putExtras(bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_document_v2)

        // The Bundle is null only on first creation; after recreation the fragment manager
        // restores the fragment itself, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            DocumentV2Fragment.create(
                baseActivity = this,
                fragmentContainerId = R.id.fragmentContainerView,
                intent = intent,
            )
        }
    }

    /**
     * If no DocumentV2Fragment is found under that tag, or the call yields null, the default back
     * behaviour runs.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag("DocumentV2Fragment") as? DocumentV2Fragment)
            ?.onBackPressed()
            ?: super.onBackPressed()
    }
}
