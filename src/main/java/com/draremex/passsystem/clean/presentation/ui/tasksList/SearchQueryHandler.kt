/*
 * Contract for a component that runs a search from a SearchFilter.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList

import com.draremex.passsystem.ui.utils.SearchFilter

interface SearchQueryHandler {
    fun search(searchQuery: SearchFilter)
}
