/*
 * Lists the entries of the customer details menu, each bundling a string resource for its title, a
 * drawable for its icon and a color resource for its background. Constants are declared in a fixed
 * order, which is also their ordinal order.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.viewPager

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draremex.passsystem.R

/**
 * All three values are Android resource IDs, not resolved strings or colors; the annotations let
 * lint flag a resource of the wrong kind being passed in.
 */
enum class CustomerDetailsMenuItem(@StringRes val title: Int, @DrawableRes val icon: Int,@ColorRes val backGroundColor: Int) {
    MENU(R.string.menu, R.drawable.em_staff_icon, R.color.light_blue),
    ACTIONS(R.string.action_notes, R.drawable.ic_edit_black_24dp, R.color.colorPrimary),
    VISITS(R.string.visits, R.drawable.ic_openwith_black_24dp, R.color.colorPrimary),
    MAR_CHART(R.string.mar_chart, R.drawable.ic_calendar, R.color.soft_gray),
    ABOUT_ME(R.string.about_me, R.drawable.ic_account_circle_black_24dp, R.color.base_text_selector),
    DETAILS(R.string.details, R.drawable.ic_info, R.color.orange_yellow),
    CARE_PACKAGE(R.string.care_package, R.drawable.ic_briefcase, R.color.green),
    COMMUNICATION(R.string.communication, R.drawable.ic_chat, R.color.hard_red),
    DOCUMENTS(R.string.documents, R.drawable.ic_chatless, R.color.yellow),
    MEDICAL_HISTORY(R.string.medical_history, R.drawable.ic_medical, R.color.red),
    OPEN_PASS(R.string.allowed_schedule_menu_item_text, R.drawable.schedule, R.color.violet),
    GP_CONNECT(R.string.gp_connect, R.drawable.ic_local_hospital, R.color.phonePink);
}
