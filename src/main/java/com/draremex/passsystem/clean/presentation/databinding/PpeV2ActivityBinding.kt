// Hand-written view binding for R.layout.ppe_v2_activity (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.draremex.passsystem.clean.presentation.widget.StatusBanner

/**
 * Groups the views of the ppe_v2_activity layout: a back image, a toolbar with its title text, a
 * ViewPager, a FrameLayout next to the pager and a StatusBanner. The binding only keeps the
 * references it is constructed with.
 */
class PpeV2ActivityBinding(
    private val rootView: RelativeLayout,
    val backImg: ImageView,
    val viewPagerStubNotAccessible: FrameLayout,
    val mainTitleToolbar: Toolbar,
    val mainTitle: TextView,
    val viewPager: ViewPager,
    val visitStatusBanner: StatusBanner,
) : ViewBinding {

    /**
     * Returns the stored RelativeLayout root, which is neither the toolbar nor the pager.
     */
    override fun getRoot(): RelativeLayout = rootView
}
