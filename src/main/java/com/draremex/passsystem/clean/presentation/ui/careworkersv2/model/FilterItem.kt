/*
 * Base for filter list entries, carrying a mutable isSelected flag.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

open class FilterItem(var isSelected: Boolean = false)
