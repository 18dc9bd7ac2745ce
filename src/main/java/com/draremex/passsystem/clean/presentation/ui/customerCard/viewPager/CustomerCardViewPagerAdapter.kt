/*
 * Supplies the pages of a customer card ViewPager2, one fragment per menu item. setItems builds
 * the ordered item list from the constructor flags. Until it runs, getItemCount is zero and the
 * pager shows nothing. createFragment maps each position's item to a fragment class and passes the
 * customer id and pending flag in a bundle, while the menu page receives the whole item list
 * instead. setIsPending and onFilterChanged push later changes straight into fragments already
 * held by the activity's fragment manager rather than recreating pages.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.viewPager

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerActionFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerCardActionsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage.CustomerCardCarePackageFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.communications.CustomerCardCommunicationsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.CustomerCardDocumentsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.gpconnect.CustomerCardGPConnectFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.marChart.CustomerCardMarChartFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.CustomerCardMedicalHistoryFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.openpass.CustomerCardOpenPassFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.summary.CustomerCardSummaryFragment
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem

/**
 * Constructor flags decide which items exist (visitsOnly, careplanPermission, canReadGPConnect)
 * and what the actions page receives (visitTaggedIn, linkedVisit, showInProgressVisitOpen).
 */
class CustomerCardViewPagerAdapter(
    activity: CustomerCardActivity,
    var customerBid: String,
    val customisedTerms: CustomisedTermsEntity,
    private val visitsOnly: Boolean = false,
    private val visitTaggedIn: VisitTaggedIn?,
    private val canReadGPConnect: Boolean,
    private val careplanPermission: Permission,
    private val linkedVisit: String? = null,
    private var showInProgressVisitOpen: Boolean = false
) : FragmentStateAdapter(activity) {

    val activity: CustomerCardActivity = activity
    /**
     * Position-to-item table read by createFragment, getItemAtPos, getItemCount and
     * getItemPosition; empty until setItems fills it.
     */
    private val items = ArrayList<CustomerDetailsMenuItem>()

    /**
     * Changed only by setIsPending and copied into each bundle at creation time, so pages built
     * earlier keep the old value unless told directly.
     */
    private var isPending = false

    /**
     * Pure function of its arguments, which shadow the constructor properties, and it does not
     * touch items. MENU is always first. For example, visitsOnly false, permission NONE and GPC
     * off give 9 items: MENU, ACTIONS, MAR_CHART, ABOUT_ME, DETAILS, COMMUNICATION, DOCUMENTS,
     * MEDICAL_HISTORY, OPEN_PASS. Care plan permission and GPC add CARE_PACKAGE after DETAILS and
     * GP_CONNECT at the end, for 11.
     */
    @VisibleForTesting
    fun buildItems(
        careplanPermission: Permission,
        isGPCEnabled: Boolean,
        visitsOnly: Boolean
    ): List<CustomerDetailsMenuItem> {
        val itemList = ArrayList<CustomerDetailsMenuItem>()
        itemList.add(CustomerDetailsMenuItem.MENU)
        if (visitsOnly) {
            itemList.add(CustomerDetailsMenuItem.VISITS)
        } else {
            itemList.add(CustomerDetailsMenuItem.ACTIONS)
        }
        itemList.add(CustomerDetailsMenuItem.MAR_CHART)
        itemList.add(CustomerDetailsMenuItem.ABOUT_ME)
        itemList.add(CustomerDetailsMenuItem.DETAILS)
        if (careplanPermission != Permission.NONE) {
            itemList.add(CustomerDetailsMenuItem.CARE_PACKAGE)
        }
        itemList.add(CustomerDetailsMenuItem.COMMUNICATION)
        itemList.add(CustomerDetailsMenuItem.DOCUMENTS)
        itemList.add(CustomerDetailsMenuItem.MEDICAL_HISTORY)
        itemList.add(CustomerDetailsMenuItem.OPEN_PASS)
        if (isGPCEnabled) {
            itemList.add(CustomerDetailsMenuItem.GP_CONNECT)
        }

        return itemList
    }

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("customerBid", customerBid)
        bundle.putBoolean("isPending", isPending)

        // The index comes from the pager, so it must lie within items.
        val fragmentClass = when (val item = items[position]) {
            CustomerDetailsMenuItem.ACTIONS, CustomerDetailsMenuItem.VISITS -> {
                bundle.putBoolean("visitsOnly", visitsOnly)
                bundle.putParcelable("visitTaggedIn", visitTaggedIn)
                bundle.putString("linkedVisit", linkedVisit)
                bundle.putBoolean("showInProgressVisitOpen", showInProgressVisitOpen)
                // Cleared after the first actions page is built, so if the pager later recreates
                // that page it gets false and the in-progress visit is not opened a second time.
                showInProgressVisitOpen = false
                CustomerCardActionsFragment::class.java
            }

            CustomerDetailsMenuItem.DOCUMENTS -> CustomerCardDocumentsFragment::class.java
            CustomerDetailsMenuItem.CARE_PACKAGE -> CustomerCardCarePackageFragment::class.java
            CustomerDetailsMenuItem.MAR_CHART -> CustomerCardMarChartFragment::class.java
            CustomerDetailsMenuItem.ABOUT_ME -> CustomerCardSummaryFragment::class.java
            CustomerDetailsMenuItem.DETAILS -> CustomerCardDetailsFragment::class.java
            CustomerDetailsMenuItem.COMMUNICATION -> CustomerCardCommunicationsFragment::class.java
            CustomerDetailsMenuItem.MEDICAL_HISTORY -> CustomerCardMedicalHistoryFragment::class.java
            CustomerDetailsMenuItem.OPEN_PASS -> CustomerCardOpenPassFragment::class.java
            CustomerDetailsMenuItem.GP_CONNECT -> CustomerCardGPConnectFragment::class.java
            // The menu page builds its own arguments from the full item list and returns early, so
            // the shared bundle above is discarded for it.
            CustomerDetailsMenuItem.MENU -> {
                val bundleLeft = CustomerCardMenuFragment.buildArgumentsBundle(
                    items,
                    customerBid,
                    isPending
                )
                return BaseFragment.createFragment(
                    CustomerCardMenuFragment::class.java,
                    customisedTerms,
                    bundleLeft
                )
            }
        }

        // All other branches yield a class that is created through BaseFragment with the shared
        // bundle and customisedTerms.
        return BaseFragment.createFragment(fragmentClass as Class<out BaseFragment>, customisedTerms, bundle)
    }

    fun getItemAtPos(position: Int): CustomerDetailsMenuItem {
        return items[position]
    }

    override fun getItemCount() = items.size
    /**
     * Returns -1 for an item not in the list, e.g. CARE_PACKAGE when the care plan permission is
     * NONE or GP_CONNECT when GPC reading is off.
     */
    fun getItemPosition(menuItem: CustomerDetailsMenuItem): Int {
        return items.indexOf(menuItem)
    }

    /**
     * Looks up the first live actions fragment in the activity; if that page has not been created
     * yet, the filters are dropped.
     */
    fun onFilterChanged(state: CustomerActionFiltersViewModel.FiltersState) {
        val actionFragment = activity.supportFragmentManager.fragments.firstOrNull {
            it is CustomerCardActionsFragment
        } as? CustomerCardActionsFragment
        actionFragment?.setFilters(state)
    }

    /**
     * Acts only when the customer id changes. A new pending value for the same id is ignored. The
     * fields are updated first so pages created later get the new values. Live actions, MAR chart
     * and Open Pass fragments are then updated in place, and the actions fragment gets only the
     * id.
     */
    fun setIsPending(isPending: Boolean, customerBid: String) {
        if (this.customerBid != customerBid) {
            this.isPending = isPending
            this.customerBid = customerBid
            activity.supportFragmentManager.fragments.firstOrNull {
                it is CustomerCardActionsFragment
            }.let { fragment ->
                (fragment as? CustomerCardActionsFragment)
            }?.let {
                it.updateCreatedState(customerBid)
            }
            activity.supportFragmentManager.fragments.firstOrNull {
                it is CustomerCardMarChartFragment
            }?.let { fragment ->
                (fragment as? CustomerCardMarChartFragment)
            }?.let {
                it.updateCreatedState(customerBid, isPending = isPending)
            }
            activity.supportFragmentManager.fragments.firstOrNull {
                it is CustomerCardOpenPassFragment
            }?.let { fragment ->
                (fragment as? CustomerCardOpenPassFragment)
            }?.let {
                it.updateCreatedState(customerBid, isPending = isPending)
            }
        }
    }

    /**
     * Appends to items without clearing it; each call adds the full built list again.
     */
    fun setItems() {
        val itemList =
            buildItems(careplanPermission, canReadGPConnect, visitsOnly)
        items.addAll(itemList)
        // Tells the pager that the count and pages changed so it re-reads getItemCount and creates
        // the fragments.
        notifyDataSetChanged()
    }
}
