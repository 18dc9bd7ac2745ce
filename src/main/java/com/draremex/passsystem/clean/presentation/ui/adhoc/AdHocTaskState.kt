/*
 * The three states of an ad hoc task load: Success carries the sorted items and Error carries the
 * failure.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem

sealed class AdHocTaskState {
    class Success(val items: List<AdHocTaskItem>): AdHocTaskState()
    class Error(val exception: Exception): AdHocTaskState()
    object Loading: AdHocTaskState()
}
