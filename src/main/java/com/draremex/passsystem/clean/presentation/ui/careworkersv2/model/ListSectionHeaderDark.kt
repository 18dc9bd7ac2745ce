/*
 * Header list item with no data; two instances are equal only if they are the same object, since
 * it is neither a data class nor an object.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

class ListSectionHeaderDark : CareWorkerListItem
