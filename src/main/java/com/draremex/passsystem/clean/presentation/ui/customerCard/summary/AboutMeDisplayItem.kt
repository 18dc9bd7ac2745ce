/*
 * Pairs an entry with its text, which the adapter may overwrite in place.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

data class AboutMeDisplayItem(
    val item: AboutMeItem,
    var content: String? = null,
)
