/*
 * Hosts the open-pass terms-and-conditions screen: on creation it sets a plain fragment container
 * layout and places a new OpenPassTermsAndConditionsFragment into it.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.openpass

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.utils.replaceFragment

@StabilityInferred(parameters = 1)
class OpenPassTermsAndConditionsActivity : BaseSessionTimeoutActivity() {

    /**
     * Reports the class's simple name to the base session-timeout activity.
     */
    override val name: String get() = OpenPassTermsAndConditionsActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        // The fragment_container view must exist once setContentView has run.
        replaceFragment(R.id.fragment_container, OpenPassTermsAndConditionsFragment.newInstance())
    }
}
