/*
 * List item that shows a section heading with the given label.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

data class ListSectionHeader(val label: String) : CareWorkerListItem
