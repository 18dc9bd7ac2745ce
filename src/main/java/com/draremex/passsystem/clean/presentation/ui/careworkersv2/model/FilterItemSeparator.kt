/*
 * Divider entry in the filter list, holding no data beyond isSelected.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

class FilterItemSeparator : FilterItem()
