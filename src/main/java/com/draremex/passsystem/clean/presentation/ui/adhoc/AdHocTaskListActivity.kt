/*
 * Hosts the ad hoc task list screen. It reads the customer id and task types from its launching
 * Intent and passes them, with the customised terms, to a new AdHocTaskListFragment. It closes
 * itself when a launched task reports completion. setupViews runs from onCreate after
 * setContentView, because the fragment is placed in the fragmentList container of that layout.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.utils.replaceFragment

class AdHocTaskListActivity : BaseSessionTimeoutActivity() {
    override val name: String
        get() = AdHocTaskListActivity::class.simpleName.toString()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_hoc_task_list)
        setupViews(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK reply to TASK_COMPLETION_REQUEST_CODE is handled here, and every other
        // result goes to the superclass. The screen finishes only when the reply carries
        // TASK_COMPLETION_PARAM set to true; a null Intent or a missing extra counts as false.
        if (requestCode == TASK_COMPLETION_REQUEST_CODE && resultCode == RESULT_OK) {
            val result = data?.getBooleanExtra(TASK_COMPLETION_PARAM, false) ?: false
            if (result) finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    internal fun setupViews(savedInstanceState: Bundle?) {
        val customerBid = intent.getStringExtra("ARG_CUSTOMER_BID")
        val taskTypes = intent.getParcelableArrayListExtra<Parcelable>("ARG_TASK_TYPE")
        //Loading Fragment
        if (savedInstanceState == null) {
            val terms = customisedTerms
            val fragment = AdHocTaskListFragment::class.java.newInstance().apply {
                arguments = Bundle().apply {
                    // The ARG_CUSTOMER_BID and ARG_TASK_TYPE keys read from the Intent are reused
                    // for the fragment arguments, and a null id or list is stored as null.
                    putArguments(
                        customerBid = customerBid,
                        args = taskTypes,
                        this
                    )
                    putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms)
                }
            }
            replaceFragment(R.id.fragmentList, fragment)
        }
    }

    /**
     * Writes into the bundle given as the last argument.
     */
    private fun Bundle.putArguments(
        customerBid: String?,
        args: ArrayList<Parcelable>?,
        bundle: Bundle
    ) {
        bundle.putString("ARG_CUSTOMER_BID", customerBid)
        bundle.putParcelableArrayList("ARG_TASK_TYPE", args)
    }

   companion object{
        const val TASK_COMPLETION_PARAM = "TASK_COMPLETION_PARAM"
        /**
         * Task screens must be launched with this request code for onActivityResult to treat their
         * reply as a completion.
         */
        const val TASK_COMPLETION_REQUEST_CODE = 1105

    }
}
