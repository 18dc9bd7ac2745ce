package com.draremex.passsystem.clean.presentation

import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager page listener for callers that only need onPageSelected.
 */
interface OnPageSelectedListener : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
