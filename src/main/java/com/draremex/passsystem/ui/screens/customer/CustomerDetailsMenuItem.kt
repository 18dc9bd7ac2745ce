/*
 * Defines the tiles of the customer details menu. Each constant ties a string, a drawable and a
 * colour resource id together, so a tile can be drawn from its constant alone. Every constant also
 * carries a mutable unreadCount. Each enum constant is a single instance for the whole process, so
 * a value set on it is seen by every reader until it is set again.
 */
package com.draremex.passsystem.ui.screens.customer

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draremex.passsystem.R

/**
 * The annotations let lint check that callers pass ids of the right resource kind. The ints are
 * resource ids, not text or ARGB colours, and must be resolved through resources.
 */
enum class CustomerDetailsMenuItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    @ColorRes val backGroundColor : Int
) {
    MENU(
        title = R.string.title_navigation_menu_primary,
        icon = R.drawable.ic_module_menu,
        backGroundColor = R.color.color_background_customer_menu_item_module,
    ),
    /**
     * Shares the visit background colour with VISITS, so these two tiles differ only by title and
     * icon.
     */
    ACTIONS(
        title = R.string.title_navigation_todo,
        icon = R.drawable.menu_checklist_to_do,
        backGroundColor = R.color.color_background_customer_menu_item_visit,
    ),
    VISITS(
        title = R.string.title_navigation_visits,
        icon = R.drawable.ic_module_visits,
        backGroundColor = R.color.color_background_customer_menu_item_visit,
    ),
    MAR_CHART(
        title = R.string.title_navigation_mar_chart,
        icon = R.drawable.ic_mar_chart,
        backGroundColor = R.color.color_background_customer_menu_item_mar,
    ),
    ABOUT_ME(
        title = R.string.title_navigation_menu_about_me,
        icon = R.drawable.menu_about_me_24,
        backGroundColor = R.color.color_background_customer_menu_item,
    ),
    /**
     * Uses the same module background colour as MENU.
     */
    DETAILS(
        title = R.string.title_navigation_menu_details,
        icon = R.drawable.ic_menu_details,
        backGroundColor = R.color.color_background_customer_menu_item_module,
    ),
    CARE_PACKAGE(
        title = R.string.title_navigation_menu_care_packages,
        icon = R.drawable.menu_care_package,
        backGroundColor = R.color.color_background_customer_menu_item_care_package,
    ),
    COMMUNICATION(
        title = R.string.title_navigation_menu_communications,
        icon = R.drawable.menu_communication,
        backGroundColor = R.color.color_background_customer_menu_item_communicate,
    ),
    DOCUMENTS(
        title = R.string.title_navigation_menu_documents,
        icon = R.drawable.ic_menu_doc,
        backGroundColor = R.color.color_background_customer_menu_item_documents,
    ),
    MEDICAL_HISTORY(
        title = R.string.title_navigation_menu_medical_history,
        icon = R.drawable.menu_medical_history_24,
        backGroundColor = R.color.color_background_customer_menu_item_medical,
    ),
    OPEN_PASS(
        title = R.string.title_navigation_menu_open_pass,
        icon = R.drawable.ic_module_pass_24,
        backGroundColor = R.color.color_background_customer_menu_item_open_pass,
    ),
    /**
     * The semicolon after the last constant is required because the enum body declares a member
     * below it.
     */
    GP_CONNECT(
        title = R.string.title_navigation_menu_gp_connect,
        icon = R.drawable.ic_menu_gp_connect,
        backGroundColor = R.color.color_background_customer_menu_item_gp_connect,
    );

    /** The badge count on the tile; set for COMMUNICATION to the unread communications. */
    var unreadCount: Int = 0
}
