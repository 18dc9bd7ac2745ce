/*
 * Supplies a ViewPager with exactly two pages, individual at position 0 and office at position 1,
 * each of them a PpeV2ViewPagerItemFragment. The adapter builds each page's arguments from the
 * matching previous and current stocks and a PpeSupplyType. Those argument keys must match the
 * ones the page's ViewModel reads. Only the visible fragment is resumed, and page titles come from
 * the ItemType entries.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe.viewPager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeSupplyType
import com.draremex.passsystem.clean.presentation.ui.ppe.child.PpeV2ViewPagerItemFragment

class PpeStockViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val previousOfficePpeStock: PpeStock,
    private val previousUserPpeStock: PpeStock,
    private val currentOfficePpeStock: PpeStock?,
    private val currentUserPpeStock: PpeStock?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    enum class ItemType(val position: Int, val title: String) {
        INDIVIDUAL(0, "INDIVIDUAL"),
        OFFICE(1, "OFFICE")
    }

    /**
     * The order of this list sets the page order, and each entry's position equals its index here.
     */
    private val items = listOf(ItemType.INDIVIDUAL, ItemType.OFFICE)

    override fun getCount(): Int {
        return items.size
    }

    /**
     * An out-of-range position throws from the list lookup; the branch is picked by the item's
     * position field, not by its index.
     */
    override fun getItem(position: Int): Fragment {
        val item = items[position]
        val fragment = PpeV2ViewPagerItemFragment::class.java.newInstance()
        fragment.arguments = Bundle().apply {
            when (item.position) {
                ItemType.INDIVIDUAL.position -> {
                    putSerializable("KEY_PREVIOUS_STOCK", previousUserPpeStock)
                    putSerializable("KEY_PPE_SUPPLY_TYPE", PpeSupplyType.USER)
                    // When there is no current stock the key is left out entirely, so the page
                    // sees it as absent rather than empty.
                    currentUserPpeStock?.let {
                        putSerializable("KEY_CURRENT_STOCK", it)
                    }
                }
                ItemType.OFFICE.position -> {
                    putSerializable("KEY_PREVIOUS_STOCK", previousOfficePpeStock)
                    putSerializable("KEY_PPE_SUPPLY_TYPE", PpeSupplyType.OFFICE)
                    currentOfficePpeStock?.let {
                        putSerializable("KEY_CURRENT_STOCK", it)
                    }
                }
            }
            // A null value is still stored under this key.
            putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", null)
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        val itemPosition = items[position].position
        return when (itemPosition) {
            ItemType.INDIVIDUAL.position -> ItemType.INDIVIDUAL.title
            ItemType.OFFICE.position -> ItemType.OFFICE.title
            else -> ""
        }
    }
}
